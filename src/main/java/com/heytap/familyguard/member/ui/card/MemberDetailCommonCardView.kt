/*
 * Provides the shared frame for member detail cards. A subclass supplies a view type, a category
 * label and an optional body view, and construction inflates these into a common binding whose
 * main content is clipped to rounded corners. Callers then drive the card through the loading
 * animation, title, update time, tip text and up to three bottom buttons. A tap on the card is
 * passed to every registered listener along with the card's view type and the tapped view's id. A
 * sort guide tooltip is shown against the main content until the user dismisses it, and a stored
 * flag then keeps it from showing again.
 */
package com.heytap.familyguard.member.ui.card

import com.coui.appcompat.theme.AttrColorUtil
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.darkmode.DarkModeUtil
import com.coui.appcompat.tooltips.COUIToolTips
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.map.data.NotifyResponse
import com.heytap.familyguard.map.network.NotifyPermissionOpenListener
import com.heytap.familyguard.map.utils.TopTipsUtil
import com.heytap.familyguard.member.databinding.MemberDetailCommonCardBinding
import java.util.ArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 数据加载流程：
 * 1.数据加载前调用showLoadingView显示加载动画
 * 2.真实数据加载完成后调用hideLoadingView关闭加载动画，
 * 异常情况：
 * 1.部分卡片可直接调用updateMainContentTips显示字符串，代替具体卡片异常时的内容显示
 * 2.底部操作按钮
 */


abstract class MemberDetailCommonCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle), IErrorTipsViewInterface {
    companion object {
        const val TAG = "MemberDetailCommonCardView"
        /**
         * Corner radius in dp. It is converted to pixels on every outline computation, so 12 dp is
         * 36 px on a 3.0 density screen.
         */
        const val RADIUS = 12F
    }

    /**
     * View 分类
     */
    abstract fun getViewType(): Int
    /**
     * This fills tvCategory inside initView, which runs from the base constructor, so subclass
     * property initializers have not run yet when it is called.
     */
    abstract fun getCategory(): String
    lateinit var parentBinding: MemberDetailCommonCardBinding

    //取表示时间的key
    private var timePreKey: Preferences.Key<Long>? = null
    /**
     * A listener is added only when it is not already present, compared with contains, so
     * registering the same listener twice still gives one callback per click.
     */
    protected var viewClickListener: MutableList<ViewOnClickListener> = ArrayList()
    protected var notifyPermissionOpenListener: NotifyPermissionOpenListener? = null

    /**
     * The tooltip is created on the first request to show it and reused on later requests, so its
     * content and dismiss flag are set only once.
     */
    private var guideTips: COUIToolTips? = null

    private var job: Job? = null

    private val lifeCycleScope: LifecycleCoroutineScope? by lazy {
        if (context is AppCompatActivity) {
            return@lazy context.lifecycleScope
        }
        return@lazy null
    }

    protected fun getGuideTips(): COUIToolTips? = guideTips

    protected fun setGuideTips(value: COUIToolTips?) {
        guideTips = value
    }

    /**
     * Subclasses return their body view here. A non-null result is added to
     * mainFrameContentLayout, and null leaves that frame empty.
     */
    open fun inflateContentView(layoutInflater: LayoutInflater): View? {
        return null
    }

    /**
     * This runs after initView, so parentBinding is already inflated and subclasses may use it
     * here.
     */
    open fun initOther(context: Context) {}

    fun initView() {
        OppoLog.i(TAG, "initView")
        setBackgroundColor(AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.couiColorBackground))

        // With attachToParent set to true, the common layout becomes a child of this LinearLayout.
        // This property stays uninitialized until this line runs, and every updater below depends
        // on it.
        parentBinding = MemberDetailCommonCardBinding.inflate(LayoutInflater.from(context), this, true)
        // 默认设置分类标签
        parentBinding.tvCategory.text = getCategory()

        val inflater = LayoutInflater.from(context)
        // Inside apply, addView places the body view in the frame, and requestLayout is then
        // called on that body view.
        inflateContentView(inflater)?.apply {
            val temp = layoutParams
            OppoLog.i(TAG, "layout params:${temp?.width} ${temp?.height}")
            parentBinding.mainFrameContentLayout.addView(this)
            requestLayout()
        }
        // The listener receives this card as v, so registered listeners get the card's own id
        // along with getViewType().
        setOnClickListener { v ->
            notifyViewOnClick(getViewType(), v.id)
        }
        // This replaces any layout params set from XML with full width and wrap-content height.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        // Clipping applies only to llMainContent, not to the whole card.
        setOutLine(parentBinding.llMainContent)
    }

    private val singleThread by lazy {
        Executors.newFixedThreadPool(1)
    }

    private val singleDispatcher by lazy {
        singleThread.asCoroutineDispatcher()
    }

    @SuppressLint("ResourceType")
    private fun doActionNotifyOpen(scope: CoroutineScope) {
        val launch = scope.launch(singleDispatcher) {
            val notifyOpenListener = notifyPermissionOpenListener
            if (notifyOpenListener == null) {
                OppoLog.i(TAG, "notifyOpenListener is null")
                return@launch
            }
            val notifyResponse: NotifyResponse = notifyOpenListener.onNotifyOpen()
            OppoLog.i(TAG, "notifyResponse : $notifyResponse")
            withContext(Dispatchers.Main) {
                when (notifyResponse.code) {
                    0 -> {

                        Toast.makeText(
                            context,
                            context.resources.getString(com.heytap.familyguard.map.R.string.error_tips_notify_success),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        if (TopTipsUtil.isNotifyNeedRemain(notifyResponse)) {
                            launch(Dispatchers.Main) {
                                val h = TopTipsUtil.convertToHours(notifyResponse.remainTime)
                                val tips = context.resources.getQuantityString(
                                    com.heytap.familyguard.member.R.plurals.remind_again_after_xx_hours,
                                    h,
                                    h
                                )
                                CancelPrevToast.toast(context, tips)
                            }
                        } else if (Utils.isNetworkError(notifyResponse.code)) {
                            OppoLog.e(TAG, "notifyOpen network error")
                            showNetworkInvalidToast()
                        } else {
                            OppoLog.e(TAG, "notifyOpen fail")
                        }
                    }
                }
            }
        }
        if (scope !is LifecycleCoroutineScope) {
            job = launch
        }
    }

    private fun setOutLine(view: View) {
        // The outline is read from the view's current width and height each time it is requested,
        // so the rounded corners follow size changes. A null view or outline leaves the outline
        // unset.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    outline.setRoundRect(0, 0, view.width, view.height, ScreenUtils.dip2pxFloat(context, RADIUS))
                }
            }
        }
        view.clipToOutline = true
    }

    fun showLoadingView() {
        // If the animation is already playing, the view is made visible and the method returns
        // without restarting it. Otherwise the night or day animation file is chosen by dark mode,
        // and post delays loading and playing it until the view's message queue runs.
        parentBinding.loadingView.apply {
            visibility = VISIBLE
            if (isAnimating) {
                OppoLog.d(TAG, "Animating is showing")
                return@apply
            }
            OppoLog.i(TAG, "Animating ready showing")
            clearAnimation()
            visibility = View.VISIBLE
            if (DarkModeUtil.isNightMode(context)) {
                post {
                    setAnimation("loading_night.json")
                    playAnimation()
                }
            } else {
                post {
                    setAnimation("loading.json")
                    playAnimation()
                }
            }
        }
    }

    fun hideLoadingView() {
        // This hides the view before cancelling the animation. showLoadingView can restart it
        // later because it checks isAnimating.
        parentBinding.loadingView.apply {
            visibility = View.GONE
            cancelAnimation()
        }
    }


    fun updateMainContentTitle(title: String) {
        parentBinding.tvTitle.text = title
    }

    fun updateTime(time: String) {
        parentBinding.tvUpdateTime.text = time
    }

    /**
     * This toggles only the title row, rlContentTitleLayout. Tip text and buttons keep their own
     * visibility.
     */
    fun updateMainContentLayoutVisible(visible: Boolean) {
        if (visible) {
            parentBinding.rlContentTitleLayout.visibility = View.VISIBLE
        } else {
            parentBinding.rlContentTitleLayout.visibility = View.GONE
        }
    }

    fun updateMainContentTipsVisible(visible: Boolean) {
        if (visible) {
            parentBinding.tvCommonTips.visibility = View.VISIBLE
        } else {
            parentBinding.tvCommonTips.visibility = View.GONE
        }
    }

    /**
     * This sets only the text and color. Visibility is left to updateMainContentTipsVisible, and
     * updateErrorTips does both in one call.
     */
    fun updateMainContentTips(tips: String, isEmphasize: Boolean) {
        OppoLog.d(TAG, "updateMainContentTips $isEmphasize")
        parentBinding.tvCommonTips.text = tips
        if (isEmphasize) {
            parentBinding.tvCommonTips.setTextColor(resources.getColor(com.heytap.familyguard.member.R.color.member_content_tips_color_emphasize))
        } else {
            parentBinding.tvCommonTips.setTextColor(resources.getColor(com.heytap.familyguard.member.R.color.member_content_tips_color))
        }
    }

    /**
     * Each bottom-button setter also makes the shared rlTipsButtonLayout visible, and none of
     * these methods hides it or a button again. text is a string resource id that goes to setText,
     * not a literal.
     */
    fun updateBottomLeftButton(text: Int, onClickListener: OnClickListener) {
        parentBinding.rlTipsButtonLayout.visibility = View.VISIBLE
        parentBinding.btnLeft.visibility = View.VISIBLE
        parentBinding.btnLeft.setText(text)
        parentBinding.btnLeft.setOnClickListener(onClickListener)
    }

    fun updateBottomMiddleButton(text: Int, onClickListener: OnClickListener) {
        parentBinding.rlTipsButtonLayout.visibility = View.VISIBLE
        parentBinding.btnMiddle.visibility = View.VISIBLE
        parentBinding.btnMiddle.setText(text)
        parentBinding.btnMiddle.setOnClickListener(onClickListener)
    }

    fun updateBottomRightButton(text: Int, onClickListener: OnClickListener) {
        parentBinding.rlTipsButtonLayout.visibility = View.VISIBLE
        parentBinding.btnRight.visibility = View.VISIBLE
        parentBinding.btnRight.setText(text)
        parentBinding.btnRight.setOnClickListener(onClickListener)
    }

    override fun setTimeKey(timeKey: Preferences.Key<Long>) {
        this.timePreKey = timeKey
    }

    /**
     * This is the application-wide preferences store, read and written here only for the sort
     * guide flag.
     */
    val dataStore: DataStore<Preferences> by lazy {
        BaseApplication.context.dataStore
    }

    fun updateTimeVisible(visible: Boolean) {
        if (visible) {
            parentBinding.tvUpdateTime.visibility = View.VISIBLE
        } else {
            parentBinding.tvUpdateTime.visibility = View.GONE
        }
    }


    /**
     * This and notifyViewOnClick lock the same instance, so registration from another thread
     * cannot change the list while a click is being dispatched.
     */
    @Synchronized
    override fun setViewOnClickListener(listener: ViewOnClickListener) {
        if (!viewClickListener.contains(listener)) {
            viewClickListener.add(listener)
        }
    }

    @Synchronized
    fun notifyViewOnClick(viewType: Int, id: Int) {
        viewClickListener.forEach {
            it.onClick(viewType, id)
        }
    }

    private fun showNetworkInvalidToast() {
        context?.run {
            val error: String = resources.getString(com.heytap.familyguard.common.R.string.common_network_invalid)
            CancelPrevToast.toast(this, error)
        }
    }

    override fun setNotifyOpenListener(listener: NotifyPermissionOpenListener) {
        this.notifyPermissionOpenListener = listener
    }

    /**
     * Error tips always use the non-emphasized color and are made visible right away.
     */
    override fun updateErrorTips(tips: String) {
        updateMainContentTips(tips, false)
        updateMainContentTipsVisible(true)
    }


    /**
     * When show is false, any existing tooltip is dismissed. When show is true, the flag is read
     * synchronously on the calling thread, with a default of true, so the tooltip appears until
     * its first dismissal. The dismissal saves false on the IO dispatcher, and after that write
     * later calls do nothing.
     */
    fun updateGuideTips(show: Boolean) {
        if (!show) {
            guideTips?.dismiss()
        } else {
            if (dataStore.readBooleanSync(PreferenceKeys.MEMBER_CARD_SORT_GUIDE_TIPS_SHOW,
                    true
                )
            ) {
                if (getGuideTips() == null) {
                    val tips = COUIToolTips(context)
                    tips.setDismissOnTouchOutside(true)
                    tips.setContent(
                        context.resources.getString(
                            com.heytap.familyguard.member.R.string.member_detail_sort_tips
                        )
                    )
                    setGuideTips(
                        tips
                    )
                }
                // The dismiss listener is set again on every show, so it stays in place for the
                // current tooltip.
                guideTips?.setOnDismissListener {
                    GlobalScope.launch(Dispatchers.IO) {
                        dataStore.saveData(
                            PreferenceKeys.MEMBER_CARD_SORT_GUIDE_TIPS_SHOW,
                            false
                        )
                    }
                }
                // 4: display direction of the tooltip relative to the anchor
                guideTips?.showWithDirection(
                    parentBinding.llMainContent,
                    4,
                    false
                )
            }
        }
    }

    /**
     * Only the animation is cancelled when the card is detached. Visibility stays as it was, so
     * showLoadingView restarts the animation on its next call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentBinding.loadingView.apply {
            cancelAnimation()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * initView must run before initOther because initOther relies on the inflated binding. This
     * block runs after the property initializers written above it.
     */
    init {
        initView()
        initOther(context)
    }
}
