package com.coloros.timemanagement.view

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

/**
 * The downtime card of the guardian's page: either the text that downtime is off, or the period,
 * the repeat days and the allowed apps of the setting.
 */
class DisabledTimeSettingCardPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    fun setDisabledText(text: CharSequence?) {
        summary = text
    }

    fun setSettingSummary(period: CharSequence?, repeatDays: CharSequence?, apps: CharSequence?) {
        summary = listOfNotNull(period, repeatDays, apps).joinToString("\n")
    }
}
