/*
 * Body of the login request, serialized by Gson under the @SerializedName keys. @Keep stops code
 * shrinking from renaming the fields, which would otherwise change the JSON.
 */
package com.heytap.familyguard.login.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.common.utils.OsUtils

@Keep
class LoginRequestParams(
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("pushRegId")
    val pushRegId: String = "123456",
    @SerializedName("mapProvider")
    val mapProvider: Int = 2,
    @SerializedName("otaVersion")
    var otaVersion: String = "11.1",
    @SerializedName("appVersion")
    var appVersion: String = "3.0.0",
    @SerializedName("usableContent")
    var usableContent: Int = 3,

    @SerializedName("vaId")
    var vaId: String,

    @SerializedName("osVersion")
    var osVersion: String? = OsUtils.oPLUSOSVersion.toString(),

    @SerializedName("imei")
    var imei: String? = "",

    @SerializedName("appSysVersion")
    var appSysVersion: Int = 0,

    @SerializedName("brand")
    var brand: String = "",
    @SerializedName("deviceId")
    var deviceId: String = ""
)
