package com.coloros.timemanagement.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//拉取预签名地址请求包体
@Keep
data class GetPreSignUrlBean(
    @SerializedName("packageNameList")
    var list: List<String>,
    @SerializedName("familyId")
    var familyIdBean: Long
)
