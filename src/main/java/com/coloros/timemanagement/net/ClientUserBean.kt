/*
 * Serializes a client user id as the JSON body {"clientUserId": ...} for the permission calls,
 * with equality and hash based only on that id.
 */
package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

class ClientUserBean(@SerializedName("clientUserId") private val clientUserId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientUserBean) return false

        if (clientUserId != other.clientUserId) return false

        return true
    }

    override fun hashCode(): Int {
        return clientUserId.hashCode()
    }

    override fun toString(): String {
        return "ClientUserBean(clientUserId=$clientUserId)"
    }
}
