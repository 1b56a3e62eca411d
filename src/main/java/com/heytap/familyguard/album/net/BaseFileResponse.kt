/*
 * Gson fills data, code and errmsg from the file service's reply; code equal to CODE_SUCCESS means
 * success.
 */
package com.heytap.familyguard.album.net

import com.google.gson.annotations.SerializedName

data class BaseFileResponse<T>(
    @SerializedName("data")
    var data: T? = null,
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("errmsg")
    var errmsg: String = ""
) {
    companion object {
        const val CODE_SUCCESS = 100000
    }
}
