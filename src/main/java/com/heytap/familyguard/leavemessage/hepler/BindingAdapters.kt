package com.heytap.familyguard.leavemessage.hepler

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.coui.appcompat.checkbox.COUICheckBox
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.leavemessage.remind.bean.ToDo

/**
 * Description : bing data管理类
 */
object BindingAdapters {
    const val TAG = "BindingAdapters"
    /**
     * Created once and reused by every edit-mode animation.
     */
    private val mPathInterpolator: TimeInterpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
    @JvmStatic
    @BindingAdapter(value = ["state"])
    fun setCheckboxState(checkBox: COUICheckBox, state: Boolean) {
        OppoLog.i(TAG, "setCheckboxState $state")
        // checkbox states: 2 = checked, 0 = unchecked
        if (state && checkBox.state != 2) {
            checkBox.state = 2
        } else if (!state && checkBox.state != 0) {
            checkBox.state = 0
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["editMode"])
    fun setEditMode(checkBox: COUICheckBox, isEditMode: Boolean) {
        OppoLog.i(TAG, "setEditMode $isEditMode")
        setCheckBoxAnimation(isEditMode, checkBox)

    }

    @JvmStatic
    @BindingAdapter(value = ["timeMillis"])
    fun setDateText(view: TextView?, todo: ToDo?) {
        OppoDateUtils.setDateText(BaseApplication.getContext(), view, todo)
    }

    private fun setCheckBoxAnimation(isEditMode: Boolean, cb: COUICheckBox) {
        // Entering edit mode slides the box 40 px, from +20 to -20, while fading it in; leaving
        // reverses both, over 300 ms.
        val translationAnim = if (isEditMode) {
            ObjectAnimator.ofFloat(cb, "translationX", 20f, -20f)
        } else {
            ObjectAnimator.ofFloat(cb, "translationX", -20f, 20f)
        }
        val alphaAnim = if (isEditMode) {
            ObjectAnimator.ofFloat(cb, "alpha", 0f, 1f)
        } else {
            ObjectAnimator.ofFloat(cb, "alpha", 1f, 0f)
        }
        val set = AnimatorSet()
        set.playTogether(translationAnim, alphaAnim)
        set.duration = 300
        set.interpolator = mPathInterpolator
        set.addListener(object : Animator.AnimatorListener {
            // The box becomes visible when the fade-in starts so it can be seen, and is set to
            // GONE only after the fade-out ends, so the exit stays on screen until it finishes.
            override fun onAnimationStart(animation: Animator) {
                if (isEditMode) {
                    cb.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!isEditMode) {
                    cb.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.start()
    }
}
