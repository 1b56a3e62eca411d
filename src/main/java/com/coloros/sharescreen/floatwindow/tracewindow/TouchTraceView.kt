/*
 * handleMotionEvent builds one Path per gesture from the event's primary coordinates, remembers
 * the last position and invalidates. onDraw paints at full opacity while a finger is down. After
 * the lift it fades the stroke linearly over FADE_MS, redrawing each animation frame until the
 * time is up, and then clears the path.
 */
package com.coloros.sharescreen.floatwindow.tracewindow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * Draws the helper's touches over the helped phone's screen: a dot where a finger is down and
 * the stroke it drew, which fades out shortly after the finger lifts.
 */
class TouchTraceView(context: Context) : View(context) {

    /**
     * Scales sizes to the screen: a 4 dp stroke and a 12 dp dot radius.
     */
    private val density = context.resources.displayMetrics.density

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 4 * density
        color = TRACE_COLOR
    }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = TRACE_COLOR
    }

    private val path = Path()
    private var down = false
    private var lastX = 0f
    private var lastY = 0f
    private var liftedAt = 0L

    fun handleMotionEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new press discards the previous stroke, even one still fading.
                path.reset()
                path.moveTo(event.x, event.y)
                down = true
            }
            // Moves with no press before them are ignored.
            MotionEvent.ACTION_MOVE -> if (down) path.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (down) path.lineTo(event.x, event.y)
                down = false
                // Uses uptimeMillis, the same clock onDraw measures the fade with.
                liftedAt = SystemClock.uptimeMillis()
            }
        }
        // Updated for every event, including actions not handled above.
        lastX = event.x
        lastY = event.y
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val alpha = if (down) 255 else {
            val elapsed = SystemClock.uptimeMillis() - liftedAt
            if (elapsed >= FADE_MS) {
                path.reset()
                // Returning without posting ends the frame loop, and nothing is drawn.
                return
            }
            (255 * (FADE_MS - elapsed) / FADE_MS).toInt()
        }
        strokePaint.alpha = alpha
        dotPaint.alpha = alpha
        canvas.drawPath(path, strokePaint)
        if (down) canvas.drawCircle(lastX, lastY, 12 * density, dotPaint)
        // Frames are requested only while fading. While a finger is down, each new event
        // invalidates.
        if (!down) postInvalidateOnAnimation()
    }

    private companion object {
        const val FADE_MS = 400L
        val TRACE_COLOR = Color.argb(255, 0x2A, 0x8B, 0xFF)
    }
}
