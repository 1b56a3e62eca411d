package com.heytap.httpdns.whilteList

/** A host that HTTP DNS may resolve. */
data class DomainWhiteEntity(val host: String = "")
