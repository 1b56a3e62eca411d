package com.heytap.common.bean

/** A list with a note whether it is already out of date (a fallback kept for want of better). */
class ListWithExpired<T>(var list: List<T>? = null, var expired: Boolean = false)
