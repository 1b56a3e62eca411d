package com.heytap.familyguard.home.viewmodel

/**
     * Retrieve the banners data
     */
    internal suspend fun HomeViewModel.loadHomeBanners() = homeRepo.getHomeBannerList()
