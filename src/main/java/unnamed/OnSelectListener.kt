/*
 * Reports a selected position; as a fun interface, it can be given as a lambda.
 */
package unnamed

fun interface OnSelectListener {
    fun onSelect(position: Int)
}
