/*
 * A text view that, while loading, blanks its own text and paints a caller-given label followed by
 * three dots whose alpha pulses in turn. switchToLoadingState saves the current text and starts
 * one AnimatorSet of twelve alpha animators. Each animator writes one of three dot-alpha fields
 * and invalidates, and onDraw paints the label and dots from those fields. A listener restarts the
 * set at each end while loading, and attach and detach start or cancel it. Calling
 * switchToDefaultState, or setting non-empty text while loading, shows the saved or new text and
 * stops the animation.
 */
package com.heytap.familyguard.member.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.R
import com.coui.appcompat.animation.EaseInterpolator

/**
 * 原地加载框，展示此View的加载过程
 */
class LoadingTextView : AppCompatTextView {

    companion object {
        /**
         * Values use the Paint alpha scale of 0 to 255, so 51 is a fifth of full opacity and 127.5
         * is half.
         */
        private const val DOT_START_ALPHA = 51f
        private const val DOT_MID_ALPHA = 127.5f
        private const val DOT_END_ALPHA = 255f

        private const val TAG = "LoadingTextView"
        private const val DEFAULT_STATE = 0
        private const val LOADING_STATE = 1
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    /**
     * The shorter constructors delegate here. Property initializers run after super, so
     * originalText captures any text set from XML attributes, and the loading resources are ready
     * before initAnim.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        initTextChangeListener()
        initAnim()
    }

    /**
     * substring(0, 1) needs a non-empty resource string. The first character is drawn three times
     * as the dots.
     */
    private val loadingDots = context.getString(R.string.loading_dots)
    private val singleDot = loadingDots.substring(0, 1)
    /**
     * Holds DEFAULT_STATE or LOADING_STATE and gates drawing, animation restarts and the text
     * watcher.
     */
    private var state = 0

    private var originalText: String = text.toString()

    private var firstLoadingDotAlpha = DOT_START_ALPHA
    private var secondLoadingDotAlpha = DOT_START_ALPHA
    private var thirdLoadingDotAlpha = DOT_START_ALPHA

    /**
     * Assigned only in switchToLoadingState. onDraw reads it only while loading, so it is set by
     * then.
     */
    private lateinit var loadingText: String
    private lateinit var animatorListener: AnimatorListenerAdapter
    private lateinit var loadingAnim: AnimatorSet

    /**
     * Measured lazily in onDraw; zero means not yet measured.
     */
    private var textWidth = 0f
    private var dotsWidth = 0f
    private var singleDotWidth = 0f

    private fun initTextChangeListener() {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                Log.d(TAG, "afterTextChanged s = $s, state = $state")
                // The empty check matters because switchToLoadingState sets state first and then
                // sets the text to "". Without it, the watcher would revert to the default state
                // at once.
                if (state == LOADING_STATE && "" != s.toString()) {
                    originalText = s.toString()
                    switchToDefaultState()
                }
            }
        })
    }

    /**
     * The delay counts from the start of the enclosing AnimatorSet, so all twelve animators share
     * one timeline.
     */
    private fun getAlphaAnimator(from: Float, to: Float, duration: Long, delay: Long, updateListener: ValueAnimator.AnimatorUpdateListener): ValueAnimator{
        return ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            this.startDelay = delay
            this.addUpdateListener(updateListener)
        }
    }

    /**
     * The first dot rises from 51 to 127.5 over 0–133 ms and reaches 255 by 200 ms. It holds until
     * 467 ms, drops to 127.5 by 534 ms and returns to 51 by 666 ms. The second and third dots
     * repeat this curve shifted by 333 and 666 ms, so the last one ends at 1199 + 133 = 1332 ms.
     */
    private fun initAnim() {
        // 第一个点
        val firstAnimator1 = getAlphaAnimator(DOT_START_ALPHA, DOT_MID_ALPHA, 133L, 0L) { animation ->
            firstLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }
        val firstAnimator2 = getAlphaAnimator(DOT_MID_ALPHA, DOT_END_ALPHA, 67L, 133L) { animation ->
            firstLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }
        val firstAnimator3 = getAlphaAnimator(DOT_END_ALPHA, DOT_MID_ALPHA, 67L, 467L) { animation ->
            firstLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }
        val firstAnimator4 = getAlphaAnimator(DOT_MID_ALPHA, DOT_START_ALPHA, 133L, 533L) { animation ->
            firstLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }

        // 第二个点
        val secondAnimator1 = getAlphaAnimator(DOT_START_ALPHA, DOT_MID_ALPHA, 133L, 333L) { animation ->
            secondLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }
        val secondAnimator2 = getAlphaAnimator(DOT_MID_ALPHA, DOT_END_ALPHA, 67L, 466L) { animation ->
            secondLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }
        val secondAnimator3 = getAlphaAnimator(DOT_END_ALPHA, DOT_MID_ALPHA, 67L, 800L) { animation ->
            secondLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }
        val secondAnimator4 = getAlphaAnimator(DOT_MID_ALPHA, DOT_START_ALPHA, 133L, 866L) { animation ->
            secondLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }

        // 第三个点
        val thirdAnimator1 = getAlphaAnimator(DOT_START_ALPHA, DOT_MID_ALPHA, 133L, 666L) { animation ->
            thirdLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }
        val thirdAnimator2 = getAlphaAnimator(DOT_MID_ALPHA, DOT_END_ALPHA, 67L, 799L) { animation ->
            thirdLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }
        val thirdAnimator3 = getAlphaAnimator(DOT_END_ALPHA, DOT_MID_ALPHA, 67L, 1133L) { animation ->
            thirdLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }
        val thirdAnimator4 = getAlphaAnimator(DOT_MID_ALPHA, DOT_START_ALPHA, 133L, 1199L) { animation ->
            thirdLoadingDotAlpha = animation.animatedValue as Float
            invalidate()
        }

        // 加载点动画总的，一次动画完成所需时间为1332ms
        loadingAnim = AnimatorSet()
        loadingAnim.playTogether(
            firstAnimator1, firstAnimator2, firstAnimator3, firstAnimator4,
            secondAnimator1, secondAnimator2, secondAnimator3, secondAnimator4,
            thirdAnimator1, thirdAnimator2, thirdAnimator3, thirdAnimator4
        )
        // Setting the interpolator on the set applies it to each child animator.
        loadingAnim.interpolator = EaseInterpolator()

        animatorListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                OppoLog.d(TAG, "onAnimationEnd, state = $state")
                // switchToDefaultState changes state before cancelling, so the end callback fired
                // by that cancel does not restart the loop.
                if (state == LOADING_STATE) {
                    loadingAnim.start()
                }
            }
        }

        loadingAnim.addListener(animatorListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OppoLog.i(TAG, "onAttachedToWindow " + state)
        if (state == LOADING_STATE) {
            // The constructor already registered the listener, and detach removes it only while
            // loading, so this check avoids adding it twice.
            if (!loadingAnim.listeners.contains(animatorListener)) {
                loadingAnim.addListener(animatorListener)
            }
            loadingAnim.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        OppoLog.i(TAG, "onDetachedFromWindow")
        if (state == LOADING_STATE) {
            loadingAnim.cancel()
            loadingAnim.listeners.remove(animatorListener)
        }
    }

    /**
     * super draws the now-empty text, and the label and dots are drawn by hand from x = 0 at the
     * baseline. If the label measures 100 px and a dot 8 px, the dots go at 100, 108 and 116.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (state == LOADING_STATE) {
            val currentTextColorAlpha = paint.alpha

            // 计算文本中各元素的宽度
            if (textWidth <= 0) {
                textWidth = paint.measureText(loadingText)
            }
            if (dotsWidth <= 0) {
                dotsWidth = paint.measureText(loadingDots)
            }
            if (singleDotWidth <= 0) {
                singleDotWidth = paint.measureText(singleDot)
            }

            //首先绘制加载文字
            var currentPosHor = 0f
            canvas.drawText(loadingText, currentPosHor, baseline.toFloat(), paint)
            currentPosHor += textWidth

            //绘制加载点
            drawDot(canvas, currentPosHor, baseline.toFloat(), paint, firstLoadingDotAlpha.toInt())
            currentPosHor += singleDotWidth
            drawDot(canvas, currentPosHor, baseline.toFloat(), paint, secondLoadingDotAlpha.toInt())
            currentPosHor += singleDotWidth
            drawDot(canvas, currentPosHor, baseline.toFloat(), paint, thirdLoadingDotAlpha.toInt())

            // The paint is shared with normal text drawing, so its alpha is restored after the
            // dots change it.
            paint.alpha = currentTextColorAlpha
        }
    }

    private fun drawDot(canvas: Canvas, horPos: Float, verPos: Float, paint: TextPaint, alpha: Int) {
        // This changes the shared paint's alpha, and the caller must restore it.
        paint.alpha = alpha
        canvas.drawText(singleDot, horPos, verPos, paint)
    }

    fun switchToDefaultState() {
        if (state == LOADING_STATE) {
            // state is cleared before the cancel and the text change. The end listener then won't
            // restart, and the text watcher won't re-enter this method.
            state = DEFAULT_STATE
            loadingAnim.cancel()
            text = originalText
            invalidate()
        }
    }

    fun switchToLoadingState(loadingText: String) {
        // Calls made while already loading are ignored, so the first label stays until the view
        // returns to the default state.
        if (state == DEFAULT_STATE) {
            this.loadingText = loadingText
            // 新的加载文字需要重新测量宽度
            textWidth = 0f
            state = LOADING_STATE
            originalText = text.toString()
            text = ""
            loadingAnim.start()
        }
    }
}
