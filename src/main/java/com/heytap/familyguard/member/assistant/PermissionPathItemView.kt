/*
 * A LinearLayout row that shows one permission step. It reads a title and a description from its
 * XML attributes when it is constructed. When inflation finishes, it inflates its own child layout
 * and fills two TextViews. The description is treated as a format string and gets the family app
 * name.
 */
package com.heytap.familyguard.member.assistant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.member.R

class PermissionPathItemView : LinearLayout {
    private var title: String? = null
    private var desc: String? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Both shorter constructors chain here, so the attributes are read on every creation path.
        val resources = context.obtainStyledAttributes(
            attrs,
            R.styleable.PermissionPathItemView,
            defStyleAttr,
            0
        )
        title = resources.getString(R.styleable.PermissionPathItemView_title)
        desc = resources.getString(R.styleable.PermissionPathItemView_pDesc)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when this view is inflated from XML, so an instance created in
        // code gets no children.
        LayoutInflater.from(context).inflate(R.layout.assistant_permission_path_item, this, true)
        findViewById<TextView>(R.id.title)?.text = title
        desc?.let {
            // desc is a format pattern: for example "Allow %s access" becomes the text with the
            // app name filled in. A null desc leaves the layout's own text.
            findViewById<TextView>(R.id.desc)?.text = String.format(it, context.getFamilyAppName())
        }
    }
}
