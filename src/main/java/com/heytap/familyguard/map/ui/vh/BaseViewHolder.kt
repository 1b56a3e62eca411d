/*
 * Base for the fence list holders: subclasses fill the row in bind, may opt into rounded clipping
 * through setOutLine, and may override the edit-mode hooks, which do nothing by default.
 */
package com.heytap.familyguard.map.ui.vh

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.map.data.MixFenceData

abstract class BaseViewHolder(var viewBinding: ViewDataBinding?, view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_DP = 10.0f
    }

    abstract fun bind(item: MixFenceData)
    val context: Context = itemView.context

    /**
     * The outline is read from the view's current width and height on each outline request, so the
     * 10 dp corner radius follows resizes, and clipToOutline then clips the content to those
     * rounded corners.
     */
    fun setOutLine(root: View) {
        root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.run {
                    outline?.setRoundRect(0, 0,
                        width,
                        height,
                        ScreenUtils.dip2pxFloat(
                            this@BaseViewHolder.context,
                            DEFAULT_DP))
                }
            }
        }
        root.clipToOutline = true
    }

    open fun showEditModeView(animate: Boolean = false) {
    }

    open fun showNoEditModeView(animate: Boolean = false) {
    }

}
