package com.platform.account.webview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The layer over a page that shows a loading or error state (its content comes from the layout).
 * [errorType] tells which error is shown: the caller's code (e.g. 2 untrusted certificate, 3 load
 * failure, 4 certificate date).
 */
class NetStatusErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var errorType = 0
        private set
    var isNoNetwork = false
        private set
    private var errorShowing = false

    fun showError(noNetwork: Boolean, type: Int) {
        isNoNetwork = noNetwork
        errorType = type
        errorShowing = true
        visibility = View.VISIBLE
    }

    fun showLoading() {
        errorShowing = false
        visibility = View.VISIBLE
    }

    fun hideError() {
        errorShowing = false
        visibility = View.GONE
    }

    fun isErrorShowing(): Boolean = errorShowing
}
