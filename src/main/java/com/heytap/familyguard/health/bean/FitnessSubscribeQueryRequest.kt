/*
 * Gson request body holding one observer user id string, serialized as observerUserId and empty by
 * default.
 */
package com.heytap.familyguard.health.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FitnessSubscribeQueryRequest(@SerializedName("observerUserId") var observerUserId: String = "")
