/*
 * Holds one health snapshot parsed by Gson. Each category (stress, steps, sleep, heart rate and
 * blood oxygen) is nullable and defaults to null when its key is absent.
 */
package com.heytap.familyguard.health.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HealthBean(

    @SerializedName("stressInfo")
    val stressInfo: StressInfoBean? = null,
    @SerializedName("stepInfo")
    val stepInfo: StepInfoBean? = null,
    @SerializedName("sleepInfo")
    val sleepInfo: SleepInfoBean? = null,
    @SerializedName("heartRateInfo")
    val heartRateInfo: HeartRateInfoBean? = null,
    @SerializedName("bloodOxygenSaturation")
    val bloodOxygenSaturation: BloodOxygenSaturationInfoBean? = null,
)
