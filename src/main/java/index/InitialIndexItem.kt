package index

import sortable.SortableItem

/**
 * An item of a list indexed by the initial of its name (the fast-scroller index of the app lists).
 */
interface InitialIndexItem : SortableItem {
    fun setInitial(initial: Char)
    fun itemPackage(): String
    fun itemName(): String

    override fun getKey(): String? = itemPackage()
    override fun getLabel(): String? = itemName()
    override fun setFirstLetter(letter: Char) = setInitial(letter)
}
