/*
 * After a half-second pause, restores a grid item's height and makes every tips child fully
 * opaque, undoing a removal animation.
 */
package com.heytap.familyguard.album

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.delay

internal suspend fun resetRemoveAnimation(
    binding: ViewBinding,
    itemViewHeight: Int,
    tipsContentView: ViewGroup?
) {
    //复位删除的动画
    delay(500)
    // Throws if the root's layout params are not GridLayoutManager params.
    val params = binding.root.layoutParams as GridLayoutManager.LayoutParams
    params.height = itemViewHeight
    binding.root.layoutParams = params
    tipsContentView?.let {
        val childCount = it.childCount
        for (i in 0 until childCount) {
            val child = it.getChildAt(i)
            child.alpha = 1f
        }
    }
}
