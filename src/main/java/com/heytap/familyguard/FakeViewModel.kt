/*
 * Builds an Instruction for the single member the user currently follows, using two network calls
 * on the IO dispatcher. getInstruction first fetches the followed-permission list and keeps the
 * entries with a non-zero subscribeContent. It stops unless exactly one entry remains, then
 * fetches that member's name and photo and packs them with the family and observer ids. Any
 * unsuccessful response or missing body makes it return null.
 */
package com.heytap.familyguard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.bean.ListdFollowContentResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.login.data.LoginRepo
import com.heytap.familyguard.member.repository.MemberDetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FakeViewModel(application: Application, private val memberDetailRepository: MemberDetailRepository, private val loginRepo: LoginRepo) :
    AndroidViewModel(application) {

    companion object {
        private const val TAG = "FakeViewModel"
    }

    suspend fun getInstruction(): Instruction? = withContext(Dispatchers.IO) {
        val resp = memberDetailRepository.queryListedFollowPermission()
        if (!resp.isSuccessful) {
            OppoLog.d(TAG, "getInstruction: query follow permission error")
            return@withContext null
        }
        // A null body and a null data list both end with null.
        val listFollow = resp.body()?.data
            ?: return@withContext null
        val follows = mutableListOf<ListdFollowContentResponse>()
        listFollow.forEach {
            // Entries with subscribeContent 0 are dropped. For example, values 0, 2, 0 leave one
            // entry and the method continues, while 2, 1 leave two entries and it returns null.
            if (it.subscribeContent != 0) {
                follows.add(it)
            }
        }
        OppoLog.d(TAG, "getInstruction: ${follows.size}")
        if (follows.size != 1) {    // 仅有一个已关注项时才返回
            return@withContext null
        }
        val follow = follows[0]
        // The avatar lookup is keyed by the followed entry's family id and observer user id.
        val request = MemberOriginInfoRequest(follow.familyId, follow.observerUserId)
        val avatarResp = loginRepo.getUserAvatarUrl(request)
        if (!avatarResp.isSuccessful) {
            OppoLog.d(TAG, "getInstruction: get avatar url error")
            return@withContext null
        }
        val body = avatarResp.body() ?: return@withContext null
        // A missing name or photo becomes an empty string, so the Instruction never holds null for
        // either.
        val userName = body.data.userName ?: ""
        val avatarUrl = body.data.userPhoto ?: ""
        return@withContext Instruction(
            "",
            follow.observerUserId,
            userName,
            avatarUrl,
            0,
            follow.familyId,
            ""
        )
    }
}
