/*
 * Shows one panel switch, picked by the type attribute, whose icon, background, name colour and
 * clickability follow its MicState. The constructor picks the switch. If the switch is supported,
 * it registers a state listener, inflates the layout and draws the current state. Later states
 * arrive through the listener and are drawn by updateState. A click turns CLOSE into OPEN or OPEN
 * into CLOSE, except that an expandable switch in CLOSE goes through changeState instead. Any
 * other state is drawn disabled and does not react to clicks.
 */
package com.coloros.sharescreen.floatwindow.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.extensions.removeUpdateListener
import com.coloros.sharescreen.common.extensions.setOnTouchEvent
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.StateListener
import com.coloros.sharescreen.floatwindow.FloatWindowApplication
import com.coloros.sharescreen.floatwindow.panel.SwitchPanel.SwitchPanelUtils
import com.coui.appcompat.theme.COUIThemeOverlay
import floatstate.CurrentState
import com.coloros.sharescreen.R.color as ColorRes
import com.coloros.sharescreen.R.id as IdRes
import com.coloros.sharescreen.R.layout as LayoutRes
import com.coloros.sharescreen.R.style as ResStyle
import com.coloros.sharescreen.R.styleable as Styleable

/*
 * ClassName: PanelSwitchView
 * Description: 面板开关View
 */
class PanelSwitchView(context: Context, attr: AttributeSet) :
    FrameLayout(context, attr) {

    private val switcher: SwitchPanel
    /**
     * Held so onDetachedFromWindow can remove the exact listener that refresh registered; stays
     * null for an unsupported switch.
     */
    private var stateListener: StateListener<MicState>? = null
    /**
     * Set only in setupViews, and updateState runs only after it.
     */
    private lateinit var switchIcon: ImageView
    private lateinit var switchName: TextView


    init {
        val attrs = context.obtainStyledAttributes(attr, Styleable.PanelSwitchView, 0, 0)
        val type = attrs.getInt(Styleable.PanelSwitchView_type, -1)
        LogUtils.debug("PanelSwitchView", "constructor()  type=$type")
        attrs.recycle()
        switcher = createSwitch(type)
        refresh()
    }

    private fun refresh() {
        if (switcher.isSupported()) {
            visibility = View.VISIBLE
            val stateListener = object : StateListener<MicState> {
                public override fun onChanged(value: MicState) {
                    updateState(value)
                }
            }

            this.stateListener = stateListener
            switcher.setSwitchStateChangeListener(stateListener)
            // setupViews must run before updateState, which writes into the inflated icon and name
            // views.
            setupViews()
            updateState(switcher.getState())
        } else {
            visibility = View.GONE
        }
    }

    private fun setupViews() {
        context.setTheme(ResStyle.PanelTheme)
        val themeContext: Context = ContextThemeWrapper(context, context.theme)
        COUIThemeOverlay.getInstance().applyThemeOverlays(themeContext)
        val layout = LayoutInflater.from(themeContext).inflate(LayoutRes.panel_switch_view, this)
        switchIcon = layout.findViewById(IdRes.switch_icon)
        switchName = layout.findViewById(IdRes.switch_name)
        setOnTouchEvent("PanelSwitchView")
        setOnClickListener { onSwitchClick() }
    }

    /**
     * 0, 1 and 2 map to shared holders in PanelContentManager. Any other value, including -1 when
     * the attribute is absent, gives a private DefaultSwitch.
     */
    private fun createSwitch(type: Int): SwitchPanel {
        return when (type) {
            0 -> PanelContentManager.panelState
            1 -> PanelContentManager.micStateHolder
            2 -> PanelContentManager.showHolder
            else -> DefaultSwitch()
        }
    }

    private fun onSwitchClick() {
        LogUtils.debug("PanelSwitchView", "onSwitchClick() $switcher")
        when (switcher.getState()) {
            MicState.CLOSE -> {
                // A non-expandable switch flips in place with setState and refresh. This method
                // never calls updateState, so the view redraws only if the switch reports the new
                // state through its listener.
                if (!switcher.isExpandable()) {
                    switcher.setState(MicState.OPEN)
                    switcher.refresh()
                } else {
                    // An expandable switch passes the request to changeState instead of setting
                    // the state; in the background the panel is dismissed too.
                    switcher.changeState(MicState.OPEN)
                    if (BaseApplication.getInstance().isInBackground()) {
                        PanelContentManager.dismiss()
                    }
                }
            }
            MicState.OPEN -> {
                switcher.setState(MicState.CLOSE)
                switcher.refresh()
            }
            else -> {}
        }
    }

    /**
     * CLOSE is drawn with the open background and icon, and OPEN with the close ones. On a pad,
     * CLOSE and the disabled state use the Alt icons; OPEN has no Alt variant.
     */
    private fun updateState(state: MicState) {
        var bgId: Int
        var iconId: Int
        val name = switcher.getName()
        var color = ColorRes.switch_name_color
        when (state) {
            MicState.CLOSE -> {
                isClickable = true
                bgId = switcher.openBackground()
                iconId = if (!CurrentState.isPad) {
                    switcher.openIcon()
                } else {
                    switcher.openIconAlt()
                }
            }
            MicState.OPEN -> {
                isClickable = true
                bgId = switcher.closeBackground()
                iconId = switcher.closeIcon()
            }
            else -> {
                // Any state other than CLOSE or OPEN makes the view unclickable, which matches
                // onSwitchClick ignoring it.
                isClickable = false
                bgId = switcher.disabledBackground()
                iconId = if (!CurrentState.isPad) {
                    switcher.disabledIcon()
                } else {
                    switcher.disabledIconAlt()
                }
                // Only the disabled state changes the name colour; CLOSE and OPEN keep the
                // default.
                color = ColorRes.switch_name_disabled_color
            }
        }

        switchIcon.setBackgroundResource(bgId)
        switchIcon.setImageResource(iconId)
        // The fallback switch's name -1 is no string resource, so the text is left empty.
        if (name != -1) switchName.setText(name)
        switchName.setTextColor(FloatWindowApplication.getAppContext().getColor(color))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.verbose("PanelSwitchView", "onAttachedToWindow()")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtils.debug("PanelSwitchView", "onDetachedFromWindow()")
        switcher.removeSwitchStateChangeListener(stateListener)
        removeUpdateListener()
    }

    /**
     * Always intercepting sends every touch to this view and not to the inflated children, so the
     * whole switch is one click target.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?) = true

    /**
     * Used for unknown types. It stores its own state, starting at CLOSE, and its listener;
     * everything else comes from SwitchPanelUtils. setState only stores the value and notifies no
     * listener.
     */
    private class DefaultSwitch : SwitchPanel {

        private var stateListener: StateListener<MicState>? = null
        private var state: MicState = MicState.CLOSE

        public override fun isSupported(): Boolean {
            return SwitchPanelUtils.isSupported(this)
        }

        public override fun setState(state: MicState) {
            this.state = state
        }

        public override fun isExpandable(): Boolean {
            return SwitchPanelUtils.isExpandable(this)
        }


        public override fun closeBackground(): Int {
            return SwitchPanelUtils.closeBackground(this)
        }


        public override fun disabledIcon(): Int {
            return SwitchPanelUtils.disabledIcon(this)
        }


        public override fun openIconAlt(): Int {
            return SwitchPanelUtils.openIconAlt(this)
        }


        public override fun openIcon(): Int {
            return SwitchPanelUtils.openIcon(this)
        }


        public override fun getName(): Int {
            return SwitchPanelUtils.getDefaultName(this)
        }


        public override fun closeIcon(): Int {
            return SwitchPanelUtils.closeIcon(this)
        }

        public override fun refresh() {
            return SwitchPanelUtils.refresh(this)
        }


        public override fun disabledIconAlt(): Int {
            return SwitchPanelUtils.disabledIconAlt(this)
        }

        public override fun getState(): MicState {
            return this.state
        }


        public override fun changeState(state: MicState) {
            SwitchPanelUtils.changeState(this, state)
        }

        public override fun openBackground(): Int {
            return SwitchPanelUtils.openBackground(this)
        }

        public override fun getStateListener(): StateListener<MicState>? {
            return stateListener
        }

        public override fun disabledBackground(): Int {
            return SwitchPanelUtils.disabledBackground(this)
        }

        public override fun removeSwitchStateChangeListener(listener: StateListener<MicState>?) {
            SwitchPanelUtils.removeListener(this, listener)
        }


        public override fun setOnSwitchStateChangeListener(listener: StateListener<MicState>?) {
            this.stateListener = listener
        }

        public override fun setSwitchStateChangeListener(listener: StateListener<MicState>?) {
            SwitchPanelUtils.setListener(this, listener)
        }

    }

    companion object

}
