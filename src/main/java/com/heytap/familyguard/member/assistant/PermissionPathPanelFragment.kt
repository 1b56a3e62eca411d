/*
 * A panel fragment that inflates the permission-guide layout, gives its toolbar a centred guide
 * title, and adds the layout to the panel's content view.
 */
package com.heytap.familyguard.member.assistant

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coui.appcompat.panel.COUIPanelFragment
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.familyguard.member.R

class PermissionPathPanelFragment : COUIPanelFragment() {

    override fun initView(view: View) {
        // The layout is inflated without a parent, so it is attached only by the addView below,
        // and a missing activity leaves it null.
        val layout = activity?.let { LayoutInflater.from(it).inflate(R.layout.assistant_permission_path_layout, null, false) }
        layout?.apply {
            val toolbar: COUIToolbar? = findViewById(R.id.toolbar)
            toolbar?.run {
                setTitle(getString(R.string.assistance_guide_dialog_title))
                setIsTitleCenterStyle(true)
            }
        }

        // Nothing is added if contentView is null or is not a ViewGroup.
        contentView?.let {
            (it as? ViewGroup)?.addView(layout)
        }
    }
}
