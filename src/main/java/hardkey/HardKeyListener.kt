package hardkey

/** Presses of the navigation keys (home, back, recent apps) that a page passes on. */
interface HardKeyListener {

    fun onHomeKey()

    fun onBackKey()

    fun onRecentKey()
}
