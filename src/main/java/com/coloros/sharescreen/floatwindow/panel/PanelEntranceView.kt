/*
 * Shows one panel entrance chosen by the type attribute in layout XML, and hides itself while that
 * entrance is unsupported. The constructor reads type, picks the entrance, registers a change
 * listener and calls refresh. refresh inflates the layout on first support and binds the name, and
 * each later onChanged runs refresh again. A press scales the view down and a release or cancel
 * scales it back. Detaching cancels both animations and removes the listener.
 */
package com.coloros.sharescreen.floatwindow.panel

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.floatwindow.panel.Entrance.EntranceUtils
import com.coloros.sharescreen.floatwindow.panel.entity.SupportItemStub
import com.coui.appcompat.theme.COUIThemeOverlay
import com.coloros.sharescreen.R.id as IdRes
import com.coloros.sharescreen.R.layout as LayoutRes
import com.coloros.sharescreen.R.style as ResStyle
import com.coloros.sharescreen.R.styleable as Styleable

/*
 * ClassName: PanelEntranceView
 * Description:  面板入口View
 */
class PanelEntranceView(context: Context, attr: AttributeSet) :
    FrameLayout(context, attr) {

    /**
     * Fixed for the life of the view and chosen from the type attribute.
     */
    private val entrance: Entrance
    private val entranceListener: Entrance.EntranceChangeListener
    /**
     * Inflated lazily by setupViews; stays uninitialized while the entrance has never been
     * supported.
     */
    private lateinit var entranceName: TextView
    /**
     * Kept so a press animation still running can be cancelled on release or detach; replaced on
     * every press.
     */
    private var downAnimator = AnimatorSet()
    private var upAnimator = AnimatorSet()


    init {
        val attrs = context.obtainStyledAttributes(attr, Styleable.PanelEntranceView, 0, 0)
        val type = attrs.getInt(Styleable.PanelEntranceView_type, -1)
        LogUtils.debug("PanelEntranceView", "constructor()  type=$type")
        attrs.recycle()
        entrance = createEntrance(type)
        entranceListener = object : Entrance.EntranceChangeListener {
            public override fun onChanged() {
                refresh()
            }
        }

        // Registered before the first refresh, so support changes reported from now on update
        // visibility.
        entrance.setSupportChangeListener(entranceListener)
        refresh()
    }

    private fun refresh() {
        if (entrance.isSupported()) {
            visibility = View.VISIBLE
            // The isInitialized check keeps inflation to one time, so going GONE and then VISIBLE
            // again does not add a second copy of the layout.
            if (!this::entranceName.isInitialized) setupViews()
            bindName()
        } else {
            visibility = View.GONE
        }
    }

    private fun setupViews() {
        // Applies the panel theme, wraps the context and adds theme overlays, so the inflated
        // layout resolves its attributes against that theme.
        context.setTheme(ResStyle.PanelTheme)
        val themeContext: Context = ContextThemeWrapper(context, context.theme)
        COUIThemeOverlay.getInstance().applyThemeOverlays(themeContext)
        // Inflating with this as root attaches the layout to the view and returns the view itself,
        // so the lookup searches the new children.
        entranceName = LayoutInflater.from(themeContext).inflate(LayoutRes.panel_entrance_view,
            this).findViewById(IdRes.entrance_name)

        setOnClickListener {
            // In the background the panel is dismissed first, then the entrance refreshes.
            if (BaseApplication.getInstance().isInBackground()) {
                PanelContentManager.dismiss()
            }
            entrance.refresh()
        }
    }

    /**
     * Example: type 0 gives the shared action holder, 1 a new SupportItemStub. Any other value,
     * including the -1 default when the attribute is absent, gives a DefaultEntrance.
     */
    private fun createEntrance(type: Int): Entrance {
        return when (type) {
            0 -> PanelContentManager.actionHolder
            1 -> SupportItemStub()
            else -> DefaultEntrance()
        }
    }

    private fun playDownScaleAnimation(view: View) {
        LogUtils.verbose("PanelEntranceView", "playDownScaleAnimation()")
        // A press shrinks the view to 92% over 200 ms.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.92f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.92f)
        downAnimator = AnimatorSet()
        downAnimator.interpolator = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        downAnimator.playTogether(scaleXAnimator, scaleYAnimator)
        downAnimator.duration = 200
        downAnimator.start()
    }

    private fun playUpScaleAnimation(view: View) {
        LogUtils.verbose("PanelEntranceView", "playUpScaleAnimation()")
        // Cancelling the press animation stops two animator sets from writing scaleX and scaleY at
        // the same time.
        if (downAnimator.isRunning) {
            LogUtils.verbose("PanelEntranceView",  "downAnimationSet running")
            downAnimator.cancel()
        }

        // Starts from 0.92 whatever scale the cancelled press reached, then returns to full size
        // over 340 ms.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.92f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.92f, 1f)
        upAnimator = AnimatorSet()
        upAnimator.playTogether(scaleXAnimator, scaleYAnimator)
        upAnimator.interpolator = PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f)
        upAnimator.duration = 340
        upAnimator.start()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun bindName() {
        // This local shadows the TextView field, hence this.entranceName below.
        val entranceName = this.entrance.getName()
        // The fallback entrance's name -1 is no string resource, so the text is left empty.
        if (entranceName != -1) this.entranceName.setText(entranceName)
    }

    companion object {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtils.debug("PanelEntranceView", "onDetachedFromWindow()")
        if (downAnimator.isRunning) {
            downAnimator.cancel()
        }
        if (upAnimator.isRunning) {
            upAnimator.cancel()
        }
        // Passes the same object registered in init, so removeListener matches it and clears it.
        entrance.removeSupportChangeListener(entranceListener)
    }

    /**
     * Every branch still returns super.onTouchEvent, so click handling keeps working while the
     * animations run.
     */
    override fun onTouchEvent(event: MotionEvent) = when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            playDownScaleAnimation(this)
            super.onTouchEvent(event)
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            playUpScaleAnimation(this)
            super.onTouchEvent(event)
        }
        else -> super.onTouchEvent(event)
    }


    /**
     * Used for unknown types: supported, name -1, refresh does nothing; it stores only its
     * listener.
     */
    private class DefaultEntrance : Entrance {

        private var listener: Entrance.EntranceChangeListener? = null

        public override fun isSupported(): Boolean {
            return EntranceUtils.isSupported(this)
        }

        public override fun getListener(): Entrance.EntranceChangeListener? {
            return listener
        }

        public override fun refresh() {
            EntranceUtils.refresh(this)
        }

        public override fun getName(): Int {
            return EntranceUtils.getDefaultName(this)
        }

        public override fun removeSupportChangeListener(listener: Entrance.EntranceChangeListener?) {
            EntranceUtils.removeListener(this, listener)
        }

        public override fun setOnSupportChangeListener(listener: Entrance.EntranceChangeListener?) {
            this.listener = listener
        }

        public override fun setSupportChangeListener(listener: Entrance.EntranceChangeListener?) {
            EntranceUtils.setListener(this, listener)
        }
    }
}
