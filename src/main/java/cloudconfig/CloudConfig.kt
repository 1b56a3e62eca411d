package cloudconfig

/**
 * The share-screen settings the server hands out (downloadData): each key with its value.
 */
data class CloudConfig(
    var configs: Map<String, String> = emptyMap()
)
