/*
 * Exposes string preferences through PreferenceDelegate, each under its own key and defaulting to
 * an empty string.
 */
package com.coloros.sharescreen.request

import com.coloros.sharescreen.common.utils.PreferenceDelegate

object RequestPrefs {
    var spDuid by PreferenceDelegate("sp_duid", "")
    private var spRegId by PreferenceDelegate("sp_reg_id", "")
    var spToken by PreferenceDelegate("sp_token", "")
    var spSrcMobile by PreferenceDelegate("sp_src_mobile", "")
}
