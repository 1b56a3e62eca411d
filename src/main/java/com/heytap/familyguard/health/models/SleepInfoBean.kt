/*
 * Gson sleep reading that renders itself as a health card entry through IHealth. getContent splits
 * sleepMinutes into whole hours and leftover minutes. It returns the minutes sized in dip by an
 * AbsoluteSizeSpan and stores the hours in hourSpan, which getFirstContent hands back, so
 * getContent has to run before getFirstContent. The remaining overrides return fixed icon, name,
 * colour and unit resources, and getTime passes the creation timestamp to formatTime.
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
data class SleepInfoBean(
    /**
     * 睡眠分钟
     */
    @SerializedName("sleepMinutes")
    val sleepMinutes: Int? = null,
    /**
     * 睡眠时间创建时间戳
     */
    @SerializedName("sleepMinutesCreateTimestamp")
    val sleepMinutesCreateTimestamp: Long? = null
) : IHealth {

    /**
     * Hour text from the last getContent call; it stays null until then, and it is public, so
     * callers can overwrite it.
     */
    var hourSpan: SpannableStringBuilder? = null
    override fun getContent(context: Context, size: Int, firstTxtP: TextPaint?, secondTxtP: TextPaint?): SpannableStringBuilder {

        var hourSpan = ""
        val minuteSpan: String
        // With no reading, the hour part and the minute part show the same placeholder string.
        if (sleepMinutes == null) {
            minuteSpan = context.getString(R.string.health_placeholder_2)
            hourSpan = context.getString(R.string.health_placeholder_2)
        } else {
            // E.g. 45 minutes gives hour text "0" and minute text "45".
            if (sleepMinutes < 60) {
                minuteSpan = sleepMinutes.toString()
                hourSpan = "0"
            } else {
                // E.g. 135 minutes gives "2" hours and "15" minutes; the minutes are not
                // zero-padded.
                hourSpan = (sleepMinutes / 60).toString()
                minuteSpan = (sleepMinutes % 60).toString()
            }
        }
        val hSpan = SpannableStringBuilder(hourSpan)
        hSpan.setSpan(AbsoluteSizeSpan(size, true), 0, hourSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.hourSpan = hSpan
        val finalSpan = SpannableStringBuilder(minuteSpan)
        finalSpan.setSpan(AbsoluteSizeSpan(size, true), 0, minuteSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return finalSpan
    }

    override fun getIconResId(): Int {
        return R.drawable.icon_health_sleep
    }

    override fun getTime(context: Context): String {
        return formatTime(context, sleepMinutesCreateTimestamp)
    }

    override fun getName(): Int {
        return R.string.health_sleep
    }

    override fun getNameColorResId(): Int {
        return R.color.health_color_sleep
    }

    override fun getWaringResId(): Int? {
        return null
    }

    override fun getFixedUnit(context: Context): CharSequence {
        return context.getString(R.string.health_sleep_minute_unit)
    }

    override fun getFirstContent(context: Context, size: Int): SpannableStringBuilder? {
        return hourSpan
    }

    override fun getFirstFixedUnit(context: Context): CharSequence {
        return context.getString(R.string.health_sleep_hour_unit)
    }

    override fun needMarqueeText(): Boolean {
        return super.needMarqueeText()
    }
}
