/*
 * Describes an inline class for serialization as a plugin-generated descriptor with one declared
 * element, and isInline is always true. Two descriptors are equal when they share the serial name,
 * the inline flag, the array contents from 渆曓垜渆, and each element's serial name and kind.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@PublishedApi
internal class InlineSerialDescriptor(name: String, generatedSerializer: GeneratedSerializer<*>) :
    PluginGeneratedSerialDescriptor(name, generatedSerializer, 1) {

    override val isInline: Boolean get() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineSerialDescriptor) return false
        if (serialName != other.serialName) return false
        // contentEquals compares array contents, since == on arrays only checks identity.
        if (!other.isInline || !渆曓垜渆().contentEquals(other.渆曓垜渆())) {
            return false
        }

        // Elements are matched by serial name and kind only, so deeper differences inside element
        // descriptors do not break equality.
        if (elementsCount != other.elementsCount) return false
        for (i in 0 until elementsCount) {
            if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName)
                return false
            if (getElementDescriptor(i).kind != other.getElementDescriptor(i).kind)
                return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Built from the parent hash, so descriptors that are equal here must also give equal
        // parent hashes to keep the equals/hashCode contract.
        return super.hashCode() * 31
    }
}
