package com.coloros.timemanagement.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of the downtime editor: a title with a summary under it (the chosen time, the repeat
 * days, the allowed apps).
 */
class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val summaryView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(summaryView)
        // a row whose code sets only the summary takes its title from the layout (android:title)
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title)).apply {
            titleView.text = getText(0)
            recycle()
        }
    }

    fun setSummaryText(summary: CharSequence?) {
        summaryView.text = summary
    }

    fun setTitleAndSummary(title: CharSequence?, summary: CharSequence?) {
        titleView.text = title
        summaryView.text = summary
    }

    fun setInfo(title: CharSequence?, summary: CharSequence?) = setTitleAndSummary(title, summary)
}
