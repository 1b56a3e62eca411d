/*
 * Preference row with an assignment text and a loading spinner, whose views are found in
 * onBindViewHolder. Clickability and text color are stored and reapplied on every bind. The enable
 * and visibility setters act only on views already bound.
 */
package com.heytap.familyguard.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import androidx.annotation.Keep
import com.coui.appcompat.cardlist.COUICardListSelectedItemLayout
import com.coui.appcompat.preference.COUIPreference
import com.coui.appcompat.progressbar.COUILoadingView
import com.heytap.familyguard.R

class LoadingPreference @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : COUIPreference(context, attrs, defStyleAttr, defStyleRes) {
    private var assignment: TextView? = null
    private var loadingView: COUILoadingView? = null
    private var couicardlistselecteditemlayout: COUICardListSelectedItemLayout? = null
    private var mClickable = false
    /**
     * DEFAULT (-1) means no color resource was chosen, so binding leaves the layout's own text
     * color.
     */
    private var assignmentTextColor = DEFAULT

    private fun getColorStateList(colorRes: Int): ColorStateList {
        // Resolves against the preference context's theme, so theme-dependent color lists follow
        // that theme.
        return context.resources.getColorStateList(colorRes, context.theme)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        loadingView = holder.findViewById(R.id.loadingView) as COUILoadingView
        assignment = holder.findViewById(R.id.assignment) as TextView
        val itemView = holder.itemView
        // The item's root view is cast directly, so the layout root must be a
        // COUICardListSelectedItemLayout or the cast throws.
        couicardlistselecteditemlayout = itemView as COUICardListSelectedItemLayout
        couicardlistselecteditemlayout?.setBackgroundAnimationEnabled(mClickable)
        if (assignmentTextColor != DEFAULT) {
            assignment?.setTextColor(getColorStateList(assignmentTextColor))
        }
    }

    fun setAssignmentTextColor(assignmentTextColor: Int) {
        // Stored first so the next bind reapplies the color. Before binding, assignment is null
        // and only the stored value takes effect.
        this.assignmentTextColor = assignmentTextColor
        assignment?.setTextColor(getColorStateList(assignmentTextColor))
    }

    fun setPreferenceClickable(clickable: Boolean) {
        // Both branches store the flag, but only a bound row updates its background animation at
        // once.
        if (couicardlistselecteditemlayout == null) {
            mClickable = clickable
        } else {
            mClickable = clickable
            couicardlistselecteditemlayout?.setBackgroundAnimationEnabled(clickable)
        }
    }

    /**
     * These setters store nothing. Before binding they have no effect, and a rebind returns to the
     * layout's defaults.
     */
    fun setAssignmentEnable(enabled: Boolean) {
        assignment?.isEnabled = enabled
    }

    fun setAssignmentVisibility(visibility: Int) {
        assignment?.visibility = visibility
    }

    fun setLoadingViewVisibility(visibility: Int) {
        loadingView?.visibility = visibility
    }

    @Keep
    companion object {
        private const val DEFAULT = -1
    }
}
