package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * Carries a family id and a client user id as JSON keys "familyId" and "clientUserId"; instances
 * are equal only when both match.
 */
class FamilyIdBean(@SerializedName("familyId") private val familyId: Long, @SerializedName("clientUserId")  private val clientUserId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyIdBean) return false

        if (familyId != other.familyId) return false
        if (clientUserId != other.clientUserId) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high 32 bits into the low ones; e.g. familyId 5 hashes to 5, and
        // then 31*5 plus the id's hash.
        var result = familyId.hashCode()
        result = 31 * result + clientUserId.hashCode()
        return result
    }

    override fun toString(): String {
        return "FamilyIdBean(familyIdBean=$familyId, clientUserId=$clientUserId)"
    }
}
