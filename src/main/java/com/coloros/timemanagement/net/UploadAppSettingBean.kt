/*
 * Serializes a family's per-app usage upload for uploadUsage; the Kotlin field appInfoVOList goes
 * out under the JSON key "appUsageUploadVOList".
 */
package com.coloros.timemanagement.net

import com.coloros.timemanagement.guareded.UploadAppHourUseInfo
import com.google.gson.annotations.SerializedName

/**
 * @Description 上传应用时长设置bean
 */
class UploadAppSettingBean(@SerializedName("familyId") private val familyId: Long, @SerializedName("appUsageUploadVOList") private val appInfoVOList: List<UploadAppHourUseInfo>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadAppSettingBean) return false

        // familyId is compared first and is the cheaper check; the list match also depends on
        // element order and UploadAppHourUseInfo's equals.
        if (familyId != other.familyId) return false
        if (appInfoVOList != other.appInfoVOList) return false

        return true
    }

    /**
     * The hash starts from familyId, so it must stay in step with any change to the fields equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = familyId.hashCode()
        result = 31 * result + appInfoVOList.hashCode()
        return result
    }

    override fun toString(): String {
        return "UploadAppSettingBean(familyId=$familyId, appInfoVOList=$appInfoVOList)"
    }

}
