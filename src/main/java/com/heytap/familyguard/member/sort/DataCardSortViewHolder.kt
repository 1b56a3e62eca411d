/*
 * Holds one row of the sortable card list and animates it as a drag picks it up or drops it. At
 * construction it reads a scale factor from a dimension resource and builds two reusable animator
 * sets: selection grows the row to that scale and raises its elevation to 16, and drop returns
 * both to rest. onItemSelected and onItemDrop each end the other set if it is still running before
 * starting their own, so each animation starts from a settled end state.
 */
package com.heytap.familyguard.member.sort

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.member.R

class DataCardSortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var nameTv: TextView = itemView.findViewById(R.id.name)
    var handleIv: ImageView = itemView.findViewById(R.id.handle)
    var ivDeleteOrAdd: ImageView = itemView.findViewById(R.id.iv_delete_or_add)
    private val mScale: Float
    private var mSelectedAnimator: AnimatorSet? = null
    private var mDropAnimator: AnimatorSet? = null

    private fun initAnimators() {
        initSelectAnimator()
        initDropAnimator()
    }

    /**
     * Runs from the selected state back to rest: scaleX and scaleY go from mScale to 1 and
     * elevation from 16 to 0.
     */
    private fun initDropAnimator() {
        var animator = ObjectAnimator.ofFloat(itemView, "scaleX", mScale, 1f)
        val translationZ = ObjectAnimator.ofFloat(itemView, "elevation", 16.0f, 0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", mScale, 1f)
        val set = AnimatorSet()
        // The duration and interpolator set here apply to all three children, so they move
        // together for 400 ms.
        set.duration = 400
        set.interpolator = PathInterpolatorCompat.create(0.15f, 0f, 0f, 1f)
        set.play(animator)?.with(scaleYAnimator)?.with(translationZ)
        set.addListener(
            object : AnimatorListenerAdapter() {
                // Fires when the drop set finishes, including when onItemSelected cuts it short
                // with end().
                override fun onAnimationEnd(animation: Animator) {
                    itemView.performHapticFeedback(302, 0)
                }
            })
        mDropAnimator = set
    }

    private fun initSelectAnimator() {
        // No set-level duration is given, so each child keeps its own 300 ms and curve; elevation
        // eases on a different curve than the scale.
        val set = AnimatorSet()
        val translationZ = ObjectAnimator.ofFloat(itemView, "elevation", 0f, 16.0f)
        translationZ.duration = 300
        translationZ.interpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f)
        var animator = ObjectAnimator.ofFloat(itemView, "scaleX", 1.0f, mScale)
        animator.duration = 300
        animator.interpolator = PathInterpolatorCompat.create(0.15f, 0.0f, 0f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 1.0f, mScale)
        scaleYAnimator.duration = 300
        scaleYAnimator.interpolator = PathInterpolatorCompat.create(0.15f, 0.0f, 0f, 1.0f)
        mSelectedAnimator = set
        set.play(animator)?.with(scaleYAnimator)?.with(translationZ)
    }

    fun onItemDrop() {
        // Ending the selection snaps the row to scale mScale and elevation 16, the values the drop
        // animators start from.
        if (mSelectedAnimator != null && mSelectedAnimator!!.isRunning) {
            mSelectedAnimator?.end()
        }
        mDropAnimator?.start()
    }

    fun onItemSelected() {
        // Ending a running drop snaps the row to scale 1 and elevation 0 before selection grows it
        // again.
        if (mDropAnimator?.isRunning == true) {
            mDropAnimator?.end()
        }
        mSelectedAnimator?.start()
    }

    companion object {
        private const val SELECT_ANIMATOR_TIME: Long = 300
        private const val DROP_ANIMATOR_TIME: Long = 400

        private const val CONTROL_X1 = 0.15f
        private const val CONTROL_X2 = 0.4f
        private const val CONTROL_X3 = 0.2f

        private const val MAX_ELEVATION = 16.0f
    }

    init {
        val typedValue = TypedValue()
        // The value is read as a float, so this dimension resource must hold a float rather than a
        // size.
        itemView.resources.getValue(com.heytap.familyguard.account.R.dimen.my_view_item_scale, typedValue, true)
        mScale = typedValue.float
        // mScale must be set before this call, because the animators capture it as their target
        // when they are built.
        initAnimators()
    }
}
