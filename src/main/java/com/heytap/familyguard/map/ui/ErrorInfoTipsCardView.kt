/*
 * A card that shows an error tip with an icon, a text, an ignore action and a notify-open action.
 * Showing the card is gated by ErrorTipsCardManager for the stored user, card type and reason, and
 * ignoring writes the already-shown mark before hiding the card. Notify-open calls the listener on
 * a one-thread executor, inside the activity lifecycleScope or else GlobalScope. On success it
 * saves the current time under timeKey in the shared DataStore and shows a toast; when the
 * response says to wait, it toasts the remaining hours instead. The executor is shut down on
 * detach and made again on attach.
 */
package com.heytap.familyguard.map.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.GlobalThemeUtil
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.map.databinding.InfoErrorTipsCardMapBinding
import com.heytap.familyguard.map.network.NotifyPermissionOpenListener
import com.heytap.familyguard.map.network.ViewOnClickListener
import com.heytap.familyguard.map.utils.TopTipsUtil
import com.heytap.familyguard.member.ErrorTipsCardManager
import com.coui.appcompat.theme.AttrColorUtil
import com.coui.appcompat.pressfeedback.PressFeedbackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ErrorInfoTipsCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var viewOnClickListener: ViewOnClickListener? = null
    private var notifyOpenListener: NotifyPermissionOpenListener? = null
    /**
     * Set through setTimeKey; if it is never set, a successful notify only logs and no time is
     * stored.
     */
    private var timeKey: Preferences.Key<Long>? = null
    private var cardType = 0
    private var reason = 0
    private var userId = ""
    /**
     * Null when the context is not an AppCompatActivity; clicks then launch in GlobalScope
     * instead.
     */
    private val lifeCycleScope: LifecycleCoroutineScope? by lazy {
        (context as? AppCompatActivity)?.lifecycleScope
    }
    /**
     * Holds only the latest notify job launched outside a lifecycle scope, so that
     * onDetachedFromWindow can cancel it.
     */
    private var job: Job? = null

    /**
     * One worker thread, so notify requests run one at a time in click order. It is shut down on
     * detach and made again on attach.
     */
    private var singleThread: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * A getter, so each launch wraps whatever executor singleThread holds now, including the one
     * made again after reattach.
     */
    private val singleDispatcher
        get() = singleThread.asCoroutineDispatcher()

    /**
     * The identifiers are stored on every call, even when hiding. Only VISIBLE is checked: if
     * shouldShowTips is false the method returns and the current visibility stays as it was. GONE
     * and INVISIBLE are always applied.
     */
    fun setSelfVisible(userId: String = "", cardType: Int = 0, reason: Int = 0, visibility: Int) {
        this.userId = userId
        this.cardType = cardType
        this.reason = reason
        val shouldShowTips = ErrorTipsCardManager.shouldShowTips(userId, cardType, reason)
        if (visibility == View.VISIBLE) {
            OppoLog.i(TAG, "setSelfVisible $reason shouldShow:$shouldShowTips")
            if (!shouldShowTips) {
                return
            }
        }
        OppoLog.i(TAG, "setSelfVisible visibility11:$visibility")
        super.setVisibility(visibility)
    }

    /**
     * Runs from the init block, which assigns the lateinit databind before any public method can
     * use it.
     */
    private fun initView(context: Context) {
        databind = InfoErrorTipsCardMapBinding.inflate(LayoutInflater.from(context), this)
        PressFeedbackHelper.applyPressFeedback(databind.tvIgnore)
        PressFeedbackHelper.applyPressFeedback(databind.tvNotifyOpen)
        databind.tvIgnore.setOnClickListener {
            OppoLog.d(TAG, "ignore click $viewOnClickListener")
            // 写标记
            ErrorTipsCardManager.writeAlreadyShow(userId, cardType, reason)
            setSelfVisible(visibility = View.GONE)
        }

        databind.tvNotifyOpen.setOnClickListener {
            val scope = lifeCycleScope ?: GlobalScope
            doActionNotifyOpen(scope)
        }
        setBackgroundColor(AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.d))

        setOutLine(databind.root)
    }

    @SuppressLint("ResourceType")
    private fun doActionNotifyOpen(scope: CoroutineScope) {
        // onNotifyOpen runs on the single worker thread, off the main thread, and in click order.
        val isNotifyJob = scope.launch(singleDispatcher) {
            // The listener is read once, so the null check and the call use the same instance.
            val notifyListener = notifyOpenListener
            if (notifyListener == null) {
                OppoLog.i(TAG, "notifyOpenListener is null")
                return@launch
            }
            val notifyOpenResponse = notifyListener.onNotifyOpen()
            // 弹出toast
            if (TopTipsUtil.isNotifySuccess(notifyOpenResponse)) {
                // The time is saved on the worker thread before the toast, and only on success.
                setCurrentTime()
                // withContext keeps this coroutine waiting until the toast is shown. The
                // remaining-time branch instead starts a child launch, which the parent job still
                // waits for before it completes.
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    context.let {
                        val succeededTips =
                            it.resources.getString(com.heytap.familyguard.map.R.string.error_tips_notify_success)
                        CancelPrevToast.toast(it, succeededTips)
                    }
                }
            } else if (TopTipsUtil.isNotifyNeedRemain(notifyOpenResponse)) {
                launch(kotlinx.coroutines.Dispatchers.Main) {
                    // The same hour count picks the plural form and fills the format argument; for
                    // example, 3 picks the plural form for 3 and prints 3.
                    val converHours = TopTipsUtil.convertToHours(notifyOpenResponse.remainTime)
                    context.let {
                        CancelPrevToast.toast(
                            it,
                            it.resources.getQuantityString(
                                com.heytap.familyguard.map.R.plurals.remind_again_after_xx_hours,
                                converHours,
                                converHours
                            )
                        )
                    }
                }
            } else if (TopTipsUtil.isNotifyFailed(notifyOpenResponse)) {
                OppoLog.i(TAG, "notifyOpen is failed")
            } else {
                OppoLog.i(TAG, "notifyOpen other response")
            }
        }
        // Lifecycle scopes cancel their own jobs; other scopes are cancelled on detach
        if (scope !is LifecycleCoroutineScope) {
            job = isNotifyJob
        }
    }

    private suspend fun setCurrentTime() {
        timeKey?.let { dataStore.saveData(it, System.currentTimeMillis()) }
            ?: OppoLog.i(TAG, "timeKey is null, failed.")
    }

    /**
     * The corners are rounded at RADIUS dp, turned into pixels, and the view's size is read each
     * time an outline is asked for. clipToOutline then cuts the content to that shape.
     */
    private fun setOutLine(view: View) {
        OppoLog.i(TAG, "setOutLine")
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // With no view, the outline is left unchanged.
                view ?: return
                outline?.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    ScreenUtils.dip2pxFloat(context, RADIUS)
                )
            }
        }
        view.clipToOutline = true
    }

    /**
     * An executor stopped with shutdownNow cannot run new tasks, so a view that is attached again
     * gets a fresh one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (singleThread.isShutdown) {
            singleThread = Executors.newFixedThreadPool(1)
        }
    }

    /**
     * Cancels the kept job, then interrupts the worker; jobs in a lifecycle scope are left to that
     * lifecycle.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        singleThread.shutdownNow()
    }

    /**
     * Resolved on first use: the theme's primary color, with a color resource as fallback.
     */
    private val tipsActionPressedColor by lazy {
        GlobalThemeUtil.getThemeAppliedGlobalThemeAttrColor(
            context,
            com.coui.appcompat.R.attr.couiColorPrimary,
            context.getColor(com.coui.appcompat.R.color.b)
        )
    }

    private val tipsActionDisabledColor by lazy {
        GlobalThemeUtil.getThemeAppliedGlobalThemeAttrColor(
            context,
            com.coui.appcompat.R.attr.l,
            context.getColor(com.coui.appcompat.R.color.a)
        )
    }

    /**
     * Changes only the text color of the notify action, not whether it can be clicked.
     */
    fun setItemColor(isClickable: Boolean) {
        val color = if (isClickable) tipsActionPressedColor else tipsActionDisabledColor
        databind.tvNotifyOpen.setTextColor(color)
    }

    lateinit var databind: InfoErrorTipsCardMapBinding

    /**
     * Kotlin runs initializers in the order they are written. This block comes after singleThread
     * and the lazy delegates, so they exist before initView runs.
     */
    init {
        initView(context)
    }

    fun updateErrorTipsNotifyOpenButtonVisible(isVisible: Boolean) {
        if (isVisible) {
            databind.tvNotifyOpen.visibility = View.VISIBLE
        } else {
            databind.tvNotifyOpen.visibility = View.GONE
        }
    }

    fun updateTipsVisible(isVisible: Boolean) {
        if (isVisible) {
            databind.tvTips.visibility = View.VISIBLE
        } else {
            databind.tvTips.visibility = View.GONE
        }
    }

    fun setIconDrawable(drawable: Drawable) {
        databind.ivTipsIcon.setImageDrawable(drawable)
    }

    /**
     * Sets again a click handler that behaves the same as the one made in initView.
     */
    fun setNotifyOpen() {
        databind.tvNotifyOpen.setOnClickListener {
            val scope = lifeCycleScope ?: GlobalScope
            doActionNotifyOpen(scope)
        }
    }

    fun setNotifyOpenListener(notifyOpenListener: NotifyPermissionOpenListener) {
        this.notifyOpenListener = notifyOpenListener
    }

    fun setTimeKey(keyValue: Preferences.Key<Long>) {
        timeKey = keyValue
    }

    fun setViewOnClickListener(viewOnClickListener: ViewOnClickListener) {
        this.viewOnClickListener = viewOnClickListener
    }

    fun updateTips(tips: String) {
        databind.tvTips.text = tips
    }

    companion object {
        const val TAG = "Map_ErrorInfoTipsCardView"
        const val HOURS_OF_ONE_DAY = 24
        const val RADIUS = 12f
        const val DELAY_TIME = 500L
        /**
         * One DataStore from the application context, shared by all instances and used by
         * setCurrentTime.
         */
        val dataStore: DataStore<Preferences> by lazy { BaseApplication.context.dataStore }
    }
}
