/*
 * Acts as a LinearLayoutManager that copies the orientation of a wrapped LinearLayoutManager
 * (never reversed), hands extra layout space, accessibility and child-rectangle requests to that
 * wrapped manager, and runs its own smooth scrolls. The constructor reads the wrapped manager with
 * !!, so a null throws at construction and the later !! calls cannot fail.
 */
package com.heytap.familyguard.home.banner

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.log.OppoLog
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class ProxyLayoutManager(context: Context?, layoutManager: LinearLayoutManager?) :
    LinearLayoutManager(
        context,
        layoutManager!!.orientation,
        false
    ) {
    /**
     * Fixed time in milliseconds, 650, used for every smooth-scroll deceleration.
     */
    private val pagerScrollDuration = DEFAULT_TRANSFORM_MILLS
    private val layoutManager: RecyclerView.LayoutManager? = layoutManager

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // getDeclaredMethod searches only the wrapped object's runtime class, not its
        // superclasses, and matches parameters by the runtime classes of state and the IntArray.
        try {
            // Delegate to the wrapped layout manager's protected implementation via reflection
            val method: Method = this.layoutManager!!.javaClass.getDeclaredMethod(
                "calculateExtraLayoutSpace",
                state.javaClass,
                extraLayoutSpace.javaClass
            )
            // Needed because the method is protected; without it invoke throws
            // IllegalAccessException.
            method.isAccessible = true
            // The wrapped manager writes the extra space into extraLayoutSpace in place, and super
            // is never called.
            method.invoke(layoutManager, state, extraLayoutSpace)
        } catch (e: NoSuchMethodException) {
            OppoLog.i(TAG, "NoSuchMethodException reflect failed! " + e.message)
        } catch (e: IllegalAccessException) {
            OppoLog.i(TAG, "NoSuchMethodException reflect failed! " + e.message)
        } catch (e: InvocationTargetException) {
            OppoLog.i(TAG, "NoSuchMethodException reflect failed! " + e.message)
        }
    }

    override fun smoothScrollToPosition(view: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(view.context) {
                override fun
                        calculateTimeForDeceleration(i: Int): Int {
                    // Ignores the distance i, so the final approach takes 650 ms whether the
                    // target is one pixel or a page away.
                    return pagerScrollDuration
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    override fun onInitializeAccessibilityNodeInfo(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        info: AccessibilityNodeInfoCompat
    ) {
        // Accessibility calls go to the wrapped manager, so they behave as that manager defines.
        layoutManager!!.onInitializeAccessibilityNodeInfo(recycler, state, info)
    }

    override fun performAccessibilityAction(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        action: Int,
        args: Bundle?
    ): Boolean {
        return layoutManager!!.performAccessibilityAction(recycler, state, action, args)
    }

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        return layoutManager!!.requestChildRectangleOnScreen(
            parent,
            child,
            rect,
            immediate,
            focusedChildVisible
        )
    }

    companion object {
        const val DEFAULT_TRANSFORM_MILLS = 650
        const val TAG = "ProxyLayoutManager"
    }
}
