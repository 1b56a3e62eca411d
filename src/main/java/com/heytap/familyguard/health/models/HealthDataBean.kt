package com.heytap.familyguard.health.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.health.constant.HealthConstant

/**
 * One member's health readings as the server returns them, with the query state and the reasons
 * that kept data from being read.
 */
@Keep
data class HealthDataBean(
    @SerializedName("stepInfo")
    var stepInfo: StepInfoBean? = null,
    @SerializedName("sleepInfo")
    var sleepInfo: SleepInfoBean? = null,
    @SerializedName("heartRateInfo")
    var heartRateInfo: HeartRateInfoBean? = null,
    @SerializedName("heartRateWarningRecords")
    var heartRateWarningRecords: List<HeartRateWarningBean>? = null,
    @SerializedName("bloodOxygenSaturation")
    var bloodOxygenSaturation: BloodOxygenSaturationInfoBean? = null,
    @SerializedName("stressInfo")
    var stressInfo: StressInfoBean? = null,
    @SerializedName("queryLimitDetail")
    var queryLimitDetail: QueryLimitDetailBean? = null,
    @SerializedName("clientFitnessCapacityDetail")
    var clientFitnessCapacityDetail: HealthDataCapacityLackRequestBean? = null,
    @SerializedName("abnormalAppStatus")
    var abnormalAppStatus: AbnormalAppStatusBean? = null
) {

    /**
     * Changes whenever a reading changes, so a card can skip re-rendering the same data.
     */
    val compareCode: Int
        get() = listOf(stepInfo, sleepInfo, heartRateInfo, bloodOxygenSaturation, stressInfo).hashCode()

    private fun subscribed(subscribeType: Int): List<Pair<Int, IHealth?>> = listOf(
        HealthConstant.STEP_MASK to stepInfo,
        HealthConstant.SLEEP_MASK to sleepInfo,
        HealthConstant.RATE_MASK to heartRateInfo,
        HealthConstant.O2_MASK to bloodOxygenSaturation,
        HealthConstant.STRESS_MASK to stressInfo
    ).filter { subscribeType and it.first != 0 }

    /**
     * True when no subscribed data type has a reading.
     */
    fun isAllDataEmpty(subscribeType: Int): Boolean = subscribed(subscribeType).all { it.second == null }

    /**
     * The masks of the subscribed data types that have no reading, or-ed together (0 when each has
     * one); the member page reports it with its abnormal-data event.
     */
    fun getAbnormalDataContent(subscribeType: Int): Int =
        subscribed(subscribeType).filter { it.second == null }.fold(0) { mask, type -> mask or type.first }

    /**
     * One entry per subscribed data type, in mask order; a type without a reading shows its
     * placeholder. With dataDeleteAuth and no reading at all the list is empty.
     */
    fun toHealthList(subscribeType: Int, dataDeleteAuth: Boolean): List<IHealth> {
        if (dataDeleteAuth && isAllDataEmpty(subscribeType)) {
            return emptyList()
        }
        return subscribed(subscribeType).map { (mask, health) ->
            health ?: when (mask) {
                HealthConstant.STEP_MASK -> StepInfoBean()
                HealthConstant.SLEEP_MASK -> SleepInfoBean()
                HealthConstant.RATE_MASK -> HeartRateInfoBean()
                HealthConstant.O2_MASK -> BloodOxygenSaturationInfoBean()
                else -> StressInfoBean()
            }
        }
    }
}
