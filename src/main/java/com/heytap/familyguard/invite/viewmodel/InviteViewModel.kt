/*
 * Builds a family invite QR code. obtainQrCode asks ManagerRepo for a link tied to the family ID,
 * writes the outcome code to qrCodeResult, and then draws the link into a black-and-white bitmap
 * that it publishes through qrCodeBitmap. inflateQRImage does the drawing: it encodes the text
 * with ZXing into a module matrix at the panel's size and copies that matrix into an ARGB bitmap.
 * familyId is the same LiveData instance that SingletonRepository holds; this model keeps no copy
 * of its own.
 */
package com.heytap.familyguard.invite.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.extension.context
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import java.util.Hashtable
import kotlinx.coroutines.launch

class InviteViewModel(application: Application, val managerRepo: ManagerRepo) : AndroidViewModel(application) {

    val familyId: MutableLiveData<Long> = SingletonRepository.getInstance().familyId
    val qrCodeBitmap = MutableLiveData<Bitmap>()
    /**
     * Holds QR_CODE_GET_SUCCESS after a successful fetch, or otherwise the error code passed to
     * the failure callback.
     */
    var qrCodeResult: MutableLiveData<Int> = MutableLiveData()

    /**
     * Returns null for null or empty input, or when encoding fails; otherwise returns a bitmap of
     * exactly the panel width and height.
     */
    private fun inflateQRImage(u: String?): Bitmap? {
        val qrWidth = context.resources.getDimensionPixelSize(R.dimen.panel_qr_code_width)
        val qrHeight = context.resources.getDimensionPixelSize(R.dimen.panel_qr_code_height)

        if (TextUtils.isEmpty(u))
            OppoLog.d(TAG, "inflateQRImage---u is null")
        else
            OppoLog.d(TAG, "inflateQRImage---u is not null")

        if(u.isNullOrEmpty()) return null
        val hst = Hashtable<EncodeHintType, Any>()
        hst[EncodeHintType.CHARACTER_SET] = "utf-8"
        var matrix: BitMatrix? = null
        try {
            val qrCodeWriter = QRCodeWriter()
            matrix = qrCodeWriter.encode(u, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst)
        } catch (error: WriterException) {
            OppoLog.e(TAG, "inflateQRImage exception: $error")
        }
        // Pixels are stored row by row at index row * width + column, so with a width of 300, row
        // 2 column 5 lands at 605. Set modules become black and clear modules white.
        val qrPixels = IntArray(qrWidth * qrHeight)
        if(matrix == null) return null
        for (i in 0 until qrHeight){
            for (j in 0 until qrWidth){
                if (matrix.get(j, i))
                    qrPixels[i * qrWidth + j] = QR_MATRIX_TRANSFORM_NORMAL_VAL
                else
                    qrPixels[i * qrWidth + j] = QR_MATRIX_TRANSFORM_INVERT_VAL
            }
        }
        val qrBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888)
        qrBitmap.setPixels(qrPixels, 0, qrWidth, 0, 0, qrWidth, qrHeight)
        return qrBitmap
    }

    fun obtainQrCode() {
        viewModelScope.launch {
            var url = ""
            // familyId must already hold a value here, or the !! throws.
            managerRepo.getQrCodeUrl(familyId.value!!).request({
                url = it?.qrCodeLink ?: ""
                qrCodeResult.postValue(QR_CODE_GET_SUCCESS)
            }, { code, _, _ ->
                qrCodeResult.postValue(code)
                OppoLog.d(TAG, "getQrCodeUrl code: $code")
            })
            // Uses whatever url the success callback stored; on failure url stays empty, so
            // qrCodeBitmap receives null.
            qrCodeBitmap.value = inflateQRImage(url)
        }
    }

    companion object {
        private const val TAG = "InviteViewModel"
        private const val QR_MATRIX_TRANSFORM_NORMAL_VAL = Color.BLACK
        private const val QR_MATRIX_TRANSFORM_INVERT_VAL = Color.WHITE
        const val QR_CODE_GET_SUCCESS = 0x0
        const val QR_CODE_REACH_LIMIT = 6001004
    }
}
