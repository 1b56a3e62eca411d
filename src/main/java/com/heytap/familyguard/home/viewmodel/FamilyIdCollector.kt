package com.heytap.familyguard.home.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Observe the family id changes and set it to memory
 */
internal class FamilyIdCollector(private val viewModel: HomeViewModel) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        viewModel.run {
            // Skipped when tryUpdateFamilyId returns false, leaving the current member LiveData
            // observed.
            if (tryUpdateFamilyId(value)) {
                // Switch to listen new family member data change when the family id has changed
                membersInDataBase?.removeObserver(memberObserver)
                // observeForever has no lifecycle owner, so only the removal above stops the old
                // family's updates.
                homeRepo.getDatabaseMembers(value.toString())
                    .also { it.observeForever(memberObserver) }
                    .also { membersInDataBase = it }
            }
        }
    }
}
