package index

/**
 * An item of a list indexed by the initial of its name (the fast-scroller index of the app lists).
 */
interface InitialIndexItem {
    fun setInitial(initial: Char)
    fun itemPackage(): String
    fun itemName(): String
}
