package sortable

/**
 * An item that the app lists sort by its label; the key tells two items apart, and the sort
 * stores each item's lowercase initial on it.
 */
interface SortableItem {
    fun getKey(): String?
    fun getLabel(): String?
    fun setFirstLetter(letter: Char)
}
