/*
 * Base view model that hands subclasses the Application as a lazily fetched context, plus a launch
 * helper. The helper runs blocks on the IO dispatcher inside viewModelScope, so jobs are cancelled
 * when the view model is cleared and must switch threads themselves for UI work.
 */
package com.heytap.familyguard.common.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    protected val context by lazy {
        getApplication<Application>()
    }

    /**
     * viewModelScope封装
     */
    protected fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO, block = block)
}
