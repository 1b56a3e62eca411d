/*
 * ViewModel base whose launchOnUI runs the given block on the main dispatcher in viewModelScope,
 * so the block is cancelled when the ViewModel is cleared.
 */
package com.coloros.sharescreen.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel基类
 *
 */
abstract class BaseViewModel : ViewModel() {

    private val errorLiveData = MutableLiveData<Throwable>()

    /**
     * Launch on UI coroutine
     */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            block()
        }
    }
}
