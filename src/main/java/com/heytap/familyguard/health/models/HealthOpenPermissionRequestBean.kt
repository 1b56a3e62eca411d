/*
 * Gson-mapped request body that carries a single client user id string.
 */
package com.heytap.familyguard.health.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HealthOpenPermissionRequestBean(
@SerializedName("clientUserId")
var clientUserId: String
)
