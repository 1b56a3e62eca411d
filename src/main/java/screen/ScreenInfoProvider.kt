package screen

/**
 * A page that names itself for the screen records, with its own properties.
 */
interface ScreenInfoProvider {
    val screenName: String
    val screenProperties: ScreenProperties?
}
