/*
 * Writes each emitted string straight into the activity's mSubtitle text.
 */
package com.heytap.familyguard.home

import kotlinx.coroutines.flow.FlowCollector

internal class SubtitleCollector(private val activity: HomeActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.mSubtitle.text = value
    }
}
