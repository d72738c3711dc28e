package unnamed

interface ItemTyped {
    fun getItemType(): Int
}
