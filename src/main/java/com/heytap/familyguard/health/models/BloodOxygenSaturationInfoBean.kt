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
data class BloodOxygenSaturationInfoBean(
    @SerializedName("bloodOxygenSaturationValue")
    val bloodOxygenSaturationValue: Int? = null,
    @SerializedName("bloodOxygenSaturationType")
    val bloodOxygenSaturationType: Int? = null,
    @SerializedName("bloodOxygenSaturationCreateTimestamp")
    val bloodOxygenSaturationCreateTimestamp: Long? = null,
    @SerializedName("bloodOxygenSaturationAverage")
    val bloodOxygenSaturationAverage: Int? = null,
    @SerializedName("bloodOxygenSaturationMax")
    val bloodOxygenSaturationMax: Int? = null,
    @SerializedName("bloodOxygenSaturationMin")
    val bloodOxygenSaturationMin: Int? = null
) : IHealth {

    override fun getName(): Int = R.string.health_o2

    override fun getIconResId(): Int = R.drawable.icon_health_o2

    override fun getContent(context: Context, textSize: Int, paint: TextPaint?, unitPaint: TextPaint?): SpannableStringBuilder {
        val value = bloodOxygenSaturationValue?.toString() ?: context.getString(R.string.health_placeholder_3)
        val ssb = SpannableStringBuilder(value)
        ssb.setSpan(AbsoluteSizeSpan(textSize, true), 0, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    override fun getFixedUnit(context: Context): CharSequence = UNIT

    override fun getTime(context: Context): String = formatTime(context, bloodOxygenSaturationCreateTimestamp)

    override fun getNameColorResId(): Int = R.color.health_color_o2

    override fun getWaringResId(): Int? = null

    companion object {
        private const val UNIT = "%"
    }
}
