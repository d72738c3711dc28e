/*
 * Names a JVM method or field by name and descriptor; a method prints as the name directly
 * followed by the descriptor, a field as name:descriptor.
 */
package unnamed

sealed class JvmMemberSignature {
    abstract val name: String
    abstract val desc: String
    abstract fun asString(): String

    /**
     * Final, so every subclass prints exactly its asString form.
     */
    final override fun toString(): String = asString()

    class Method(override val name: String, override val desc: String) : JvmMemberSignature() {
        override fun asString(): String = "$name$desc"

        override fun equals(other: Any?): Boolean =
            other is Method && this.name == other.name && this.desc == other.desc

        // A Method and a Field with equal parts hash alike, but equals still separates them by
        // type.
        override fun hashCode(): Int = name.hashCode() * 31 + desc.hashCode()
    }

    class Field(
        override val name: String,
        override val desc: String
    ) : JvmMemberSignature() {
        override fun asString(): String = "$name:$desc"
        fun getMemberName() = name
        fun getDescriptor() = desc

        override fun equals(other: Any?): Boolean =
            other is Field && this.name == other.name && this.desc == other.desc

        override fun hashCode(): Int = name.hashCode() * 31 + desc.hashCode()
    }
}
