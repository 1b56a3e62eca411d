package com.heytap.familyguard.home.viewmodel

/**
     * Retrieve the health data
     */
    internal suspend fun HomeViewModel.loadHealthData() = getHealthData()
