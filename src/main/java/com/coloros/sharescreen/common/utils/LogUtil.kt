package com.coloros.sharescreen.common.utils

/** The module's log under the name part of its code uses (see [LogUtils]). */
typealias LogUtil = LogUtils
