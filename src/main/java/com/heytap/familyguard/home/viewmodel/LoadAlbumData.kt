package com.heytap.familyguard.home.viewmodel

/**
     * Retrieve the album data
     */
    internal suspend fun HomeViewModel.loadAlbumData(familyId: String) = homeAlbumRepo.getAlbums(familyId.toLong(), 200)
