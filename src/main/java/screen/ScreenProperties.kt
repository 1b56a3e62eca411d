package screen

/**
 * The properties a page adds to its screen record, by name.
 */
class ScreenProperties(val values: Map<String, Any?> = emptyMap())
