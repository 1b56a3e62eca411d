/*
 * Decodes QR codes off the main thread and checks scanned invite codes against the invite
 * repository, exposing results as LiveData. Both decode paths run on the IO dispatcher and post to
 * scanQrCodeResult. checkValidateQrCode extracts the "id" query parameter, queries inviteRepo, and
 * posts either 0 with the family details or the error code.
 */
package com.heytap.familyguard.qrcode.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.common.base.SingleLiveEvent
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.invite.data.InviteRepo
import com.heytap.familyguard.qrcode.decode.DecodeResult
import com.heytap.familyguard.qrcode.decode.DecoderManager
import com.heytap.familyguard.qrcode.decode.SourceData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CaptureViewModel(application: Application, private val inviteRepo: InviteRepo) :
    AndroidViewModel(application) {
    companion object {
        const val CHECK_QRCODE_SUCCESS = 0
        const val CHECK_QRCODE_INVALID = -1
        private const val TAG = "CaptureViewModel"
    }

    /**
     * Holds only the latest decode coroutine; each startDecode call replaces the reference without
     * cancelling the earlier job.
     */
    var decodeJob: Job? = null


    // 二维码查询结果：0成功，其他为错误码
    val inviteResponseCode = inviteRepo.inviteResponseCode

    // type 为 2 时查询结束后刷新
    val inviteResponseThenRefresh = MutableLiveData<Boolean>()
    val scanQrCodeResult = MutableLiveData<DecodeResult>()
    val inviteFamilyId: SingleLiveEvent<Long> = inviteRepo.inviteFamilyId
    var inviteFamilyName = ""
    var inviteManagerAvatar = ""

    fun checkValidateQrCode(type: Int, qrText: String) {
        // A text with no "id" parameter, or one that cannot be parsed, yields null, and null is
        // still sent to the repository.
        val qrId = parseId(qrText)
        viewModelScope.launch(Dispatchers.IO) {
            inviteRepo.checkValidateQrCode(qrId).request({ response ->
                response?.let {
                    inviteResponseCode.postValue(0)
                    // Name and avatar are stored before inviteFamilyId is posted, so observers of
                    // the family id can read them.
                    this@CaptureViewModel.inviteFamilyName = response.managerUserName
                    this@CaptureViewModel.inviteManagerAvatar = response.managerAvatar
                    inviteFamilyId.postValue(response.familyId)
                    OppoLog.d(TAG, "checkValidateQrCode success")
                }
                // Type 2 posts the refresh flag on both the success and failure paths, so the
                // refresh happens whatever the outcome.
                when (type) {
                    2 -> {
                        inviteResponseThenRefresh.postValue(true)
                    }
                }
            }, { code, _, _ ->
                inviteResponseCode.postValue(code)
                OppoLog.d(TAG, "getQrCodeUrl code: $code")
                when (type) {
                    2 -> {
                        inviteResponseThenRefresh.postValue(true)
                    }
                }
            })
        }
    }

    fun startDecode(scanType: Int, bitMap: Bitmap) {
        decodeJob = viewModelScope.launch(Dispatchers.IO) {
            val result = DecoderManager.INSTANCE.decodeSourceFromPicture(scanType, bitMap)
            scanQrCodeResult.postValue(result)
        }
    }

    fun startDecode(scanType: Int, source: SourceData, rect: Rect) {
        // The crop rect is stored on the source and also passed to the decoder.
        source.cropRect = rect
        decodeJob = viewModelScope.launch(Dispatchers.IO) {
            val result = DecoderManager.INSTANCE.decodeSourceFromCamera(scanType, source, rect)
            // Null camera results are dropped, so frames without a code leave scanQrCodeResult
            // unchanged.
            result?.let {
                scanQrCodeResult.postValue(it)
            }
        }
    }

    /**
     * For "a?id=42&t=1" this returns "42"; an opaque URI makes getQueryParameter throw, which
     * becomes null.
     */
    private fun parseId(str: String, key: String = "id"): String? {
        return try {
            Uri.parse(str).getQueryParameter(key)
        } catch (e: Exception) {
            null
        }
    }
}
