/*
 * Holds one family member's identity, display fields and status flags, with value-based equality
 * so two instances built from the same data compare equal. The class is open so a shared singleton
 * object can extend it, and @Keep stops code shrinking from renaming or removing it.
 */
package com.heytap.familyguard.home

import androidx.annotation.Keep

@Keep
open class MemberInfo(
    val familyId: String?,
    val memberId: String?,
    val name: String?,
    val thumbUrl: String?,
    var status: String?,
    var isFollowed: Boolean = false,
    var loginUserHasObserver: Boolean = false,
    var isEmergency: Boolean,
    var isManager: Boolean = false,
    var isSelf: Boolean = false,
    var classifyByAge: String? = "UNKNOWN",
    var followStatusChange: Int = 0,
    var subscribeContent: Int,
    var sharedFitness: Int,
    var brand:String? = null
) {

    /**
     * Compares field by field but ignores followStatusChange. Any subclass instance also counts as
     * a MemberInfo here, so ShowAllMember equals any member whose fields match its own.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MemberInfo) {
            (familyId == other.familyId && memberId == other.memberId && name == other.name
                    && thumbUrl == other.thumbUrl && status == other.status
                    && isFollowed == other.isFollowed && loginUserHasObserver == other.loginUserHasObserver
                    && isEmergency == other.isEmergency && isManager == other.isManager && isSelf == other.isSelf
                    && other.classifyByAge == classifyByAge && other.subscribeContent == subscribeContent
                    && other.sharedFitness == sharedFitness && other.brand == brand)
        } else false
    }

    /**
     * Hashes only a subset of the fields that equals compares, so equal objects always hash alike.
     * A change to subscribeContent, sharedFitness or brand alters equality but not the hash.
     */
    override fun hashCode(): Int {
        var result = familyId?.hashCode() ?: 0
        result = 31 * result + (memberId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (thumbUrl?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + isFollowed.hashCode()
        result = 31 * result + loginUserHasObserver.hashCode()
        result = 31 * result + isEmergency.hashCode()
        result = 31 * result + isManager.hashCode()
        result = 31 * result + isSelf.hashCode()
        result = 31 * result + (classifyByAge?.hashCode() ?: 0)
        return result
    }
}
