/*
 * Preference row that shows a version string and can take a long-click listener on it. The
 * TextView exists only after binding, so values set earlier are held in fields and applied in
 * onBindViewHolder.
 */
package com.heytap.familyguard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.coui.appcompat.preference.COUIPreference
import com.heytap.familyguard.R

class AppInfoPreference @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : COUIPreference(context, attrs, defStyleAttr, defStyleRes) {
    private var versionName: TextView? = null
    private var version: String? = null
    private var mClickListener: View.OnLongClickListener? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Each bind looks the view up again and reapplies the held version and listener.
        versionName = holder.findViewById(R.id.setting_about_info_version) as TextView
        versionName?.text = version
        versionName?.setOnLongClickListener(mClickListener)
    }

    /**
     * Once bound, the listener goes straight to the view and is not stored. A later rebind
     * therefore reapplies only a listener set before the first bind; setVersionNameView behaves
     * the same way.
     */
    fun setVersionLongClickListener(listener: View.OnLongClickListener) {
        if (versionName != null) {
            versionName?.setOnLongClickListener(listener)
        } else {
            mClickListener = listener
        }
    }

    fun setVersionNameView(version: String) {
        if (versionName != null) {
            versionName?.text = version
        } else {
            this.version = version
        }
    }

}
