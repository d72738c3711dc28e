/*
 * Counts a holder's items by taking the size of what getItems returns.
 */
package unnamed

fun ItemHolder<*>.sizeOf(): Int = getItems().size
