package com.heytap.familyguard

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** What a user of a phone sees of a window: the views shown, where they lie, and where a touch lands. */
object PhoneScreen {

    private fun shown(view: View): Boolean = view.isShown && view.alpha > 0f

    /** A control: a view that takes a tap and does something with it. */
    private fun control(view: View): Boolean = view.isClickable && view.hasOnClickListeners()

    /** The controls and texts a user is meant to see, all shown in the window. */
    private fun used(root: View): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (!shown(view)) return
            if (control(view) || (view is TextView && view.text.isNotBlank())) found += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    private fun name(view: View): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.take(30)
        return "${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}"
    }

    private fun bounds(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** The deepest shown view under a point of the window that takes touches, or null. */
    private fun taker(view: View, x: Int, y: Int): View? {
        if (!shown(view) || !bounds(view).contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) taker(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun inside(outer: View, inner: View?): Boolean =
        generateSequence(inner) { it.parent as? View }.any { it === outer }

    /** A view that a user brings into the window by scrolling an ancestor. */
    private fun scrolls(view: View): Boolean = generateSequence(view.parent as? View) { it.parent as? View }
        .any { it.canScrollVertically(1) || it.canScrollVertically(-1) || it.canScrollHorizontally(1) || it.canScrollHorizontally(-1) }

    /** The faults of a window's shown controls and texts: 0 px, off the window, or a control a touch can't reach. */
    fun faults(root: View): List<String> {
        val window = Rect(0, 0, root.width, root.height)
        return used(root).mapNotNull { view ->
            val r = bounds(view)
            val taker = taker(root, r.centerX(), r.centerY())
            when {
                view.width <= 0 || view.height <= 0 -> "${name(view)} is ${view.width}x${view.height} px"
                !window.contains(r.centerX(), r.centerY()) ->
                    if (scrolls(view)) null else "${name(view)} at ${r.toShortString()} is off the window ${window.toShortString()}"
                control(view) && (taker == null || !inside(view, taker) && !inside(taker, view)) ->
                    "${name(view)} at ${r.toShortString()} is covered by ${taker?.let(::name)}"
                else -> null
            }
        }
    }

    /** A finger's tap in the middle of a view, through its window. */
    fun touch(view: View) {
        val r = bounds(view)
        val root = view.rootView
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
