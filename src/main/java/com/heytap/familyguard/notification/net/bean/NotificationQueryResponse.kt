/*
 * Describes one notification record as Gson reads it from a query response: the sender, the
 * instruction it carries with its type, status and data, the reminder timing, and the underage
 * account it concerns. @SerializedName binds each property to its JSON key, and two properties
 * differ from their keys: senderAvatarUrl fills userPhoto and beenRead fills read.
 */
package com.heytap.familyguard.notification.net.bean

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class NotificationQueryResponse (
        //消息id
        @SerializedName("id")
        var id : String,

        //发送者id
        @SerializedName("senderUserId")
        var senderUserId: String,

        //发送者昵称
        @SerializedName("senderUsername")
        var senderUsername: String? = "",

        //发送者头像
        @SerializedName("senderAvatarUrl")
        var userPhoto: String? = "",

        //指令id
        @SerializedName("instructionId")
        var instructionId: String? = "",

        //已读状态
        @SerializedName("beenRead")
        var read: Boolean? = true,

        //指令数据
        @SerializedName("senderData")
        var senderData: String? = "",

        //指令类型
        @SerializedName("instructionType")
        var instructionType: Int? = 0,

        //指令状态
        @SerializedName("instructionStatus")
        var instructionStatus: Int? = 0,

        //创建时间
        @SerializedName("createTime")
        val createTime:Long? = 0,

        //内容
        @SerializedName("content")
        val content:String? = "",

        //提醒频率
        @SerializedName("repeatFrequency")
        val repeatFrequency:Int? = 0,

        //提醒时间
        @SerializedName("remindTime")
        val remindTime:Long? = 0,

        //结束时间
        @SerializedName("endTime")
        val endTime:Long? = 0,

        //未成年账号ID
        @SerializedName("underageUserId")
        val underageUserId:Long? = 0,

        //未成年账号昵称
        @SerializedName("underageUsername")
        val underageUsername:String? = ""
)
