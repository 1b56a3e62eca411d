package com.heytap.nearx.cloudconfig.bean

/**
 * One query on a config: exact field values, fields matched by part, the default answer and the
 * class of the answer (a List class for a list query).
 */
class EntityQueryParams(val configId: String, private val resultType: Class<*>) {
    val queryMap = LinkedHashMap<String, String>()
    val queryLike = LinkedHashMap<String, String>()
    var defaultValue: Any? = null

    fun resultType(): Class<*> = resultType
}
