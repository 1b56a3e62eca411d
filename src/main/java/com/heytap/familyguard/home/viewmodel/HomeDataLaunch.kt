/*
 * Starts an IO-dispatcher coroutine in the receiving scope that hands a home data response and its
 * cache flag to the view model.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.home.net.response.HomeDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.launchHomeDataUpdate(homeDataResponse: HomeDataResponse, isCache: Boolean, model: HomeViewModel) {
    launch(Dispatchers.IO) {
        model.updateHomeData(homeDataResponse, isCache)
    }
}
