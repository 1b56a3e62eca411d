/*
 * Holds process-wide request state: the sharing and master-side flags, the token-change flags, and
 * the latest push and apply beans. A change to isSharing goes through two steps: the setter
 * notifies onSharingChangeListener, which after registration is fieldChangeListener, and that
 * forwards to the single stored ISharingChangeListener. Unregistering clears both links, so later
 * changes go unnotified. updateTokenState compares a new token with the one kept in RequestPrefs,
 * and both reads and writes go through there.
 */
package com.coloros.sharescreen.request

import android.text.TextUtils
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.common.utils.StateListener
import com.coloros.sharescreen.request.model.bean.AssistanceApply
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import com.oplus.sharescreen.sdk.aidl.ISharingChangeListener

object RequestRecordInfo {
    const val TAG = "RequestRecordInfo"

    /**
     * The setter acts only on a real change, so setting the same value twice logs and notifies
     * once.
     */
    @Volatile
    var isSharing = false
        set(value) {
            if (field != value) {
                LogUtil.i(TAG, "isSharing set() new=$value old=$field")
                field = value
                onSharingChangeListener?.onStateChanged(isSharing)
            }
        }


    /**
     * Unlike isSharing, every assignment is logged and stored, even when the value is unchanged.
     */
    var isMasterSide = false
        set(value) {
            LogUtil.d(TAG, "isMasterSide=$value, old $field")
            field = value
        }

    private var sharingChangeListener: ISharingChangeListener? = null
    var heytapTokenChanged: Boolean = false
    var heytapRefresh = false

    private var onSharingChangeListener: StateListener<Boolean>? = null

    private val fieldChangeListener = object : StateListener<Boolean> {
        override fun onStateChanged(newState: Boolean) {
            // 当属性值改变时，通知接收者更新其状态
            sharingChangeListener?.onChanged(newState)
        }
    }

    @JvmStatic
    fun registerSharingChangeListener(listener: ISharingChangeListener) {
        sharingChangeListener = listener
        onSharingChangeListener = fieldChangeListener
        listener ?.onChanged(isSharing)
    }

    @JvmStatic
    fun unregisterSharingChangeListener(listener: ISharingChangeListener){
        sharingChangeListener = null
        onSharingChangeListener = null
    }

    var pushReceiveInfo: PushApplyInfo = PushApplyInfo()

    var assistanceApply: AssistanceApply = AssistanceApply()

    /**
     * Example: stored "a" and t "b" give true, clear spSrcMobile, then store "b"; t "a" gives
     * false; an empty stored token gives false for any t, so the first token saved never counts as
     * a change.
     */
    fun updateTokenState(t: String) {
        heytapTokenChanged =
            if (!TextUtils.isEmpty(RequestPrefs.spToken)) {
                !TextUtils.equals(RequestPrefs.spToken, t)
            } else {
                false
            }
        if (heytapTokenChanged) {
            LogUtil.i(TAG, "updateTokenState(), heytapTokenChanged is true.")
            RequestPrefs.spSrcMobile = ""
        }
        RequestPrefs.spToken = t
        LogUtil.d(TAG, "updateTokenState() end, heytapTokenChanged=$heytapTokenChanged")
    }
}
