package com.heytap.nearx.cloudconfig.bean

/** One query on a config: exact field values, fields matched by part, and the default answer. */
class EntityQueryParams(val configId: String) {
    val queryMap = LinkedHashMap<String, String>()
    val queryLike = LinkedHashMap<String, String>()
    var defaultValue: Any? = null
}
