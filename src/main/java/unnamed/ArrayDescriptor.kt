/*
 * Gives an array descriptor its fixed serial name; everything else comes from ListLikeDescriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ArrayDescriptor(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String get() = "kotlin.Array"
}
