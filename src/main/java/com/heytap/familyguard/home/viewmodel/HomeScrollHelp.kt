/*
 * Process-wide singleton that tracks whether the home list is being dragged or is still settling,
 * and tells ShareDataTipManager when a drag starts and when all scrolling has finished.
 * bindHomeListView attaches the list scroll listener and the bounce-layout callback; onHomeDestroy
 * detaches them and clears the held views. The end of scrolling is reported from one of three
 * places: list idle with nothing pending, the title switch finishing, or the bounce layout ending
 * its scroll. Each of these resets drag to DRAG_DEFAULT.
 */
package com.heytap.familyguard.home.viewmodel

import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.base.ui.refresh.BounceCallBack
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout
import com.heytap.familyguard.common.behaivor.BaseTitleBehavior
import com.heytap.familyguard.home.ShareDataTipManager

class HomeScrollHelp private constructor() {
    companion object {
        const val TAG = "HomeScrollHelp"
        const val DRAG_DEFAULT = 0
        const val DRAG_DOING = 1
        const val DRAG_END = 2

        @JvmStatic
        val instance: HomeScrollHelp by lazy {
            HomeScrollHelp()
        }
    }

    /**
     * Becomes DRAG_DOING on a drag and DRAG_END once motion stops while an end notice may still be
     * pending. It returns to DRAG_DEFAULT after that notice is sent.
     */
    var drag = DRAG_DEFAULT

    var homeRecyclerView: RecyclerView? = null

    var titleBehavior: BaseTitleBehavior? = null

    var refreshView: BounceLayout? = null

    /**
     * True between the bounce layout's startScroll and endScroll; while it is set, list idle
     * leaves the end notice to endScroll.
     */
    var refreshViewShouldScroll = false

    fun bindHomeListView(
        recyclerView: RecyclerView,
        titleBehavior: BaseTitleBehavior,
        refreshView: BounceLayout
    ) {
        this.homeRecyclerView = recyclerView
        this.titleBehavior = titleBehavior
        this.refreshView = refreshView
        recyclerView.addOnScrollListener(homeScrollListener)
        instance.refreshView?.addBounceCallBack(refreshScrollListener)
    }

    /**
     * Listeners are removed before the references are nulled, so the singleton no longer holds or
     * listens to the destroyed views.
     */
    private fun release() {
        homeRecyclerView?.removeOnScrollListener(homeScrollListener)
        refreshView?.removeBounceCallBack(refreshScrollListener)
        homeRecyclerView = null
        titleBehavior = null
        refreshView = null
    }

    object homeScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    instance.drag = DRAG_END
                    // If the title will still animate a switch, the end notice waits for
                    // titleSwitchListener.onSwitchEnd.
                    if (instance.titleBehavior?.shouldScrollToSwitch() == true) {
                        instance.titleBehavior?.setOnSwitchListener(titleSwitchListener)
                    } else if (!instance.refreshViewShouldScroll) {
                        ShareDataTipManager.onHomeScrollEnd()
                        instance.drag = DRAG_DEFAULT
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    instance.drag = DRAG_DOING
                    ShareDataTipManager.onHomeDragStart()
                    // Drops any switch listener set at an earlier idle, so its onSwitchEnd cannot
                    // report an end during this drag.
                    instance.titleBehavior?.setOnSwitchListener(null)
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                }
            }
        }
    }

    object titleSwitchListener : BaseTitleBehavior.OnSwitchListener {
        override fun onSwitchStart() {
        }

        override fun onSwitchEnd() {
            ShareDataTipManager.onHomeScrollEnd()
            instance.drag = DRAG_DEFAULT
        }
    }

    object refreshScrollListener : BounceCallBack {
        override fun startRefresh() {
            // Setting DRAG_END lets the later endScroll send the matching end notice.
            instance.drag = DRAG_END
            ShareDataTipManager.onHomeDragStart()
        }

        override fun startLoadingMore() {
        }

        override fun startScroll() {
            instance.refreshViewShouldScroll = true
            ShareDataTipManager.onHomeDragStart()
            instance.drag = DRAG_END
        }

        override fun endScroll() {
            instance.refreshViewShouldScroll = false
            // Only reports when drag is DRAG_END, so an endScroll during a list drag, or after the
            // end was already sent, does nothing.
            if (instance.drag == DRAG_END) {
                ShareDataTipManager.onHomeScrollEnd()
                instance.drag = DRAG_DEFAULT
            }
        }
    }

    fun onHomeDestroy(isSwitchAccount: Boolean) {
        ShareDataTipManager.onHostDestroy(isSwitchAccount)
        release()
    }
}
