/*
 * Gson model of a query's polling state: whether the caller is waiting, the delay before the query
 * instruction, and whether polling timed out or succeeded.
 */
package com.heytap.familyguard.health.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueryLimitDetailBean(
    @SerializedName("waiting")
    var waiting: Boolean = false,
    /**
     * 查询指令延时时间(ms)
     */
    @SerializedName("delayMillis")
    val delayMillis: Long?,
    /**
     * 轮询参数：是否轮询超时
     */
    @SerializedName("isPollingTimeout")
    val isPollingTimeout: Boolean?,
    /**
     * 轮询参数：是否成功查询到数据
     */
    @SerializedName("isInstructionSuccess")
    var isInstructionSuccess: Boolean?
) {
    /**
     * Prints only the three flags; delayMillis is left out.
     */
    override fun toString(): String {
        return "waitting:$waiting isPollingTimeout:$isPollingTimeout isInstructionSuccess:$isInstructionSuccess"
    }
}
