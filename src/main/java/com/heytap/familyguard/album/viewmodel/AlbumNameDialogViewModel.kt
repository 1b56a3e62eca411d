/*
 * Runs album create and rename requests through the repository inside the view model's coroutine
 * scope, and maps each response to an action result with a numeric code. Both methods share one
 * pending-request field, so while either request is in flight, a second call to either one returns
 * code -1 at once instead of starting another. The field is cleared when the coroutine finishes by
 * any path, which lets the next call go ahead. Each call suspends until its own result is ready.
 */
package com.heytap.familyguard.album.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.repository.AlbumNameRepo
import com.heytap.familyguard.album.utils.AlbumDialogCreateUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.yield

class AlbumNameDialogViewModel : ViewModel() {
    private val repo = AlbumNameRepo()
    /**
     * Non-null means a create or rename is still running; both methods read and write this one
     * field.
     */
    private var deferred: Deferred<AlbumDialogCreateUtils.AlbumActionResult>? = null

    suspend fun createAlbum(familyId: String, albumName: String): AlbumDialogCreateUtils.AlbumActionResult {
        var d: Deferred<AlbumDialogCreateUtils.AlbumActionResult>? = deferred
        if (d != null) {
            // Because the field is shared, a rename still in flight blocks a create here too.
            return AlbumDialogCreateUtils.AlbumActionResult(-1, null, null)
        }
        d = viewModelScope.async {
            yield()
            // Checks the family id held by the shared singleton, not the familyId argument; zero
            // or below gives code 1 without calling the repository.
            if (SingletonRepository.getInstance().getFamilyId() <= 0) {
                return@async AlbumDialogCreateUtils.AlbumActionResult(1)
            }
            val reponse = repo.createAlbum(familyId, albumName)
            // Success gives code 0 with album and owner ids from the response data, which are null
            // if data is missing; 8002001 maps to 2; every other code passes through unchanged; a
            // null response gives 1.
            return@async when {
                reponse?.isSuccessful == true -> {
                    AlbumDialogCreateUtils.AlbumActionResult(0, reponse.data?.albumId, reponse.data?.ownerId)
                }
                reponse?.code == 8002001 -> {
                    AlbumDialogCreateUtils.AlbumActionResult(2)
                }
                reponse?.code == 8002007 -> {
                    AlbumDialogCreateUtils.AlbumActionResult(8002007)
                }
                else -> {
                    AlbumDialogCreateUtils.AlbumActionResult(reponse?.code ?: 1)
                }
            }
        }
        // Registered before the field is stored; completion, cancellation and failure all reset
        // it, so later calls are not blocked.
        d.invokeOnCompletion {
            deferred = null
        }
        deferred = d
        // await rethrows any exception the coroutine ended with.
        return d.await() ?: AlbumDialogCreateUtils.AlbumActionResult(1)
    }

    suspend fun renameAlbum(albumID: String, newName: String): AlbumDialogCreateUtils.AlbumActionResult {
        var d: Deferred<AlbumDialogCreateUtils.AlbumActionResult>? = deferred
        if (d != null) {
            return AlbumDialogCreateUtils.AlbumActionResult(-1)
        }
        d = viewModelScope.async {
            yield()
            if (SingletonRepository.getInstance().getFamilyId() <= 0) {
                return@async AlbumDialogCreateUtils.AlbumActionResult(1)
            }
            val response = repo.renameAlbum(albumID, newName)
            // Same mapping as create, except success carries no ids and 8002007 reaches the else
            // branch, which returns that same code.
            return@async when {
                response?.isSuccessful == true -> {
                    AlbumDialogCreateUtils.AlbumActionResult(0, null, null)
                }
                response?.code == 8002001 -> {
                    AlbumDialogCreateUtils.AlbumActionResult(2)
                }
                else -> {
                    AlbumDialogCreateUtils.AlbumActionResult(response?.code ?: 1)
                }
            }
        }
        d.invokeOnCompletion {
            deferred = null
        }
        deferred = d
        return d.await() ?: AlbumDialogCreateUtils.AlbumActionResult(1)
    }
}
