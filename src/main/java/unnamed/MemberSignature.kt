/*
 * Wraps a single string key for a class member, so members compare and hash by that string.
 * Factory builds keys from a protobuf JVM method signature, whose name and descriptor are looked
 * up through a NameResolver, from a name and descriptor, or from a JvmMemberSignature. Methods
 * join name and descriptor directly, while fields put '#' between them, so a method and a field
 * with the same parts get different keys.
 */
package unnamed

import kotlin.jvm.JvmStatic
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

class MemberSignature private constructor(private val signature: String) {
    fun getSignature() = signature

    override fun equals(other: Any?) = other is MemberSignature && this.signature == other.signature

    override fun hashCode() = signature.hashCode()

    override fun toString(): String = "MemberSignature(signature=$signature)"

    companion object Factory {
        @JvmStatic
        fun fromProto(
            nameResolver: NameResolver,
            signature: JvmProtoBuf.JvmMethodSignature
        ): MemberSignature =
            fromNameDesc(
                nameResolver.getString(signature.name),
                nameResolver.getString(
                    signature.desc
                )
            )

        /**
         * Marks a parameter of a member: for example, foo(I)V with index 0 becomes foo(I)V@0.
         */
        @JvmStatic
        fun withParameterIndex(
            signature: MemberSignature,
            index: Int
        ): MemberSignature = MemberSignature("${signature.getSignature()}@$index")

        @JvmStatic
        fun fromNameDesc(name: String, desc: String): MemberSignature = MemberSignature("$name$desc")

        @JvmStatic
        fun fromNameDescHashed(name: String, desc: String): MemberSignature =
            MemberSignature("$name#$desc")

        @JvmStatic
        fun fromMemberSignature(signature: JvmMemberSignature): MemberSignature = when (signature) {
            is JvmMemberSignature.Method -> fromNameDesc(signature.name, signature.desc)
            is JvmMemberSignature.Field -> fromNameDescHashed(signature.name, signature.desc)
        }
    }
}
