/*
 * Builds a ripple background for text views: the ripple color is a pressed-background color
 * resource while enabled and transparent while disabled, the content layer is a transparent color
 * drawable, and the mask is a RoundedShapeDrawable, so the ripple is clipped to a rounded outline.
 * Each new instance applies horizontal and vertical padding from dimension resources in its init
 * block. applyRippleBackground is the entry point that installs a fresh instance on a non-null
 * TextView.
 */
package ui.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import com.customer.feedback.sdk.R

/**
 * context.getColor(int), called while building the super constructor arguments, exists only from
 * API 23.
 */
@RequiresApi(Build.VERSION_CODES.M)
class FeedbackRippleDrawable(context: Context) : RippleDrawable(
    createColorStateList(
        context.getColor(R.color.fb_copy_coui_color_press_background),
        transparentColor
    ),
    ColorDrawable(transparentColor),
    RoundedShapeDrawable()
) {
    init {
        applyPadding(context)
    }

    fun applyPadding(context: Context) {
        val paddingHorizontal =
            context.resources.getDimensionPixelOffset(R.dimen.fb_copy_text_ripple_bg_padding_horizontal)
        val paddingVertical =
            context.resources.getDimensionPixelOffset(R.dimen.fb_copy_text_ripple_bg_padding_vertical)
        setPadding(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical
        )
    }

    companion object {
        @ColorInt
        @JvmField
        val transparentColor: Int = Color.parseColor("#00000000")

        /**
         * 创建颜色状态值
         */
        fun createColorStateList(enabledColor: Int, disabledColor: Int): ColorStateList {
            // ColorStateList takes the first state set that matches, so the disabled entry must
            // stay before the empty catch-all set; if they were swapped, the empty set would match
            // every state and disabled views would show the pressed color.
            val stateSet = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            )
            val stateColor = intArrayOf(
                disabledColor,
                enabledColor
            )
            return ColorStateList(stateSet, stateColor)
        }

        /**
         * 给文本视图设置一个水波纹效果
         */
        fun applyRippleBackground(view: TextView?) {
            if (view != null) {
                view.background = FeedbackRippleDrawable(view.context)
            }
        }
    }
}
