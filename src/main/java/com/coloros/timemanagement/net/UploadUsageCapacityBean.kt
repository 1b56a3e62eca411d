/*
 * Serializes whether the app-usage permission is lacking, together with an instruction id, for
 * uploadCapacityLack. The JSON keys are "appUsagePermissionLack" and "instructionId". Equality and
 * hash use both fields.
 */
package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * @Description 上传是否缺失容量的
 * @property permissionLack 是否缺少权限
 * @property instructionId 指令id
 */
class UploadUsageCapacityBean(@SerializedName("appUsagePermissionLack") private val permissionLack: Boolean, @SerializedName("instructionId") private val instructionId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadUsageCapacityBean) return false

        if (permissionLack != other.permissionLack) return false
        if (instructionId != other.instructionId) return false

        return true
    }

    override fun hashCode(): Int {
        // true counts as 1 and false as 0; e.g. true with instructionId "a" gives 31*1+97 = 128.
        var result = if (permissionLack) 1 else 0
        result = 31 * result + instructionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UploadUsageCapacityBean(appUsagePermissionLack=$permissionLack, instructionId=$instructionId)"
    }

}
