/*
 * Room access to the family_member_info table: single and bulk inserts, deletes by user, family or
 * all, and lookups by family or user, some as LiveData. The two transactional methods build on the
 * plain queries. saveFamilyMembers replaces one family's rows. signalRefresh reads the current
 * family id from the app's data store and re-inserts that family's rows, so Room re-runs the
 * LiveData queries that observe the table.
 */
package com.heytap.familyguard.common.groupmanager.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readLongSync
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV

@Dao
interface FamilyMemberDao {

    /**
     * ABORT makes inserting a userId that is already stored fail instead of overwriting the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertFamilyMemberInfo(memberInfo: FamilyMemberOV)

    /**
     * REPLACE drops any stored row with the same userId first, so the last entry wins when a list
     * holds one userId twice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFamilyMemberList(memberList: List<FamilyMemberOV>)

    @Query("DELETE FROM family_member_info WHERE userId = :userId")
    fun deleteMemberInfo(userId: String)

    @Query("DELETE FROM family_member_info")
    fun clearMembers()

    @Query("delete from family_member_info WHERE familyId = :familyId")
    fun deleteFamilyMembers(familyId: String)

    /**
     * The family's stored members are replaced by the given list in one transaction.
     */
    @Transaction
    fun saveFamilyMembers(familyId: String, familyMembers: List<FamilyMemberOV>) {
        // The rows go before the insert so that members missing from the new list are removed.
        // userId is the only key, so the REPLACE insert also moves a member stored under another
        // family.
        deleteFamilyMembers(familyId)
        insertFamilyMemberList(familyMembers)
    }

    @Query("SELECT * FROM family_member_info where familyId=:familyId")
    fun getAllData(familyId: String): List<FamilyMemberOV>

    /**
     * Room keeps Boolean columns as integers, so isSelf is 1 for the member's own row.
     */
    @Query("SELECT * FROM family_member_info where familyId=:familyId and isSelf != 1")
    fun getAllDataNotSelf(familyId: String): List<FamilyMemberOV>

    /**
     * Writes the current family's rows back unchanged, so every query observing the table runs
     * again. Nothing is written while no family is known.
     */
    @Transaction
    fun signalRefresh() {
        // The family id defaults to 0 when none has been stored.
        val familyId = dataStore.readLongSync(PreferenceKeys.FAMILY_ID, 0L)
        if (familyId <= 0L) {
            return
        }
        // familyId is a text column, so 42L is looked up as "42".
        val members = getAllData(familyId.toString())
        // With no stored rows nothing is written and observers are not triggered.
        if (members.isNotEmpty()) {
            insertFamilyMemberList(members)
        }
    }

    @Update
    fun updateMemberInfo(memberInfo: FamilyMemberOV)

    @Query("select * from family_member_info where userId=:userId limit 1")
    fun getMember(userId: String): FamilyMemberOV?

    @Query("SELECT * FROM family_member_info where familyId=:familyId")
    fun getAllFamilyMemberLiveData(familyId: String): LiveData<List<FamilyMemberOV>>

    /**
     * The count is emitted again after each change to the table.
     */
    @Query("SELECT count(*) FROM family_member_info where familyId=:familyId")
    fun getAllFamilyMemberCountLiveData(familyId: String): LiveData<Int>

    @Query("select * from family_member_info where isSelf = 1 and familyId=:familyId")
    fun getSelfMember(familyId: String): FamilyMemberOV?
}
