/*
 * Builds the stress entry of a health list through IHealth: fixed icon, name and color resources,
 * a formatted time, and a styled reading. getContent grades stressValue against 60 and 80, colors
 * the number and stores the leftover text in unit. getFixedUnit returns unit, so getContent must
 * run first. getWaringResId grades stressMax on its own against the high threshold.
 */
package com.heytap.familyguard.health.models

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.health.R

@Keep
data class StressInfoBean(
    @SerializedName("stressType") val stressType: Int = 0,
    @SerializedName("stressValue") val stressValue: Int? = null,
    @SerializedName("stressCreateTimestamp") val stressCreateTimestamp: Long? = null,
    @SerializedName("stressAverage") val stressAverage: Int = 0,
    @SerializedName("stressMax") val stressMax: Int? = 0,
    @SerializedName("stressMin") val stressMin: Int = 0
) : IHealth {

    /**
     * Set only inside getContent. Because it is lateinit, reading it through getFixedUnit before
     * any getContent call throws UninitializedPropertyAccessException.
     */
    private lateinit var unit: SpannableStringBuilder

    override fun getIconResId(): Int {
        return R.drawable.icon_health_stress
    }

    override fun getName(): Int {
        return R.string.health_stress
    }

    override fun getNameColorResId(): Int {
        return R.color.health_color_stress
    }

    override fun getTime(context: Context): String {
        return formatTime(context, stressCreateTimestamp)
    }

    override fun getContent(
        context: Context,
        valTextSize: Int,
        valPaint: TextPaint?,
        unitPaint: TextPaint?
    ): SpannableStringBuilder {
        // A null reading shows a placeholder instead of a number and gets no color.
        val stressV = stressValue?.toString() ?: context.getString(R.string.health_placeholder_3)
        val stressDesc: String
        val color: Int
        if (stressValue == null) {
            stressDesc = context.getString(R.string.health_placeholder_2)
            color = 0
        } else {
            // Below 60 is normal and uncolored, 60 to 79 is medium and 80 and up is high; for
            // example, 72 passes the first check, fails the second and gets the medium color.
            if (stressValue >= STRESS_MEDIUM_MIN) {
                if (stressValue < STRESS_HIGH_MIN) {
                    color = context.getColor(R.color.health_color_index_medium)
                    stressDesc = context.getString(R.string.health_stress_medium)
                } else {
                    color = context.getColor(R.color.health_color_index_high)
                    stressDesc = context.getString(R.string.health_stress_high)
                }
            } else {
                color = 0
                stressDesc = context.getString(R.string.health_stress_normal)
            }
        }

        val index =
            context.getString(R.string.health_index_format, stressV, stressDesc)
        // Strips the number and every space from the formatted text, so only the description
        // around the value is left to serve as the unit.
        val unitText = index.replace(stressV, "").replace(" ", "")
        val ssb = SpannableStringBuilder(stressV)
        // The true flag makes valTextSize a size in density-independent pixels.
        ssb.setSpan(
            AbsoluteSizeSpan(valTextSize, true),
            0,
            stressV.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        unit = SpannableStringBuilder(unitText)

        // A color of zero marks the normal and missing cases, which keep the default text color on
        // both parts.
        if (color != 0) {
            ssb.setSpan(
                ForegroundColorSpan(color),
                0,
                stressV.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            unit.setSpan(
                ForegroundColorSpan(color),
                0,
                unitText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return ssb
    }

    /**
     * A null stressMax counts as 0, so only a recorded maximum of 80 or more shows the warning
     * icon, even when the current reading is lower.
     */
    override fun getWaringResId(): Int? =
        if ((stressMax ?: 0) >= STRESS_HIGH_MIN) R.drawable.icon_warning else null

    override fun getFixedUnit(context: Context): CharSequence {
        return unit
    }

    companion object {
        private const val STRESS_MEDIUM_MIN = 60
        const val STRESS_HIGH_MIN = 80
    }
}
