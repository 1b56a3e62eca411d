/*
 * show adds one ProgressBar to the container and remembers it, and dismiss removes it, so this
 * manager never has more than one spinner in the container.
 */
package com.heytap.familyguard.member.web

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * Shows a loading spinner in the given container while its page asks for it.
 */
class LoadingViewManager(private val context: Context, private val container: ViewGroup) {
    private var loadingView: ProgressBar? = null

    fun show() {
        // A show while a spinner is up does nothing, so repeated requests don't stack spinners.
        if (loadingView != null) return
        val view = ProgressBar(context)
        // Only FrameLayout and LinearLayout params carry gravity to centre the spinner; any other
        // container gets plain wrap-content params.
        val params = when (container) {
            is FrameLayout -> FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER)
            is LinearLayout -> LinearLayout.LayoutParams(WRAP, WRAP).apply { gravity = Gravity.CENTER }
            else -> ViewGroup.LayoutParams(WRAP, WRAP)
        }
        container.addView(view, params)
        loadingView = view
    }

    fun dismiss() {
        // With nothing shown this does nothing, so dismiss may be called at any time.
        loadingView?.let { container.removeView(it) }
        loadingView = null
    }

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
