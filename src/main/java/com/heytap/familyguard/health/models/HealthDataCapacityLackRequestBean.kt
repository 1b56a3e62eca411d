package com.heytap.familyguard.health.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What keeps a member's fitness data from being read: the lacked data-type flags (HEALTH_LACK_*)
 * and the state of the fitness app. Uploaded after a health instruction and returned inside the
 * health data as clientFitnessCapacityDetail.
 */
@Keep
data class HealthDataCapacityLackRequestBean(
    @SerializedName("fitnessCapacityLack")
    val fitnessCapacityLack: Int = 0,
    @SerializedName("fitnessAppInstalled")
    val fitnessAppInstalled: Boolean = true,
    @SerializedName("fitnessAppVersionCheck")
    val fitnessAppVersionCheck: Boolean = true,
    @SerializedName("fitnessAppLogin")
    val fitnessAppLogin: Boolean = true,
    @SerializedName("fitnessAuth")
    val fitnessAuth: Boolean = true,
    @SerializedName("deviceUid")
    val deviceUid: String = "",
    @SerializedName("capacityLackAll")
    val capacityLackAll: Boolean = false
)
