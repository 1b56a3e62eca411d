/*
 * Runs a looping, auto-advancing banner carousel inside a list row, with a page indicator kept in
 * step with the pager. The index arithmetic treats the adapter as having one extra page at each
 * end, so a carousel of n dots uses positions 1..itemCount-2 as real pages. Auto-play is a timer
 * loop: the runnable posts a page index to mCycleHandler, which moves the pager and reposts the
 * runnable. Dragging, screen off and window detach pause or tear down that loop; going idle,
 * screen on, user unlock and window attach restart it. bind must run before attach-driven restarts
 * take effect, because autoPlay checks bindCallAutoPlay.
 */
package com.heytap.familyguard.home.banner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.coui.appcompat.indicator.COUIPageIndicator
import com.coui.appcompat.viewpager.COUIViewPager2
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.utils.CommonUtils
import com.heytap.familyguard.databinding.ItemHomeBannerBinding
import com.heytap.familyguard.home.net.response.HomeBannerInfo
import java.lang.reflect.Field

class HomeBannersHolderView(val binding: ItemHomeBannerBinding) :
    BindableViewHolder<List<HomeBannerInfo>>(
        binding.root
    ) {
    /**
     * MSG_REMOVE_ACTION and MSG_RESTART_PLAY are codes for mHandler only; mCycleHandler reads
     * msg.what as a page index instead. MILLS_AUTO_PLAY is the delay in milliseconds between
     * auto-play steps.
     */
    companion object {
        const val TAG = "HomeBanners"
        const val MSG_REMOVE_ACTION = 11
        const val MSG_RESTART_PLAY = 12
        const val MILLS_AUTO_PLAY = 5000L
    }

    /**
     * Built with no data; bind fills it through updateBanners. The callback lets the adapter pause
     * and resume the carousel by calling the same detach and attach paths used for the window and
     * the screen.
     */
    val bannerAdapter: BannerViewAdapter by lazy {
        BannerViewAdapter(emptyList(), object : BannerOperatorInterface {
            override fun onStartPlay() {
                OppoLog.i(TAG, "key up onStartPlay()")
                doAttachedAction()
            }

            override fun onStopPlay() {
                OppoLog.i(TAG, "key down onStopPlay()")
                doDetachAction()
            }
        })
    }

    /**
     * The page transformer and the layout manager proxy are installed once, on the first access to
     * pager, which happens in bind or in the runnable.
     */
    val pager: COUIViewPager2 by lazy {
        binding.bannerPv.apply {
            val margin =
                BaseApplication.context.resources.getDimensionPixelSize(R.dimen.share_card_padding_start_stroke_thin)
            setPageTransformer(COUIMarginPageTransformer(margin))
            initViewPagerScrollProxy(binding.bannerPv)
        }
    }

    val pageIndicator: COUIPageIndicator by lazy { binding.bannerInd }
    /**
     * Gates page changes: while false, mCycleHandler still reposts the runnable every cycle but
     * does not move the pager.
     */
    var isPlay = true
    /**
     * Records the last index that auto-play moved to; bind sets page 1 without updating it.
     */
    var nowItem = 1
    var mHandler: Handler? = null
    var mCycleHandler: Handler? = null
    /**
     * Stays false until the first bind, so attach or screen-on events arriving earlier never start
     * the timer.
     */
    var bindCallAutoPlay: Boolean = false
    val intentFilter =
        IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
    /**
     * Resumes play when the user unlocks, or when the screen turns on with no keyguard up. Stops
     * play when the screen turns off. Other actions are only logged.
     */
    val screenReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    val isUserPresent = Intent.ACTION_USER_PRESENT == intent.action
                    val isScreenOnWithoutKeyguard =
                        Intent.ACTION_SCREEN_ON == intent.action && !CommonUtils.isKeyguardUp(
                            context!!
                        )
                    if (isUserPresent || isScreenOnWithoutKeyguard) {
                        OppoLog.i(
                            TAG,
                            "screen on isUserPresent = $isUserPresent  isScreenOnWithoutKeyguard = $isScreenOnWithoutKeyguard"
                        )
                        doAttachedAction()
                    } else if (Intent.ACTION_SCREEN_OFF == intent.action) {
                        OppoLog.i(TAG, "screen off ")
                        doDetachAction()
                    } else {
                        OppoLog.i(TAG, "action = " + intent.action)
                    }
                } else {
                    OppoLog.i(TAG, "receiver intent = null")
                }
            }
        }
    /**
     * Set when a drag removed the pending auto-play step, so that the idle message reposts the
     * step only once, and only after a drag.
     */
    val flag = booleanArrayOf(false)
    /**
     * Picks the next page for auto-play. Example with itemCount 5: from page 3 it sends 4, and
     * from page 4 (over itemCount-2 = 3) it sends 1.
     */
    val runnable: Runnable = Runnable {
        if (isAutoPlay()) {
            val message = Message()
            if (pager.currentItem > bannerAdapter.itemCount - 2) { // 最后一个会轮播回第一个
                message.what = 1
            } else {
                message.what = pager.currentItem + 1
            }
            mCycleHandler?.sendMessage(message)
        } else {
            OppoLog.i(TAG, "not auto play: isPlay = " + isAutoPlay())
        }
    }

    /**
     * Needs more than one banner. With one banner it leaves the timer stopped and no dots are
     * shown.
     */
    internal fun doAttachedAction() {
        if (bannerAdapter.data.size > 1) {
            setStartPlay()
            createHandler()
            autoPlay()
        } else {
            OppoLog.i(TAG, "only one item not auto play")
        }
    }

    /**
     * Clears pending steps and drops both handlers, so the next attach builds fresh ones.
     */
    internal fun doDetachAction() {
        deleteHandler()
        setStopPlay()
    }

    /**
     * Removes any pending runnable before posting, so repeated calls from bind, attach and
     * screen-on leave exactly one step in the queue.
     */
    private fun autoPlay() {
        if (bindCallAutoPlay) {
            OppoLog.i(TAG, "start auto show")
            flag[0] = false
            mCycleHandler?.removeCallbacks(runnable)
            mCycleHandler?.postDelayed(runnable, MILLS_AUTO_PLAY)
        } else {
            OppoLog.i(TAG, "item not bind or one item")
        }
    }

    /**
     * Each handler is built only if it is null, so calling this again keeps existing handlers and
     * their queues. The cycle handler always reposts the runnable after handling a message, which
     * keeps the loop alive even while paused.
     */
    private fun createHandler() {
        if (null == mCycleHandler) {
            mCycleHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (isAutoPlay()) {
                        pager?.setCurrentItem(msg.what, true)
                        nowItem = msg.what
                    }
                    this.postDelayed(runnable, MILLS_AUTO_PLAY)
                }
            }
        }
        if (null == mHandler) {
            mHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // A drag start removes the queued step and sets flag.
                    if (msg.what == MSG_REMOVE_ACTION) {
                        flag[0] = true
                        // 移除轮播回调
                        mCycleHandler?.removeCallbacks(runnable)
                    }
                    // An idle state restarts the timer only if a drag removed it. This prevents a
                    // second runnable from running alongside the one the cycle handler already
                    // reposts.
                    if (msg.what == MSG_RESTART_PLAY && flag[0]) {
                        mCycleHandler?.postDelayed(runnable, MILLS_AUTO_PLAY)
                        flag[0] = false
                    } else {
                        OppoLog.i(TAG, "not need change image")
                    }
                }
            }
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable and message on each handler
     * before they are released.
     */
    private fun deleteHandler() {
        mCycleHandler?.removeCallbacksAndMessages(null)
        mHandler?.removeCallbacksAndMessages(null)
        mCycleHandler = null
        mHandler = null
    }

    /**
     * The steps run in order. If a field lookup fails, the writes made before it stay in place and
     * the later steps are skipped; the failure is only logged.
     */
    private fun initViewPagerScrollProxy(viewPager: COUIViewPager2?) {
        if (viewPager == null) return
        try {
            // 1. 取到内部的RecyclerView
            val childAt = viewPager.getChildAt(0)
            val recyclerView = childAt as RecyclerView
            // 2. 处理滑动时的弹性效果
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // 3. 设置代理的LayoutManager
            val layoutManager =
                recyclerView.layoutManager as LinearLayoutManager?
            val proxyLayoutManager =
                ProxyLayoutManager(viewPager.context, layoutManager) // 这里用代理包装一下
            // RecyclerView.setLayoutManager detaches the previous manager and clears its
            // mRecyclerView.
            recyclerView.layoutManager = proxyLayoutManager
            // 4. 通过反射把代理LayoutManager替换到COUIViewPager2内部
            run {
                // 原LayoutManager仍关联RecyclerView
                val recyclerViewRef: Field =
                    RecyclerView.LayoutManager::class.java.getDeclaredField("mRecyclerView")
                // Writing mRecyclerView back keeps the wrapped manager tied to the RecyclerView
                // that now holds the proxy.
                recyclerViewRef.setAccessible(true)
                recyclerViewRef.set(layoutManager, recyclerView)
            }
            run {
                val updateCurrentRef: Field =
                    COUIViewPager2::class.java.getDeclaredField("g")
                updateCurrentRef.setAccessible(true)
                updateCurrentRef.set(viewPager, proxyLayoutManager)
            }
            run {
                var fieldRef: Field =
                    COUIViewPager2::class.java.getDeclaredField("H0")
                fieldRef.setAccessible(true)
                val mPageSnapHelper = fieldRef.get(viewPager)
                if (mPageSnapHelper != null) {
                    fieldRef =
                        mPageSnapHelper.javaClass.getDeclaredField("mLayoutManager")
                    fieldRef.setAccessible(true)
                    fieldRef[mPageSnapHelper] = proxyLayoutManager
                }
            }
            run {
                var fieldRef: Field =
                    COUIViewPager2::class.java.getDeclaredField("E0")
                fieldRef.setAccessible(true)
                val mPagerSnapHelper = fieldRef.get(viewPager)
                if (mPagerSnapHelper != null) {
                    fieldRef =
                        mPagerSnapHelper.javaClass.getDeclaredField("mLayoutManager")
                    fieldRef.setAccessible(true)
                    fieldRef[mPagerSnapHelper] = proxyLayoutManager
                }
            }
        } catch (e: NoSuchFieldException) {
            OppoLog.i(TAG, "reflect failed! ${e.message}")
        } catch (e: IllegalAccessException) {
            OppoLog.i(TAG, "reflect failed! ${e.message}")
        }
    }

    private fun registerScreenBroadCastReceiver() {
        // From API 33 on, a runtime-registered receiver must declare whether it is exported.
        // Earlier versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context
                .registerReceiver(screenReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            context
                .registerReceiver(screenReceiver, intentFilter)
        }
    }

    /**
     * Registration here pairs with the unregister in onDetachFromWindow. Unregistering a receiver
     * that is not registered throws.
     */
    override fun onAttachedToWindow() {
        OppoLog.i(TAG, "onAttachedToWindow()")
        doAttachedAction()
        registerScreenBroadCastReceiver()
    }

    override fun onDetachFromWindow() {
        OppoLog.i(TAG, "onDetachFromWindow()")
        doDetachAction()
        unRegisterScreenBroadcastReceiver()
    }

    private fun setImagePagerCallback(indicator: COUIPageIndicator) {
        // offset[0] is this callback's change in positionOffset, and offset[1] is the previous
        // change. Their signs tell which way the drag is moving.
        val offset = floatArrayOf(0f, 0f) //前为当前，后为上次
        val lastPositionOffset = floatArrayOf(0f)
        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                indicator.onPageScrollStateChanged(state)
                // A drag pauses play and removes the queued step. Idle resumes it, and any other
                // state, such as settling, only sets isPlay.
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        setStopPlay()
                        mHandler?.sendEmptyMessage(MSG_REMOVE_ACTION)
                    }

                    ViewPager2.SCROLL_STATE_IDLE -> {
                        setStartPlay()
                        mHandler?.sendEmptyMessage(MSG_RESTART_PLAY)
                        //最后一个也算第一个，所以位置往前移动一次
                        if (pager?.currentItem == 0) {
                            pager?.setCurrentItem(bannerAdapter.itemCount - 2, false)
                        } else if (pager?.currentItem == bannerAdapter.itemCount - 1) {
                            pager?.setCurrentItem(1, false)
                        }
                    }

                    else -> {
                        isPlay = true
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                offset[0] = positionOffset - lastPositionOffset[0]
                if (offset[1] == 0f) {
                    offset[1] = offset[0]
                }
                lastPositionOffset[0] = positionOffset
                // The first case matches the offset still rising, or falling back to exactly 0.
                // The end pages then set a fixed dot; other pages pass the scroll through, shifted
                // down by one.
                if (offset[0] > 0 && offset[1] > 0 || offset[0] < 0 && offset[1] > 0 && positionOffset == 0f || offset[0] > 0 && offset[1] < 0 && offset[0] + offset[1] < 0) {
                    if (position == 0) {
                        indicator.setCurrentPosition(0)
                    } else if (position == bannerAdapter.itemCount - 2 || position == bannerAdapter.itemCount - 1) {
                        if (position == bannerAdapter.itemCount - 1) {
                            indicator.setCurrentPosition(0)
                        } else {
                            indicator.setCurrentPosition(bannerAdapter.itemCount - 3)
                        }
                    } else {
                        indicator.onPageScrolled(position - 1, positionOffset, positionOffsetPixels)
                    }
                } else if (offset[0] < 0 && offset[1] < 0 || offset[0] > 0 && offset[1] < 0 && offset[0] + offset[1] > 0 || offset[0] < 0 && offset[1] > 0 && positionOffset != 0f) {
                    if (position == 0 || position == bannerAdapter.itemCount - 2) {
                        if (pager?.currentItem == 1) {
                            indicator.setCurrentPosition(0)
                        } else {
                            indicator.setCurrentPosition(bannerAdapter.itemCount - 3)
                        }
                    } else {
                        indicator.onPageScrolled(position - 1, positionOffset, positionOffsetPixels)
                    }
                }
                offset[1] = offset[0]
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Maps a pager position to a dot. Example with itemCount 5: page 0 becomes dot 2,
                // page 4 becomes dot 0, and pages 1 to 3 become dots 0 to 2.
                if (position == 0) {
                    indicator.onPageSelected(bannerAdapter.itemCount - 3)
                } else if (position == bannerAdapter.itemCount - 1) {
                    indicator.onPageSelected(0)
                } else {
                    indicator.onPageSelected(position - 1)
                }
            }
        })
        // Dot n opens page n+1, skipping the leading extra page.
        indicator.setOnDotClickListener { position -> pager?.setCurrentItem(position + 1, false) }
    }

    override fun bind(item: List<HomeBannerInfo>) {
        if (pager.adapter == null) {
            pager.adapter = bannerAdapter
        }
        // Keeping as many offscreen pages as there are banners stops neighbouring pages from being
        // rebuilt while swiping.
        pager.offscreenPageLimit =
            item.size
        bannerAdapter.updateBanners(item)
        // A single banner shows no dots.
        val dotCount = if (item.size == 1) 0 else item.size
        pageIndicator.setDotsCount(dotCount)
        // Each bind registers another page change callback on the pager.
        setImagePagerCallback(pageIndicator)
        pageIndicator.visibility = View.VISIBLE
        bindCallAutoPlay = true
        if (item.size > 1) {
            //初始化默认
            pager?.setCurrentItem(1, false)
            OppoLog.i(TAG, "bind default in currentItem = $nowItem")
            setStartPlay()
            createHandler()
            autoPlay()
            OppoLog.i(TAG, "bind autoPlay isPlay = " + isAutoPlay())
        } else {
            // With one banner or none, any running timer is stopped.
            deleteHandler()
        }
        OppoLog.i(TAG, "bind item success")
    }

    private fun isAutoPlay(): Boolean {
        return isPlay
    }

    internal fun setStartPlay() {
        isPlay = true
    }

    internal fun setStopPlay() {
        isPlay = false
    }

    private fun unRegisterScreenBroadcastReceiver() {
        // Must follow a successful registerScreenBroadCastReceiver, which onAttachedToWindow
        // performs.
        context.unregisterReceiver(screenReceiver)
    }

}
