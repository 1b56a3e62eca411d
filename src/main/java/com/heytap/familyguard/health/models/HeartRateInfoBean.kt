/*
 * Turns a Gson-mapped heart-rate reading into an IHealth display item. getContent must run before
 * needMarqueeText and getFixedUnit, because it resets and then fills the heartWaring, unitText and
 * needMarqueeText fields that those two methods read. It shows the min–max range, colors it when
 * the current value falls outside the bounds of the first warning record, and measures the text
 * width to decide whether the content should scroll.
 */
package com.heytap.familyguard.health.models

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.health.R

@Keep
data class HeartRateInfoBean(
    @SerializedName("heartRateValue")
    val heartRateValue: Int? = null,
    @SerializedName("heartRateType")
    val heartRateType: Int? = null,
    @SerializedName("heartRateCreateTimestamp")
    val heartRateCreateTimestamp: Long? = null,
    @SerializedName("heartRateAverage")
    val heartRateAverage: Int? = null,
    @SerializedName("heartRateMax")
    val heartRateMax: Int? = null,
    @SerializedName("heartRateMin")
    val heartRateMin: Int? = null,
    @SerializedName("heartRateWarningRecords")
    var heartRateWarningRecords: List<HeartRateWarningBean>? = null
) : IHealth {

    /**
     * Set by getContent when the value is outside the first warning record's range; getFixedUnit
     * reads it so the unit gets the same color.
     */
    var heartWaring = false
    /**
     * Unit suffix left after removing the range text and every space from the formatted value
     * string.
     */
    var unitText = ""
    var needMarqueeText = false

    override fun getName(): Int = R.string.health_heart_rate

    override fun getIconResId(): Int = R.drawable.icon_health_heart

    override fun getContent(context: Context, textSize: Int, paint: TextPaint?, unitPaint: TextPaint?): SpannableStringBuilder {
        heartWaring = false
        unitText = ""
        val min = heartRateMin
        val max = heartRateMax
        // Both bounds must be present; if either is null, the placeholder text is shown instead of
        // a range.
        val heartValueText = if (min != null && max != null) {
            context.getString(R.string.health_heart_from_to, min, max)
        } else {
            context.getString(R.string.health_placeholder_7)
        }
        val heartValue = context.getString(R.string.health_heart_value, heartValueText)
        // For example, if heartValue were "60-100 bpm" and heartValueText "60-100", unitText
        // becomes "bpm"; every occurrence of the range text is removed, not just the first.
        unitText = heartValue.replace(heartValueText, "").replace(" ", "")
        val ssb = SpannableStringBuilder(heartValueText)
        ssb.setSpan(AbsoluteSizeSpan(textSize, true), 0, heartValueText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val heartRateWarningBean = heartRateWarningRecords?.firstOrNull()
        (heartRateWarningBean)?.let {
            // a missing value counts as 0
            val value = heartRateValue ?: 0
            // Bounds are inclusive, so with min 50 and max 120 a value of 120 is not flagged but
            // 121 is; only the first record is checked.
            if (value > it.heartRateValueMax || value < it.heartRateValueMin) {
                heartWaring = true
                ssb.setSpan(ForegroundColorSpan(context.getColor(R.color.health_color_index_high)), 0, heartValueText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // One Rect is reused: the unit width is only logged, then r is overwritten by the range
        // text's bounds; if paint is null, r keeps the unit bounds and the marquee test uses
        // those.
        val r = Rect()
        unitPaint?.getTextBounds(unitText, 0, unitText.length, r)
        val unit = r.width()
        paint?.getTextBounds(heartValueText, 0, heartValueText.length, r)
        OppoLog.d("HeartRateInfoBean", "$unit, ${r.width()}, $unitText, $heartValueText")
        // The range text is marked to scroll when its measured width is above 240 pixels.
        needMarqueeText = r.width() > 240

        return ssb
    }

    override fun needMarqueeText(): Boolean = needMarqueeText

    override fun getFixedUnit(context: Context): CharSequence {
        val ssb = SpannableStringBuilder(unitText)
        if (heartWaring) {
            ssb.setSpan(ForegroundColorSpan(context.getColor(R.color.health_color_index_high)), 0, unitText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

    override fun getTime(context: Context): String {
        return formatTime(context, heartRateCreateTimestamp)
    }

    /**
     * Any non-empty record list shows the warning icon, even when the current value is inside the
     * range.
     */
    override fun getWaringResId(): Int? {
        heartRateWarningRecords?.let {
            if (it.isNotEmpty()) {
                return R.drawable.icon_warning
            }
        }
        return null
    }

    override fun getNameColorResId(): Int {
        return R.color.health_color_heart_rate
    }
}
