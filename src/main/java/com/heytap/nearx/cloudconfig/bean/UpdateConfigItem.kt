package com.heytap.nearx.cloudconfig.bean

// One item of an update answer: the same message as the older library's.
typealias UpdateConfigItem = com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
