/*
 * Draws its image clipped to a circle centred in the padded content area. The circle background,
 * border colour and width, and border overlay are read once from XML attributes. onDraw paints the
 * background, then the clipped image, then the border ring.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.familyguard.common.R
import kotlin.math.min

/**
 * An image shown in a circle (avatars), with an optional circle background and border.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * One path is reset and reused on each draw instead of being allocated.
     */
    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var borderWidth = 0
    private var borderOverlay = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0)
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0)
        borderPaint.color = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK)
        borderPaint.strokeWidth = borderWidth.toFloat()
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false)
        // civ_circle_background_color is used when set, then civ_fill_color, and otherwise the
        // circle is transparent.
        backgroundPaint.color = a.getColor(
            R.styleable.CircleImageView_civ_circle_background_color,
            a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT)
        )
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        val cx = paddingLeft + contentWidth / 2f
        val cy = paddingTop + contentHeight / 2f
        // The smaller side decides the size: content of 100 by 80 gives an outer radius of 40.
        val outerRadius = min(contentWidth, contentHeight) / 2f
        // Without overlay the image sits inside the border; with it the border is drawn over it.
        val imageRadius = if (borderOverlay) outerRadius else outerRadius - borderWidth
        // With an outer radius of 40 and a border of 4 the image radius is 36. A border as wide as
        // the radius leaves nothing to draw, not even the border.
        if (imageRadius <= 0f) {
            return
        }
        if (backgroundPaint.color != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, imageRadius, backgroundPaint)
        }
        clipPath.reset()
        clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW)
        // The clip is saved and restored so that it limits only the image and not the border drawn
        // after it.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        if (borderWidth > 0) {
            // A stroke straddles its circle, so radius 40 minus 4/2 = 38 puts a 4-pixel ring
            // exactly between 36 and 40.
            canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint)
        }
    }
}
