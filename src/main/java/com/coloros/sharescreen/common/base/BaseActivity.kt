/*
 * Base activity that subclasses extend by supplying a layout id and an initView hook. onCreate
 * sets the orientation from a global fold-mode setting, applies the status bar style and an
 * optional theme overlay, inflates the layout, optionally pads the content under a measured
 * toolbar, and then calls initView. A fold-state listener re-runs the orientation check on every
 * change and is removed in onDestroy, which also cancels the activity's main-thread coroutine
 * scope. Overridable hooks can switch back handling to a timed double-press mode.
 */
package com.coloros.sharescreen.common.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.coloros.sharescreen.common.utils.FoldStateUtil
import com.coloros.sharescreen.common.utils.KeyguardUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.StateListener
import com.coloros.sharescreen.common.utils.ThemeHelper
import com.coloros.sharescreen.common.utils.ToolbarUtil
import com.coui.appcompat.toolbar.COUIToolbar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import com.coloros.sharescreen.R.id as Ids

/**
 * Activity基础类
 *
 */
abstract class BaseActivity(
        private val toolbarEnabled: Boolean = false,
        private val foldingEnabled: Boolean = true,
) : AppCompatActivity(), CoroutineScope {

    /**
     * Holds only the night-mode bits of the configuration seen at creation, so subclasses can
     * compare them with a later configuration.
     */
    protected var uiMode = 0
    /**
     * Registered in onCreate and removed in onDestroy; the state value is ignored because the
     * orientation is re-read from the global setting.
     */
    private val foldStateListener = object : StateListener<Int> {
        override fun onStateChanged(state: Int) {
            updateOrientation()
        }
    }

    /**
     * Uptime of the previous back press; it starts at 0, so the first press is measured from
     * device boot and normally exceeds the period.
     */
    private var lastBackPressTime: Long = 0
    private val scope = MainScope()

    /**
     * Delegating to the MainScope makes coroutines launched on this activity run on the main
     * thread and lets cancel() in onDestroy stop them all.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateOrientation()
        ThemeHelper.applyStatusBarStyle(this, isStatusBarTransparent())
        if (useCouiTheme()) {
            com.coui.appcompat.theme.COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        }
        uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        setContentView(getLayoutResId())
        if (toolbarEnabled) {
            // The callback receives the measured toolbar height and pads the content container's
            // top by it; with clipToPadding off, children still draw into that padding area under
            // the toolbar.
            ToolbarUtil.setupToolbar(this, 1, object : ToolbarUtil.OnMeasuredListener {
                override fun onMeasured(height: Int) {
                    findViewById<ViewGroup>(Ids.contentContainer)?.let {
                        it.setPadding(0, height, 0, 0)
                        it.clipToPadding = false
                    }
                }
            })
        }
        FoldStateUtil.addOnFoldStateChangeListener(foldStateListener)
        // Called last, so subclasses see the inflated layout and the applied theme.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        FoldStateUtil.removeOnFoldStateChangeListener(foldStateListener)
        cancel()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow finishes the activity, yet the item is still passed to super and
        // super's result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    open fun isStatusBarTransparent(): Boolean = false

    open fun useCouiTheme(): Boolean = false

    /**
     * 设置Activity全屏
     */
    fun setFullscreenLayout() {
        var flags: Int = window.decorView.systemUiVisibility or
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = flags
    }

    /**
     * 设置状态栏和导航栏颜色
     */
    @SuppressLint("NewApi")
    fun applySystemBarColor(color: Int) {
        window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Contrast enforcement is switched off only for a transparent color, so the system does
        // not add its own scrim behind the navigation bar.
        if (color == Color.TRANSPARENT) {
            window.isNavigationBarContrastEnforced = false
        }
        window.navigationBarColor = color
        window.statusBarColor = color
    }

    /**
     * 设置Navigation Bar颜色
     */
    @SuppressLint("NewApi")
    fun applyNavigationBarColor(color: Int) {
        window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (color == Color.TRANSPARENT) {
            window.isNavigationBarContrastEnforced = false
        }
        window.navigationBarColor = color
    }

    open fun getToolbarBackground(): Drawable? {
        return null
    }

    /**
     * 初始化Toolbar
     */
    protected fun setupToolbar(showTitleCenter: Boolean, showUpBack: Boolean, titleColor: Int) {
        if (toolbarEnabled) {
            // Expects the layout to contain a COUIToolbar with this id whenever toolbarEnabled is
            // true; a null from getToolbarBackground keeps the toolbar's own background.
            var toolbar = findViewById<COUIToolbar>(Ids.toolbar)
            toolbar.setIsTitleCenterStyle(showTitleCenter)
            toolbar.setTitleTextColor(titleColor)
            getToolbarBackground()?.let {
                toolbar.background = it
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(showUpBack)
        }
    }

    /**
     * 获取状态栏(View)
     */
    fun getStatusBarView(): View {
        // Builds a full-width view as tall as the status bar, filled with the toolbar background;
        // the caller must attach it.
        val statusBarHeight = KeyguardUtil.getStatusBarHeight(baseContext)
        val statusBarView = ImageView(baseContext)
        statusBarView.background = getToolbarBackground()
        statusBarView.scaleType = ImageView.ScaleType.FIT_XY
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
        statusBarView.layoutParams = layoutParams
        return statusBarView
    }

    override fun setTitle(titleId: Int) {
        // Without a toolbar the call is dropped: super.setTitle is never reached, so the window
        // title stays unchanged.
        if (toolbarEnabled) {
            supportActionBar?.setTitle(titleId)
        }
    }

    override fun setTitle(title: CharSequence?) {
        if (toolbarEnabled) {
            supportActionBar?.setTitle(title)
        }
    }

    override fun onBackPressed() {
        // Example with the default 2000 ms: presses at uptime 10000 and 11500 give deltas 10000
        // and 1500, so the first calls onExitConfirmed and the second calls onBackPressedDefault;
        // each press resets the window.
        if (isDoubleBackToExitEnabled()) {
            val period: Long = getBackPressPeriod()

            val currentTime = SystemClock.uptimeMillis()
            val delta = currentTime - lastBackPressTime
            lastBackPressTime = currentTime

            if (delta >= period) {
                onExitConfirmed()
            } else {
                onBackPressedDefault()
            }

            // With a period of 0 or less every delta qualifies, so each press goes to
            // onExitConfirmed; this branch only logs it.
            if (period <= 0) {
                LogUtils.debug(TAG, "onBackPressed -> period is less or equals 0: period = $period")
            }
        } else {
            onBackPressedDefault()
        }
    }

    protected open fun isDoubleBackToExitEnabled(): Boolean {
        return false
    }

    protected open fun getBackPressPeriod(): Long {
        return 2000
    }

    protected open fun onExitConfirmed() {}

    protected open fun onBackPressedDefault() {
        super.onBackPressed()
    }

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    companion object {
        private const val TAG = "BaseActivity"
    }

    private fun updateOrientation() {
        if (!foldingEnabled) return
        // Reads a global setting that defaults to 0; 0 locks portrait, and any other value allows
        // every user-permitted rotation.
        val mode = Settings.Global.getInt(BaseApplication.requireAppContext().contentResolver, "oplus_system_folding_mode", 0)
        val orientation = if (mode == 0) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        // Assigns only on change, so repeated fold callbacks do not re-request the same
        // orientation.
        if (requestedOrientation != orientation) {
            requestedOrientation = orientation
        }
    }
}
