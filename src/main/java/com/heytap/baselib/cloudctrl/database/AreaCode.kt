/*
 * Lists the four regions whose codes select a configuration host.
 */
package com.heytap.baselib.cloudctrl.database

enum class AreaCode {
    CN,
    EU,
    SA,
    SEA
}
