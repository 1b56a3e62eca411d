/*
 * Reads and updates queued security events by row _id or by localId, and getUploadFailedEvents
 * returns every event whose uploadStatus is nonzero.
 */
package com.heytap.familyguard.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.heytap.familyguard.common.database.entity.SecurityVO

@Dao
interface SecurityEventDao {

    /**
     * Returns null when no row has this _id.
     */
    @Query("select localId from security_event where _id = :id")
    fun getEventId(id: Long): String?

    @Query("UPDATE security_event set uploadStatus = :status where _id= :id")
    fun updateStatus(status: Int, id: Int)

    /**
     * Looks up by numeric _id, while the String overload below looks up by localId instead.
     */
    @Query("select * from security_event where _id= :id")
    fun getUploadEvent(id: Int): SecurityVO?

    @Query("select * from security_event where uploadStatus <>0")
    fun getUploadFailedEvents(): List<SecurityVO>?

    @Query("select * from security_event where localId = :localEventId")
    fun getUploadEvent(localEventId: String): SecurityVO?

    @Delete
    fun deleteSecurityEvent(events: List<SecurityVO>)
}
