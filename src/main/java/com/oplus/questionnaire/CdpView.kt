/*
 * A card view hosts content delivered by a CdpSpaceService, fades it in or out, and records an
 * exposure only when the card is fully on screen. The init block builds the service with this
 * view's own lifecycle owner, a callback object and a main-thread coroutine scope. The callback
 * inserts each delivered view; for remote data it waits for the first global layout before
 * recording exposure and listening for scrolls. Window attach and window visibility move the
 * private lifecycle between CREATED, RESUMED and CREATED again. release drives it to DESTROYED and
 * tears down listeners, pending delayed checks, the service and the scope.
 */
package com.oplus.questionnaire

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import questionnaire.util.fadeIn
import questionnaire.util.fadeOut
import callback.CdpCallback
import com.oplus.questionnaire.core.CdpLifeCycleOwner
import com.oplus.questionnaire.data.constant.DataSource
import com.oplus.questionnaire.data.constant.ExposeSource
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import com.oplus.questionnaire.data.update.UpdateModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import questionnaire.view.SpaceView
import cdp.space.CdpSpaceService
import questionnaire.QuestionnaireLog

/**
 * 问卷卡片View
 */
class CdpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), ViewTreeObserver.OnScrollChangedListener {
    /**
     * Assigned in init only after initListener has run, because the constructor needs
     * cardLoadListener to exist already.
     */
    private lateinit var cardLoader: CdpSpaceService
    private lateinit var cardLoadListener: CdpSpaceService.Callback

    /**
     * Reused by every visibility check so that getLocalVisibleRect does not allocate on each
     * scroll event.
     */
    private val visibleRect = Rect()
    /**
     * The last recorded visibility state used by the delayed scroll checks; it shares its name
     * with the method isFullyVisible(), which measures the current state.
     */
    private var isFullyVisible = false

    /**
     * Handed to the service and used by onUpdate; once release cancels it, no further update work
     * can launch.
     */
    private val coroutineScope = MainScope()

    /**
     * Runs the one-second delayed checks on the main thread; release clears every pending runnable
     * through removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper()) // 用于延迟判断的Handler

    /**
     * Stays true from the first scroll event until a delayed check finishes, so a burst of scroll
     * events schedules only one check.
     */
    private var isScrolling = false

    /**
     * The card counts as visible only when no pixel is clipped. For example, a 1080x300 card with
     * 200 px scrolled off screen gives a visible rect height of 100, which is not 300, so the
     * result is false.
     */
    private fun isFullyVisible(): Boolean {
        return isShown &&
                isAttachedToWindow &&
                getLocalVisibleRect(visibleRect) &&
                visibleRect.width() == measuredWidth &&
                visibleRect.height() == measuredHeight
    }

    /**
     * 卡片事件回调
     */
    private var cdpCallback: CdpCallback? = null

    fun setCdpCallback(cdpCallback: CdpCallback?) {
        this.cdpCallback = cdpCallback
    }

    private var dataCallback: DataListener? = null

    fun setDataCallback(dataCallback: DataListener?) {
        this.dataCallback = dataCallback
    }

    /**
     * Receives the data from every onReady call, including null, before the view decides whether
     * to show or hide.
     */
    interface DataListener {
        fun onDataChanged(spaceDataEntity: SpaceDataEntity?)
    }

    /**
     * Passed to the service; its state is driven only by this view's attach, window visibility and
     * release.
     */
    private val lifecycleOwner = CdpLifeCycleOwner()

    /**
     * All three sources record an exposure only when the card is fully visible; they differ only
     * in what they log, and any other source does nothing.
     */
    private fun triggerExpose(exposeSource: ExposeSource) {
        when (exposeSource) {
            ExposeSource.VISIBILITY_CHANGE_EXPOSE -> {
                if (isFullyVisible()) {
                    cardLoader.recordExposure()
                    QuestionnaireLog.debug("CdpViewLog", "可见性改变触发曝光")
                }
            }

            ExposeSource.SCROLL_CHANGE_EXPOSE -> {
                if (isFullyVisible()) {
                    cardLoader.recordExposure()
                    QuestionnaireLog.debug("CdpViewLog", "处理埋点消息：当前滑动位置在可见区域内，上报曝光")
                } else {
                    QuestionnaireLog.debug(
                        "CdpViewLog",
                        "处理埋点消息：当前滑动位置不在可见区域内，不能触发曝光"
                    )
                }
            }

            ExposeSource.UPDATE_DATA_EXPOSE -> {
                if (isFullyVisible()) {
                    cardLoader.recordExposure()
                    QuestionnaireLog.debug("CdpViewLog", "数据刷新触发曝光")
                }
            }

            else -> {

            }
        }
    }

    /**
     * Child removal and GONE are inside the block handed to fadeOut, so they happen whenever
     * fadeOut runs it, not necessarily before the log line.
     */
    private fun hideView() {
        fadeOut {
            this.removeAllViews()
            this.visibility = GONE
        }
        QuestionnaireLog.debug("CdpViewLog", "hideView")
    }

    // 延迟1秒后的处理逻辑
    private val onDelayedScrollExpose: () -> Unit = {
        QuestionnaireLog.debug("CdpViewLog", "处理延迟消息，可见1s后,确定是否可以验证：${!isFullyVisible}")
        if (!isFullyVisible) {
            // 如果不可见，则视为一次曝光
            triggerExpose(ExposeSource.SCROLL_CHANGE_EXPOSE)
            // Set even if triggerExpose found the card clipped at that moment, so later
            // visible-start scroll cycles skip exposure until a hidden-start scroll clears the
            // flag.
            isFullyVisible = true
        }
        // 重置标志位
        isScrolling = false
    }

    /**
     * Posted when a scroll cycle started with the card not fully visible; after one second it
     * records an exposure if the card has since become fully visible.
     */
    private val onDelayedHiddenExpose:()->Unit = {
        QuestionnaireLog.debug("CdpViewLog", "处理延迟消息，不可见1s后开始验证")
        // 只要到不可见了就符合验证的条件
        triggerExpose(ExposeSource.SCROLL_CHANGE_EXPOSE)
        // Keeps the flag in step with what triggerExpose saw, so a card that stays visible is not
        // recorded again.
        isFullyVisible = isFullyVisible()
        // 重置标志位
        isScrolling = false
    }

    /**
     * VISIBLE and the EVENT_SHOW callback are both inside the fadeIn block, so the host hears of
     * the card when fadeIn runs it.
     */
    private fun showView() {
        fadeIn {
            this.visibility = VISIBLE
            cdpCallback?.callback(EVENT_SHOW, "card view shown", null)
        }
        QuestionnaireLog.debug("CdpViewLog", "showView")
    }

    /**
     * 核心：处理Window attach事件
     */
    override fun onAttachedToWindow() {
        // Only reaches CREATED here; ON_START and ON_RESUME arrive later from
        // onWindowVisibilityChanged.
        super.onAttachedToWindow()
        // 将生命周期状态置为CREATED
        lifecycleOwner.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        QuestionnaireLog.debug("CdpViewLog", "onAttachedToWindow")
    }

    /**
     * 核心：处理Window detach事件
     */
    override fun onDetachedFromWindow() {
        // Detaching leaves the lifecycle unchanged; only release moves it to DESTROYED.
        super.onDetachedFromWindow()
        QuestionnaireLog.debug("CdpViewLog", "onDetachedFromWindow")
    }

    /**
     * Scroll events at 0, 100 and 500 ms schedule a single check at 1000 ms. The next event after
     * that check starts a new cycle. The listener is registered only after the first global layout
     * following remote data.
     */
    override fun onScrollChanged() {
        // 如果不在滚动状态，开始一次新的滚动事件
        if (!isScrolling) {
            isScrolling = true

            // 检查当前是否可见
            val isVisible = isFullyVisible()

            if (isVisible) {
                QuestionnaireLog.debug("CdpViewLog", "发送了一条处理滑动埋点的消息：当前可见")
                // 设置延迟判断，1秒后检查是否可见
                handler.postDelayed(onDelayedScrollExpose, 1000)
            } else {
                // Clearing the flag lets a later visible-start cycle in onDelayedScrollExpose
                // record exposure again.
                isFullyVisible = false
                QuestionnaireLog.debug("CdpViewLog", "发送了一条处理滑动埋点的消息：当前不可见")
                // 设置延迟判断，1秒后检查是否可见
                handler.postDelayed(onDelayedHiddenExpose,1000)
            }

        }
    }

    /**
     * 核心：可见性改变时触发曝光
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only the visibility argument is checked, so a change on an ancestor passed as
        // changedView is treated the same as one on this card.
        if (visibility == VISIBLE) {
            QuestionnaireLog.debug("CdpViewLog", "onVisibilityChanged: VISIBLE")
            triggerExpose(ExposeSource.VISIBILITY_CHANGE_EXPOSE)
        } else {
            QuestionnaireLog.debug("CdpViewLog", "onVisibilityChanged: HIDE")
        }
    }

    /**
     * 核心：根据Window可见性变更lifecycleOwner状态
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Events are sent in order, so the lifecycle ends at RESUMED when the window shows and at
        // CREATED when it hides.
        when (visibility) {
            VISIBLE -> {
                lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                QuestionnaireLog.debug("CdpViewLog", "onWindowVisibilityChanged:visible")
            }

            INVISIBLE, GONE -> {
                lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                QuestionnaireLog.debug("CdpViewLog", "onWindowVisibilityChanged:HIDE")
            }
        }
    }


    /**
     * 释放资源，每个请求任务卡片的场景均需要调用
     *
     * @see CdpSpaceService.detach
     */
    fun release() {
        // DESTROYED is set before the service is detached and the scope cancelled; after this the
        // view cannot load again because the scope cannot relaunch.
        lifecycleOwner.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        viewTreeObserver.removeOnScrollChangedListener(this)
        handler.removeCallbacksAndMessages(null)
        cardLoader.detach()
        coroutineScope.cancel()
    }

    private fun initListener() {
        cardLoadListener = object : CdpSpaceService.Callback {
            override fun onReady(
                spaceView: SpaceView<View>?,
                source: DataSource?,
                data: SpaceDataEntity?,
            ) {
                dataCallback?.onDataChanged(data)
                spaceView?.run {
                    // Both branches end with exactly one call to addView(view); the else branch
                    // clears existing children first.
                    if (childCount == 0) {
                        addView(view)
                    } else {
                        removeAllViews()
                        addView(view)
                    }

                    // 圆角由dp转换为px
                    val cornerRadius = data?.cornerRadius ?: 0f
                    val viewContext: Context? = this@CdpView.context
                    // A value in dp is rounded to px. For example, 8 dp at density 2.75 gives
                    // 8*2.75+0.5 = 22.5, which truncates to 22 and becomes 22f; with no context
                    // the radius is 0.
                    radius = (if (viewContext == null) 0 else (cornerRadius * viewContext.resources.displayMetrics.density + 0.5f).toInt()).toFloat()

                    elevation = 0F
                    showView()
                    // Only remote data installs the one-shot layout listener, and that is the only
                    // place the scroll listener is added, so local data gets exposure only through
                    // visibility changes.
                    if (source == DataSource.REMOTE) {
                        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // Seeds the recorded state from the first real layout before any
                                // scroll check reads it.
                                isFullyVisible = isFullyVisible()
                                QuestionnaireLog.debug(
                                    "CdpViewLog",
                                    "onGlobalLayout,isLastVisibleInScreen:$isFullyVisible"
                                )

                                triggerExpose(ExposeSource.UPDATE_DATA_EXPOSE)
                                viewTreeObserver.addOnScrollChangedListener(this@CdpView)
                                // The listener removes itself, so this block runs once for each
                                // remote onReady call.
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        })
                    }

                } ?: run {
                    // A null spaceView hides the card and reports EVENT_HIDE to the host.
                    hideView()
                    cdpCallback?.callback(EVENT_HIDE, "no data", null)
                }
            }

            override fun onUpdate(updateModel: UpdateModel){
                // Launched on the main scope so that hideView and the callbacks touch views on the
                // main thread.
                coroutineScope.launch {
                    // 处理数据刷新逻辑
                    when (updateModel.refreshType) {
                        // A refreshType other than these three constants only reaches the log line
                        // below.
                        REFRESH_TYPE_DONE -> {
                            hideView()
                            cdpCallback?.callback(EVENT_DONE, "survey submitted", null)
                        }

                        REFRESH_TYPE_REFRESH -> {
                            refreshCard()
                        }

                        REFRESH_TYPE_HIDE -> {
                            hideView()
                            cdpCallback?.callback(EVENT_IGNORED, "card view ignored", null)
                        }
                    }

                    QuestionnaireLog.debug("CdpViewLog", "onViewCallRefresh:$updateModel")
                }
            }
        }
    }

    /**
     * 刷新卡片。
     */
    fun refreshCard() {
        // The result comes back through cardLoadListener.onReady, not through a return value.
        cardLoader.handleUpdateSpace()
    }

    /**
     * 初始化监听并创建卡片加载服务.
     *
     * @see release 任务完成后请释放.
     */
    init {
        // This call must come first because the CdpSpaceService constructor reads
        // cardLoadListener.
        initListener()
        cardLoader = CdpSpaceService(
            context,
            lifecycleOwner,
            cardLoadListener,
            coroutineScope
        )
    }

    /**
     * The EVENT_ codes are the first argument given to CdpCallback.callback; the REFRESH_TYPE_
     * codes are matched against UpdateModel.refreshType in onUpdate.
     */
    companion object {
        /**
         * 任务卡片显示回调事件
         *
         * @see cdpCallback
         */
        const val EVENT_SHOW = 2

        /**
         * 任务卡片隐藏回调事件
         *
         * @see cdpCallback
         */
        const val EVENT_HIDE = 4

        /**
         * 任务卡片忽略回调事件
         *
         * @see cdpCallback
         */
        const val EVENT_IGNORED = 1

        /**
         * 任务完成回调事件
         *
         * @see cdpCallback
         */
        const val EVENT_DONE = 3


        const val REFRESH_TYPE_DONE = 0
        const val REFRESH_TYPE_REFRESH = 1
        const val REFRESH_TYPE_HIDE = 2
    }
}
