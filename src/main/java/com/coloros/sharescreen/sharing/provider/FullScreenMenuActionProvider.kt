/*
 * Toolbar action provider that inflates a small clickable image view, passes its clicks to an
 * optional listener, and switches the image between two rotate icons to show an open or closed
 * state. onCreateActionView must run before setImageIcon, because the image view is looked up
 * there.
 */
package com.coloros.sharescreen.sharing.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ActionProvider
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.sharing.R

class FullScreenMenuActionProvider(private val context: Context) : ActionProvider(context) {
    private var menuClickListener: OnMenuClickListener? = null
    /**
     * Assigned in onCreateActionView; calling setImageIcon before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tagImageView: ImageView
    /**
     * Reads the listener at click time, so a listener set after the view exists still gets clicks,
     * and a null listener makes clicks do nothing.
     */
    private val clickListener = View.OnClickListener {
        menuClickListener?.onClick()
    }

    override fun onCreateActionView(): View {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val inflater = LayoutInflater.from(context)
        val actionView = inflater.inflate(R.layout.action_temp, null)
        actionView.layoutParams = layoutParams
        tagImageView = actionView.findViewById<View>(R.id.image) as ImageView
        actionView.setOnClickListener(clickListener)

        return actionView
    }

    fun setOnMenuClickListener(listener: OnMenuClickListener?) {
        this.menuClickListener = listener
    }

    fun setImageIcon(isOpen: Boolean) {
        LogUtils.debug(TAG, "setImageIcon: $isOpen")
        val icon = if (isOpen) R.drawable.ic_rotate_horizontal else R.drawable.ic_rotate_vertical
        tagImageView.setImageResource(icon)
    }

    interface OnMenuClickListener {
        fun onClick()
    }

    companion object {
        private const val TAG = "FullScreenMenuActionPro"
    }
}
