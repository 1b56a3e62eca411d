/*
 * Gson request body that carries a single clientUserId field.
 */
package com.heytap.familyguard.map.network

import com.google.gson.annotations.SerializedName

data class ClientUser(@SerializedName(value = "clientUserId") var clientUserId: String)
