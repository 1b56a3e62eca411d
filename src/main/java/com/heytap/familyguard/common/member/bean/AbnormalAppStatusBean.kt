/*
 * Gson-mapped set of status flags for an app, with the vaid carried alongside. isNormalStatus
 * folds five of the flags into one verdict. @Keep protects the class from code shrinking.
 */
package com.heytap.familyguard.common.member.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AbnormalAppStatusBean(
    @SerializedName("vaId")
    val vaid: String? = "",
    @SerializedName("uninstallApp")
    val uninstallApp: Boolean = false,
    @SerializedName("tokenExpired")
    var tokenExpired: Boolean = false,
    @SerializedName("logOutSystemAccount")
    val logOutSystemAccount: Boolean = false,
    @SerializedName("logOutFamilySpace")
    var logOutFamilySpace: Boolean = false,
    @SerializedName("clearFamilySpaceData")
    val clearFamilySpaceData: Boolean = false
){
    /**
     * True only when all five flags are false, so a single true flag such as tokenExpired makes
     * the status abnormal; vaid plays no part.
     */
    fun isNormalStatus():Boolean{
        return (!uninstallApp && !tokenExpired && !logOutSystemAccount &&
                !logOutFamilySpace && !clearFamilySpaceData)
    }
}
