package com.heytap.familyguard.home.viewmodel

/**
     * Retrieve the home data
     */
    internal suspend fun HomeViewModel.loadHomeData(familyId: String) = homeRepo.getHomeData(familyId)
