/*
 * Polls the assistant SDK's sharing status every two seconds for as long as it reports sharing. It
 * then passes the final status to the fragment's assist button update on the main thread.
 */
package com.heytap.familyguard.member

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.assistant.AssistantSdkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Polls the sharing status until sharing ends, then updates the button on the main thread.
internal suspend fun CoroutineScope.listenToAssistantStatus(fragment: MemberDetailFragment) {
    var status: Int = AssistantSdkManager.getSharingStatus()
    while (true) {
        OppoLog.d("MemberDetailFragment", "listenerToAssistantStatus status: $status")
        // The check runs before the delay, so a status that is already not sharing skips all
        // waiting.
        if (!AssistantSdkManager.isInSharingStatus(status)) break
        delay(2000L)
        status = AssistantSdkManager.getSharingStatus()
    }
    // This is a child launch in the receiver scope, so the button update runs on Dispatchers.Main
    // whichever dispatcher did the polling.
    launch(Dispatchers.Main) { fragment.updateAssistButtonStatus(status) }
}
