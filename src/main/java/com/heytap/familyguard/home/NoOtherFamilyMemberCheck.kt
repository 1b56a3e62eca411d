/*
 * Returns true when the local database lists no non-self family member whose isInFamily flag is
 * set.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase

fun HomeActivity.isNoOtherFamilyMember(): Boolean {
    return AppDatabase.getInstance(BaseApplication.context)
        .familyMemberDao()
        .getAllDataNotSelf("${SingletonRepository.getInstance().familyId.value}")
        .filter { it.isInFamily }
        .isEmpty()
}
