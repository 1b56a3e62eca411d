/*
 * Defines what a health metric card needs: name, icon and color resources, styled content with a
 * separate unit, a time string and an optional warning icon. needMarqueeText, getFirstContent and
 * getFirstFixedUnit have defaults returning false or null, so implementers can leave them out.
 */
package com.heytap.familyguard.health.models

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import androidx.annotation.Keep

@Keep
interface IHealth {

    fun getName(): Int

    fun getIconResId(): Int

    fun getContent(context: Context, textSize: Int, paint: TextPaint?, unitPaint: TextPaint?): SpannableStringBuilder

    fun needMarqueeText(): Boolean {
        return false
    }

    fun getFixedUnit(context: Context): CharSequence

    fun getFirstContent(context: Context, textSize: Int): SpannableStringBuilder? {
        return null
    }

    fun getFirstFixedUnit(context: Context): CharSequence? {
        return null
    }

    fun getTime(context: Context): String

    fun getNameColorResId(): Int

    fun getWaringResId(): Int?
}
