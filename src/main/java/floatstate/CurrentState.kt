/*
 * Holds process-wide state for a screen-sharing session and the pixel geometry of its floating
 * ball. init stores the caller's margins and default side and ratio, then calls refreshParams.
 * refreshParams reads display metrics and dimension resources and hands off to initBallPosition,
 * which turns BallPointState's stored side and ratio into floatWindowX and floatWindowY via
 * clampBallY. The density and font-scale checks re-run refreshParams when the configuration
 * differs, while the rotation check only records the new value. Share state and type changes reach
 * listeners only when the value actually changes.
 */
package floatstate

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.KeyguardUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.StateListener
import java.util.concurrent.CopyOnWriteArrayList
import sharetype.ShareType
import com.coloros.sharescreen.R.dimen as DimenRes
import device.FloatWindowInfo
import activity.ActivityHelper

object CurrentState {
    private const val TAG = "CurrentState"
    private var extras = Bundle()
    private var ballWidth = 0
    private var ballMargin = 0
    private var topMargin = 0
    private var edgeThreshold = 60
    /**
     * These starting values count as the current preview size, so a first setPreviewSize(1080,
     * 1920) is treated as unchanged: no listener call, and otherSideResolution stays empty.
     */
    private var previewWidth = 1080

    private var previewHeight = 1920
    private var shareState = ShareState.NONE
    private var shareType = ShareType.UNKNOWN
    /**
     * Copy-on-write lets a listener add or remove listeners while setShareState iterates, since
     * the iterator walks a snapshot; null entries are accepted and skipped.
     */
    private var shareStateListeners = CopyOnWriteArrayList<StateListener<ShareState>?>()
    private var shareTypeListener: StateListener<ShareType>? = null
    private var previewSizeListener: StateListener<Int>? = null
    private var initiatorWaiting = false
    private var stateChanged = false
    private var ready = false
    private var previewOnly = false
    /**
     * Volatile so a value set on one thread is seen by isFromSdk reads on other threads.
     */
    @Volatile
    private var fromSdk = false
    private var sessionId: String = ""
    private var remoteDeviceName: String = ""
    /**
     * -1 means not yet read; initDisplayParams queries it once, and later refreshes keep that
     * value.
     */
    private var statusBarHeight = -1
    private var topActivityPackageName: String?=null
    private var screenHeight = 0
    private var screenWidth =0
    private var statusBarForcedHide = false
    private var navigationBarForcedHide = false
    private var inputMethodShown = false
    private var forceRotation = false
    private var orientation = 0
    private var density = 0
    private var fontScale = 0f
    /**
     * -1 until first read, so a checkWindowRotationChanged call before refreshParams reports a
     * change.
     */
    private var windowRotation = -1
    private var pad = false

    private var floatWindowY = 0
    private var floatWindowX = 0
    lateinit var defaultBallPair: Pair<Int, Float>



    /**
     * Must run before any refresh that falls back to the lateinit defaultBallPair. The ballWidth
     * and ballMargin given here are replaced by dimension resources in refreshParams, while
     * topMargin and edgeThreshold are kept.
     */
    fun init(ballWidth: Int, ballMargin: Int, topMargin: Int, edgeThreshold: Int, side: Int, ratio: Float) {
        LogUtils.info(TAG, "init")
        this.ballWidth = ballWidth
        this.ballMargin = ballMargin
        this.topMargin = topMargin
        this.edgeThreshold = edgeThreshold
        this.defaultBallPair = Pair(side, ratio)

        refreshParams()
    }

    private fun initDisplayParams() {
        if (statusBarHeight == -1) {
            statusBarHeight = KeyguardUtil.getStatusBarHeight(BaseApplication.requireAppContext())
        }
        LogUtils.verbose(TAG, "initDisplayParams(), mBallWidth=" + ballWidth + ",mStatusBarHeight=" + statusBarHeight)
    }
    /**
     * Overwrites the screen size with FloatWindowInfo's figures but does not move the ball; the
     * next refreshParams replaces them with the display's real metrics.
     */
    fun updateScreenSize(context: Context) {
        val screenSize = FloatWindowInfo.getScreenSize(context)
        screenWidth = screenSize.x
        screenHeight = screenSize.y
       LogUtils.debug(TAG,"updateScreenSize, mScreenWidth:" + screenWidth + ", mScreenHeight:" + screenHeight)
    }

    /**
     * Screen size, ball size and status bar height feed clampBallY and ballPointToPosition, so
     * they are set before initBallPosition.
     */
    fun refreshParams() {
        val context = BaseApplication.requireAppContext()
        val resources = context.resources
        this.pad = DeviceFeatures.isTablet()
        this.density = resources.configuration.densityDpi
        this.fontScale = resources.configuration.fontScale
        this.orientation = resources.configuration.orientation
        this.windowRotation = getWindowRotation()
        val displayMetrics = DisplayMetrics()
        // Real metrics give the full display size, including areas covered by system bars.
        getWindowManager(context).defaultDisplay.getRealMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels
        screenWidth = displayMetrics.widthPixels
        ballMargin = resources.getDimensionPixelSize(DimenRes.ballMargin)
        ballWidth = resources.getDimensionPixelSize(DimenRes.ballWidth)
        LogUtils.debug(TAG,"refreshParams(), mOrientation=" + this.orientation + ", mScreenHeight=" + screenHeight + ", mScreenWidth=" + screenWidth + " mWindowRotation = " + this.windowRotation)

        initDisplayParams()
        initBallPosition()
    }

    private fun getWindowManager(context: Context?): WindowManager {
        // "window" is the value of Context.WINDOW_SERVICE; a null context fails here with a
        // NullPointerException.
        return context!!.getSystemService("window") as WindowManager
    }

    fun checkDensityChanged(configuration: Configuration?): Boolean {
        // A null configuration maps to -1, which is reported as no change.
        val densityDpi = configuration?.densityDpi ?: -1

        LogUtils.debug(TAG,"checkDensityChanged() newDensity = " + densityDpi + ", " + density)
        if (densityDpi == -1 || densityDpi == density) {
            return false
        }
        // Stored before refreshParams, which reads densityDpi again from the application
        // resources.
        density = densityDpi
        refreshParams()
        return true
    }

    fun checkFontScaleChanged(configuration: Configuration?): Boolean {
        // Same pattern as the density check, with -1f as the null marker; font scales are compared
        // as exact floats.
        val newFontScale = configuration?.fontScale ?: -1f

        LogUtils.debug(TAG,"checkFontScaleChanged() newFontScale = " + newFontScale + ", " + fontScale)
        if (newFontScale == -1f || newFontScale == fontScale) {
            return false
        }
        fontScale = newFontScale
        refreshParams()
        return true
    }

    fun getWindowRotation(context: Context = BaseApplication.requireAppContext()): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        return defaultDisplay.rotation
    }

    /**
     * Reads the rotation straight from the default display, records it and reports whether it
     * differs from the last recorded value. Unlike the density and font checks, it does not call
     * refreshParams, so the screen size and ball position are left for the caller to refresh.
     */
    fun checkWindowRotationChanged(configuration: Configuration?): Boolean {
        val nowWindowRotation = getWindowRotation()
       LogUtils.debug(TAG,"nowWindowRotation: $nowWindowRotation")
        return if (nowWindowRotation != windowRotation) {
            windowRotation = nowWindowRotation
            true
        } else {
            false
        }
    }

    fun isReady(): Boolean {
        return ready
    }

    /**
     * Both flags are asked of DeviceFeatures on every read, unlike isPad, which refreshParams
     * caches and setPad can override until the next refresh.
     */
    val isFoldable: Boolean
        get() =DeviceFeatures.isFoldable()
    val isTablet: Boolean
        get() =DeviceFeatures.isTablet()

    /** This side watches the other screen: it helps, or it asked to watch. */
    fun isViewer(): Boolean =
        shareType == ShareType.APPLY_SCREEN_RECEIVE || shareType == ShareType.WATCH_SCREEN_SEND

    fun isPreviewOnly(): Boolean {
        return previewOnly
    }

    val isFromSdk: Boolean
        get() {
            LogUtils.debug(TAG,"isFromSdk get() $fromSdk")

            return fromSdk
        }

    fun setFromSdk(isFromSdk: Boolean) {
        LogUtils.info(TAG, "isFromSdk set() new=$isFromSdk old=$fromSdk")
        fromSdk = isFromSdk

    }


    val isPad: Boolean
        get() {
            return pad
        }

    val isNotchScreen: Boolean
        get() {
            return DeviceFeatures.isNotchScreen()
        }

    val isRotationSupported: Boolean
        get() {
            return DeviceFeatures.isRotationSupported()
        }

    fun setPad(isPad: Boolean) {
        this.pad = isPad
    }

    fun setExtras(bundle: Bundle) {
        this.extras = bundle
    }


    fun setStateChanged(stateChanged: Boolean) {
        this.stateChanged = stateChanged
    }

    fun setInitiatorWaiting(initiatorWaiting: Boolean) {
        this.initiatorWaiting = initiatorWaiting
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    fun setRemoteDeviceName(remoteDeviceName: String) {
        this.remoteDeviceName = remoteDeviceName
    }

    fun setForceRotation(forceRotation: Boolean) {
        this.forceRotation = forceRotation
    }

    fun setPreviewOnly(previewOnly: Boolean) {
        this.previewOnly = previewOnly
    }

    fun addOnShareStateChangeListener(listener: StateListener<ShareState>?) {
        shareStateListeners.add(listener)
    }

    fun getSessionId(): String {
        return sessionId
    }

    fun getRemoteDeviceName(): String {
        return remoteDeviceName
    }

    fun getBallMargin(): Int {
        return ballMargin
    }

    fun getBallWidth(): Int {
        return ballWidth
    }

    fun getFloatWindowX(): Int {
        return floatWindowX
    }

    fun getFloatWindowY(): Int {
        return floatWindowY
    }

    fun getScreenHeight(): Int {
        return screenHeight
    }

    fun getScreenWidth(): Int {
        return screenWidth
    }

    /**
     * Stays empty until setPreviewSize accepts a new size, then holds "width_height".
     */
    private var otherSideResolution = ""



    fun getOtherSideResolution(): String {
        return otherSideResolution
    }

    /**
     * Zero dimensions and repeats of the current size are dropped. The listener receives the pixel
     * count, e.g. 720 × 1280 → 921600. It runs before otherSideResolution becomes "720_1280", so a
     * listener reading that value at that moment still sees the previous string.
     */
    fun setPreviewSize(width: Int, height: Int) {
       LogUtils.debug(TAG,"setPreviewSize $width $height")
        if (width == 0 || height == 0) {
            return
        }
        if (previewWidth == width && previewHeight == height) {
           LogUtils.debug(TAG,"preview size not change, return")
            return
        }
        previewWidth = width
        previewHeight = height
        previewSizeListener?.onChanged(width * height)
        otherSideResolution = previewWidth.toString() + "_" + previewHeight.toString()
       LogUtils.debug(TAG,"otherSideResolution: $otherSideResolution")
    }

    fun getPreviewHeight(): Int {
        return previewHeight
    }

    fun getPreviewWidth(): Int {
        return previewWidth
    }

    fun getShareState(): ShareState {
        return shareState
    }

    /**
     * stateChanged is cleared on every call, even when the state is the same. Listeners hear only
     * real changes, and initiatorWaiting is cleared for any state but WAITING, also on repeat
     * calls.
     */
    fun setShareState(shareState: ShareState) {
        LogUtils.info(TAG, "shareState new " + shareState + " old " + this.shareState)
        stateChanged = false
        if (this.shareState != shareState) {
            this.shareState = shareState
            val iterator = shareStateListeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener?.onChanged(shareState)
            }
        }
        if (shareState != ShareState.WAITING) {
            initiatorWaiting = false
        }
    }

    fun getShareType(): ShareType {
        return shareType
    }

    /**
     * Only the single registered listener is told, and only when the type differs;
     * setOnShareTypeChangeListener replaces rather than adds.
     */
    fun setShareType(shareType: ShareType) {
        LogUtils.info(TAG, "shareType new " + shareType + " old " + this.shareType)
        if (this.shareType != shareType) {
            this.shareType = shareType
            shareTypeListener?.onChanged(shareType)
        }
    }

    fun removeOnShareStateChangeListener(listener: StateListener<ShareState>?) {
        shareStateListeners.remove(listener)
    }

    fun setOnPreviewSizeChangeListener(listener: StateListener<Int>?) {
        previewSizeListener = listener
    }

    fun setOnShareTypeChangeListener(listener: StateListener<ShareType>?) {
        shareTypeListener = listener
    }

    fun isStateChanged(): Boolean {
        return stateChanged
    }

    val isConnected: Boolean
        get() {
            return shareState == ShareState.CONNECTED || shareState == ShareState.PREVIEWING
        }

    /**
     * Out-of-range positions clamp to the nearest edge. In range, an uninitialized ball keeps
     * newX, while an initialized one snaps to the side its current centre is on. Example: width
     * 1080, ball 150 and margin 20 give edges 20 and 910; newX 500 with centre 600 > 540 returns
     * 910.
     */
    fun clampBallX(newX: Float, isInitialized: Boolean, currentCenterX: Float): Int {
        val leftEdge = ballMargin
        val rightEdge = this.screenWidth - this.ballWidth - this.ballMargin
        // Division by a float, so an odd width keeps its half pixel: 1081 gives 540.5.
        val screenCenter = this.screenWidth / 2.toFloat()

        return when {
            newX > rightEdge -> rightEdge
            newX < leftEdge -> leftEdge
            !isInitialized -> newX.toInt()
            currentCenterX > screenCenter -> rightEdge
            else -> leftEdge
        }
    }

    /**
     * Example: height 1920, status bar 80, topMargin 30 and ball 150 give edges 110 and 1740, so
     * 50 → 110, 1800 → 1740, and 900.7 → 900 by truncation.
     */
    fun clampBallY(newY: Float): Int {

        val topEdge = this.statusBarHeight + this.topMargin
        val bottomEdge = this.screenHeight - this.ballWidth - this.topMargin
        return when {
            newY > bottomEdge -> bottomEdge
            newY < topEdge -> topEdge
            else -> newY.toInt()
        }
    }

    /**
     * A loaded pair equal to BallPointState's fallback (1, 0f) is replaced by the default given to
     * init, whether nothing usable was stored or that exact pair was saved.
     */
    fun initBallPosition() {
        val ballPair = BallPointState.loadBallPoint()
        val pos: Point = if (ballPair == BallPointState.getDefaultBallPair()) {
            ballPointToPosition(defaultBallPair)
        } else {
            ballPointToPosition(ballPair)
        }
        floatWindowX = pos.x
        floatWindowY = pos.y
       LogUtils.debug(TAG,"initBallPosition()  ${pos.x},${pos.y}")
    }

    private fun ballPointToPosition(ballPair: Pair<Int, Float>): Point {
        // Side 0 sits at the left margin; any other value puts the ball at the right edge, the
        // same right edge clampBallX uses.
        val x = if (ballPair.first == 0) ballMargin else this.screenWidth - this.ballWidth - ballMargin
        // Example: ratio 0.5 on a 1920-pixel-tall screen gives 960 before clamping.
        val y = clampBallY(this.screenHeight * ballPair.second)
        return Point(x, y)
    }

    /**
     * Starts whichever activity in this app handles the initiator WAITING action. The explicit
     * package keeps resolution inside this app, NEW_TASK is required to start from the application
     * context, and SINGLE_TOP with CLEAR_TOP reuse an existing instance instead of stacking a new
     * one.
     */
    fun resumeInitiatorWaiting() {
       LogUtils.debug(TAG,"InitiatorWaitingResume()")

        val applicationContext = BaseApplication.requireAppContext()
        val intent = Intent("sharescreen.intent.action.initiator.WAITING")
        intent.setPackage(applicationContext.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        ActivityHelper.prepare(applicationContext)
        applicationContext.startActivity(intent)
    }

    override fun toString(): String {
        return ("CurrentState:" + "mIsStatusBarForcedHide:" + this.statusBarForcedHide + " mIsNavigationBarForcedHide:" + this.navigationBarForcedHide + " mCurrentTopActivity:" + this.topActivityPackageName + " mIsInputMethodShow:" + inputMethodShown + " mOrientation:" + this.orientation + " mStatusBarHeight:" + this.statusBarHeight + " mScreenHeight:" + this.screenHeight + " mScreenWidth:" + this.screenWidth + " mFloatWindowY:" + this.floatWindowY + " mFloatWindowX:" + this.floatWindowX)
    }




}
