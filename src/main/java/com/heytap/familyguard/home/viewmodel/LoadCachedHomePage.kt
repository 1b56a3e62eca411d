package com.heytap.familyguard.home.viewmodel

/**
     * Retrieve home data which is cached locally previously
     */
    internal suspend fun HomeViewModel.loadCachedHomePage(familyId: String) {
        homeRepo.loadCache(familyId)?.also {
            // Cache fills only an empty member list, never replacing members already loaded.
            if (memberList.isEmpty()) {
                processHomeData(it, true)
            }
        }
    }
