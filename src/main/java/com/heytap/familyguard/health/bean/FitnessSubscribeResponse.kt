/*
 * Gson response body with a single integer fitnessSubscribe field, kept by @Keep so the field name
 * survives shrinking.
 */
package com.heytap.familyguard.health.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FitnessSubscribeResponse(@SerializedName("fitnessSubscribe") var fitnessSubscribe: Int)
