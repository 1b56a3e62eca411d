/*
 * Holds the LiveData a preview window observes: its open, closed or disabled state, a loading
 * flag, whether a preview exists, and a timeout flag. startLoadingTimer starts a TimerUtil timer
 * with a 5000 ms delay whose action sets timedOut to true, and stopLoadingTimer cancels the stored
 * timer.
 */
package com.coloros.sharescreen.sharing.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coloros.sharescreen.common.base.BaseViewModel
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.TimerUtil
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreviewViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "PreviewViewModel"
        private const val LOADING_TIMEOUT = 5000L // 5s
    }

    val viewState = MutableLiveData<PreviewState>(PreviewState.CLOSE) // 初始化Preview窗口状态
    val loading = MutableLiveData(false)
    val hasPreview = MutableLiveData<Boolean>()
    val timedOut = MutableLiveData(false)

    /**
     * Only the latest timer is kept here, so stopLoadingTimer cancels just that one.
     */
    private var loadingTimer: Timer? = null

    fun startLoadingTimer() {
        LogUtils.debug(TAG, "startLoadingTimer")
        loadingTimer = TimerUtil.createTimerAndStart(LOADING_TIMEOUT, LoadingTimeoutAction())
    }

    fun stopLoadingTimer() {
        LogUtils.debug(TAG, "stopLoadingTimer")
        loadingTimer?.cancel()
    }

    private inner class LoadingTimeoutAction: () -> Unit {
        override fun invoke() {
            LogUtils.debug(TAG, "startLoadingTimer end funcTimeOut")
            // The value setter is called on Dispatchers.Main inside viewModelScope, so the update
            // is dropped once the ViewModel is cleared.
            this@PreviewViewModel.viewModelScope.launch(Dispatchers.Main) {
                this@PreviewViewModel.timedOut.value = true
            }
        }
    }
}
