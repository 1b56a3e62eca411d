/*
 * Keeps a fragment's toolbar in line with the page's requests to set its title. A Builder collects
 * the views and flags, and build() creates the observer. Its init wires the toolbar's navigation
 * click to the action's onBack and shows the starting title. Each applyClientTitle call first
 * stores the requested title. Then, unless the fragment is hidden, it refreshes the toolbar title
 * and the back and next items, and switches navigation to onClose when asked. The title is kept
 * across calls, so a request made while the fragment is hidden shows the next time updateToolbar
 * runs.
 */
package com.platform.account.webview.observer

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.platform.account.webview.event.JSSetClientTitleEvent
import com.platform.account.webview.webview.AccountWebView

/**
 * Keeps a page's native title bar in step with what the page asks for: the title (the URL's
 * title until the page sets one), the back and next items, and the back/close actions.
 */
class ClientTitleObserver private constructor(private val builder: Builder) {

    interface ClientTitleAction {
        fun onBack()

        fun onClose()
    }

    /**
     * Starts as the builder's URL title and is replaced only by a non-null requested title. An
     * empty title is stored, but updateToolbar skips it, so the toolbar keeps its old text.
     */
    private var title: String? = builder.urlHtTitle

    init {
        // By default navigation goes back. If no action was set, the click does nothing.
        builder.toolbar?.setNavigationOnClickListener { builder.action?.onBack() }
        updateToolbar(builder.toolbar)
    }

    /**
     * Sets the text only when both the toolbar and a non-empty title are present; otherwise the
     * toolbar keeps what it shows.
     */
    fun updateToolbar(toolbar: Toolbar?) {
        if (toolbar != null && !title.isNullOrEmpty()) toolbar.title = title
    }

    fun applyClientTitle(
        event: JSSetClientTitleEvent?,
        menu: Menu?,
        menuItemBack: MenuItem?,
        menuItemNext: MenuItem?,
        isFragmentHide: Boolean
    ) {
        event ?: return
        event.title?.let { title = it }
        // The title is already stored above, so a hidden fragment still picks it up later through
        // updateToolbar. The menu items and navigation stay untouched here.
        if (isFragmentHide) return
        updateToolbar(builder.toolbar)
        // Back shows only when the page and the builder both allow it. For example, showBack true
        // together with setCanGoBack(false) hides it.
        menuItemBack?.isVisible = event.showBack && builder.canGoBack
        menuItemNext?.let { item ->
            item.isVisible = !event.nextText.isNullOrEmpty()
            event.nextText?.let { item.title = it }
        }
        // Nothing here switches back to onBack. A later request with showClose false leaves the
        // close listener in place.
        if (event.showClose) {
            builder.toolbar?.setNavigationOnClickListener { builder.action?.onClose() }
        }
    }

    /**
     * Collects the title bar's views and flags. Of these, the observer reads only toolbar,
     * canGoBack, urlHtTitle and action.
     */
    class Builder(val fragment: Fragment) {
        internal var canGoBack = true
        internal var appBarLayout: AppBarLayout? = null
        internal var contentLayout: ViewGroup? = null
        internal var isPanel = false
        internal var toolbar: Toolbar? = null
        internal var toolbarDivider: View? = null
        internal var toolBarType = 0
        internal var urlHtTitle: String? = null
        internal var webView: AccountWebView? = null
        internal var action: ClientTitleAction? = null

        fun setCanGoBack(canGoBack: Boolean): Builder = apply { this.canGoBack = canGoBack }

        fun setAppBarLayout(appBarLayout: AppBarLayout?): Builder = apply { this.appBarLayout = appBarLayout }

        fun setContentLayout(contentLayout: ViewGroup?): Builder = apply { this.contentLayout = contentLayout }

        fun setPanel(isPanel: Boolean): Builder = apply { this.isPanel = isPanel }

        fun setToolbar(toolbar: Toolbar?): Builder = apply { this.toolbar = toolbar }

        fun setToolbarDivider(toolbarDivider: View?): Builder = apply { this.toolbarDivider = toolbarDivider }

        fun setToolBarType(toolBarType: Int): Builder = apply { this.toolBarType = toolBarType }

        fun setUrlHtTitle(urlHtTitle: String?): Builder = apply { this.urlHtTitle = urlHtTitle }

        fun setWebView(webView: AccountWebView?): Builder = apply { this.webView = webView }

        fun setClientTitleAction(action: ClientTitleAction): Builder = apply { this.action = action }

        fun build(): ClientTitleObserver = ClientTitleObserver(this)
    }
}
