/*
 * Shows a security web page inside this member-detail card, using a WebViewWrapper handed in from
 * outside, and answers the page's native UI commands. Call updateWebViewWrapper before update;
 * until then update only stores the info. On first binding, update loads the home URL and shows a
 * loading overlay; on later calls it reloads. When a load succeeds, a main-thread coroutine waits
 * LOADING_DELAY_TIME, moves the web view into flSecurityContent and hides the overlay.
 * clearWebViewWrapperUiListener detaches the card and cancels any pending attach.
 */
package com.heytap.familyguard.member.ui.card

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.bean.MemberSecurityInfo
import com.heytap.familyguard.member.databinding.MemberDetailSecurityCardViewContentBinding
import com.heytap.familyguard.member.web.LoadingViewManager
import com.heytap.familyguard.member.web.SecureEventWebViewActivity
import com.heytap.familyguard.member.web.WebViewWrapper
import com.heytap.familyguard.member.web.js.NativeUICommandInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.heytap.familyguard.leavemessage.R as leavemessageR

class MemberDetailSecurityCardView : MemberDetailCommonCardView, NativeUICommandInterface {
    /**
     * Pending delayed attach. It is replaced on each load success and cancelled on clear, so a
     * detached card never adds the web view late.
     */
    private var showWebViewJob: Job? = null
    private lateinit var mLoadingManager: LoadingViewManager
    /**
     * The web page calls this through the command interface. It needs initOther to have run first,
     * because mLoadingManager is lateinit.
     */
    override fun showLoadingView(load: Boolean) {
        OppoLog.d(TAG, "showLoadingView $load")
        if (load) mLoadingManager.show()
        else mLoadingManager.dismiss()
    }

    /**
     * Last non-null info given to update. The click handlers and fetchH5Parms read it.
     */
    private var info: MemberSecurityInfo? = null
    /**
     * Set only by updateWebViewWrapper. While it is null, update does nothing beyond storing info.
     */
    private var webViewWrapper: WebViewWrapper? = null
    private lateinit var databind: MemberDetailSecurityCardViewContentBinding

    override fun getCategory(): String {
        return resources.getString(R.string.main_card_frame_secure_event)
    }

    override fun getViewType() = 3

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {}

    override fun initOther(context: Context) {
        super.initOther(context)
        mLoadingManager = LoadingViewManager(context, this)
        (parentBinding.mainFrameContentLayout.layoutParams as LinearLayout.LayoutParams).apply {
            topMargin = 0
        }.apply {
            parentBinding.mainFrameContentLayout.layoutParams = this
        }
        parentBinding.rlContentTitleLayout.visibility = View.GONE

        // Taps do nothing until update has stored a non-null info.
        parentBinding.rlCategoryLayout.setOnClickListener {
            openSecureEventWeb(context, info)
        }

    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        databind = MemberDetailSecurityCardViewContentBinding.inflate(layoutInflater)
        return databind.root
    }

    /**
     * Returns false for a null view, or when the view is not a direct child of flSecurityContent.
     */
    private fun checkWebViewAdded(view: View?): Boolean {
        var added = false
        view?.let {
            databind.flSecurityContent.children.forEach {
                if (it == view) added = true
            }
        }
        OppoLog.i(TAG, "checkWebViewAdded $added")
        return added
    }

    fun update(info: MemberSecurityInfo?) {
        if (info == null) {
            OppoLog.i(TAG, "update null return")
            return
        }

        this.info = info
        info?.run {
            OppoLog.d(TAG, "update url empty:" + TextUtils.isEmpty(securityHomeUrl))
            // With an empty home URL the wrapper is left untouched; only info is replaced.
            if (!TextUtils.isEmpty(securityHomeUrl)) {
                webViewWrapper?.let { webViewWrapper ->
                    val changed = webViewWrapper.uiCommandInterface == null
                    webViewWrapper.uiCommandInterface = this@MemberDetailSecurityCardView
                    webViewWrapper.setLoadListener(object : WebViewWrapper.LoadListener {
                        override fun onLoadSuccess() {
                            showWebViewJob?.cancel()
                            // For example, a success at t attaches the view at t+1000 ms. A second
                            // success before then cancels the first job, so only one attach runs.
                            showWebViewJob = GlobalScope.launch(Dispatchers.Main) {
                                delay(LOADING_DELAY_TIME)
                                addWebViewToContent(webViewWrapper.view)
                            }
                        }

                        override fun onLoadErr() {}

                        override fun onStart() {}
                    })

                    if (changed) {
                        OppoLog.d(TAG, "update webViewWrapper set uiCommandInterface")
                        // The overlay is shown only when the web view is not already in the frame.
                        // addWebViewToContent hides it again.
                        if (!checkWebViewAdded(
                                webViewWrapper.view
                            )
                        ) showOrHideAppLoadingView(true)
                        webViewWrapper.setType(3)
                        webViewWrapper.loadUrl(WebViewWrapper.generateArrowUrl(securityHomeUrl))
                    } else {
                        webViewWrapper?.reload()
                        OppoLog.d(TAG, "update webViewWrapper reuse")
                    }

                }
            }
        }
    }

    /**
     * A null userId or securityAllUrl is sent as an empty string. Exceptions from starting the
     * activity are logged, not rethrown.
     */
    private fun openSecureEventWeb(context: Context, info: MemberSecurityInfo?) {
        info?.apply {
            try {
                StatUtil.reportCountOnce(BaseApplication.context, "event_enter_security")
                val intent = Intent(context, SecureEventWebViewActivity::class.java)
                intent.putExtra("extra_secure_event_userid", originInfo?.userId ?: "")
                intent.putExtra("extra_secure_event_url", securityAllUrl ?: "")
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                context.startActivity(intent)
            } catch (e: Exception) {
                OppoLog.e(TAG, "openSecureEventWeb exception: $e")
            }
        }
    }

    private fun showOrHideAppLoadingView(show: Boolean) {
        if (show) databind.clLoading.visibility = View.VISIBLE
        else databind.clLoading.visibility = View.GONE
    }

    /**
     * The user id is passed as null when info or its originInfo is null.
     */
    override fun fetchH5Parms(listener: NativeUICommandInterface.OnFetchH5ParmsListener?) {
        listener?.onFetched(
            info?.run { originInfo?.userId },
            SingletonRepository.getInstance().userToken.value,
            OpenIdManager.getVaidString(false),
            SingletonRepository.getInstance().tokenDeviceId,
            context.packageName
        )
    }

    /**
     * Null messages are ignored.
     */
    override fun showToast(msg: String?) {
        msg?.let {
            CancelPrevToast.toast(context, msg, 0)
        }
    }

    override fun clickSafeEvent() {
        OppoLog.i(TAG, "clickSafeEvent")
        // Without a network connection the page is not opened; a toast is shown instead.
        if (Utils.isNetWorkConnected(context)) openSecureEventWeb(context, info)
        else {
            CancelPrevToast.toast(context, context.getString(leavemessageR.string.network_invalid))
        }
    }

    override fun clickDataCircle() {}

    fun updateWebViewWrapper(webViewWrapper: WebViewWrapper) {
        OppoLog.i(TAG, "updateWebViewWrapper")
        this.webViewWrapper = webViewWrapper
    }

    /**
     * The view is removed from any previous parent first, because a view cannot have two parents.
     * The overlay is hidden even when webView is null or already added.
     */
    fun addWebViewToContent(webView: View?) {
        OppoLog.i(TAG, "addWebViewToContent $webView")
        webView?.let {
            if (!checkWebViewAdded(it)) {
                (it.parent as? ViewGroup)?.removeView(it)
                databind.flSecurityContent.addView(it)
            }
        }
        showOrHideAppLoadingView(false)
    }

    /**
     * After this, the next update with the same wrapper sees a null interface and performs a full
     * load.
     */
    fun clearWebViewWrapperUiListener() {
        webViewWrapper?.apply {
            uiCommandInterface = null
            clearListener()
        }

        showWebViewJob?.cancel()
    }

    override fun statisticsByType(type: Int) {
    }

    companion object {
        const val TAG = "MemberDetailSecurityCardView"
        /**
         * In milliseconds; passed to delay before the web view is attached.
         */
        const val LOADING_DELAY_TIME: Long = 1000
    }
}
