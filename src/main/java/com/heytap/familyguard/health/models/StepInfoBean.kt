/*
 * Gson step reading that renders itself as a health card entry through IHealth. getContent returns
 * the step count, or a placeholder, sized in dip by an AbsoluteSizeSpan. As a side effect it
 * stores in unit whatever the localized step text holds besides that number. getFixedUnit returns
 * that stored unit, so the unit is empty until getContent has run. Other overrides give fixed
 * icon, name and colour resources, and getTime formats the creation timestamp.
 */
package com.heytap.familyguard.health.models

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.health.R

@Keep
data class StepInfoBean(
    /**
     * 步数
     */
    @SerializedName("step")
    val step: Int? = null,
    /**
     * 步数创建时间戳
     */
    @SerializedName("stepCreateTimestamp")
    val stepCreateTimestamp: Long? = null
) : IHealth {
    /**
     * Unit text derived in getContent; it stays empty before the first call.
     */
    private var unit: String = ""
    override fun getContent(context: Context, textSize: Int, fixedUnitP: TextPaint?, p: TextPaint?): SpannableStringBuilder {
        var overall: String
        val content: String
        if (step == null) {
            overall = context.getString(R.string.health_placeholder_5)
            content = context.getString(R.string.health_step_value, overall)
        } else {
            overall = step.toString()
            // The step count picks the plural form and also fills its placeholder.
            content = context.resources.getQuantityString(R.plurals.health_step_count, step, step)
        }
        // Removes every copy of the number and all spaces, so a rendered "8000 steps" leaves
        // "steps".
        unit = content.replace(overall, "").replace(" ", "")
        val spannableStep = SpannableStringBuilder(overall)
        spannableStep.setSpan(AbsoluteSizeSpan(textSize, true), 0, overall.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStep
    }

    override fun getIconResId(): Int {
        return R.drawable.icon_health_step
    }

    override fun getTime(context: Context): String {
        return formatTime(context, stepCreateTimestamp)
    }

    override fun getName(): Int {
        return R.string.health_step
    }

    override fun getNameColorResId(): Int {
        return R.color.health_color_step
    }

    override fun getWaringResId(): Int? {
        return null
    }

    override fun getFixedUnit(context: Context): CharSequence {
        return unit
    }

    override fun getFirstContent(context: Context, size: Int): SpannableStringBuilder? {
        return super.getFirstContent(context, size)
    }

    override fun getFirstFixedUnit(context: Context): CharSequence? {
        return super.getFirstFixedUnit(context)
    }

    override fun needMarqueeText(): Boolean {
        return super.needMarqueeText()
    }
}
