/*
 * Drives two effects on a home-screen member list: a single tooltip guide anchored to one member's
 * avatar, and a rotate-and-spring animation on avatars whose followStatusChange is 1. bindData
 * picks which member the guide targets, collapsing members at or past the fold index onto the fold
 * position. bindView then attaches the guide and an animation to the item view that should carry
 * them, and each is posted to run 800 ms later. The guide, the animation map and the configuration
 * flag are shared state in this object, so posted view callbacks, popup dismissal, clicks and
 * onHostDestroy all mutate the same fields. bindData is expected before bindView for a given list.
 */
package com.heytap.familyguard.home

import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.RotateAnimation
import android.widget.PopupWindow
import androidx.annotation.VisibleForTesting
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.heytap.familyguard.R
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.databinding.ItemHomeFamilyMemberBinding
import com.heytap.familyguard.widget.FamilyToolTips
import com.coui.appcompat.animation.EaseInterpolator
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ShareDataTipManager {

    /**
     * Key used in shareDataAnimationMap for the ShowAllMember item instead of its memberId.
     */
    private const val SHOW_ALL_MEMBER = "ShowAllMember"

    /**
     * The one guide currently tracked; bindData, bindView, dismiss and the guide's own onDismiss
     * replace or null it.
     */
    @VisibleForTesting
    var shareDataGuide: ShareDataGuide? = null

    /**
     * Set in onHostDestroy only while a tip shows, and reset when a guide runs; when false at
     * destroy, the guide is dropped rather than kept for the recreated host.
     */
    private var activityIsChangingConfigurations: Boolean = false

    /**
     * Delay in milliseconds before both the guide tip and the avatar animation start after
     * binding.
     */
    private const val DELAY_TIME_ANIMATION = 800L

    /**
     * Rebuilt on each bindData; onHostDestroy writes a follow-status preference for these members.
     */
    private val foldedMembers = ArrayList<MemberInfo>()

    private var members = listOf<MemberInfo>()

    /**
     * At most one pending or running animation per key (memberId or SHOW_ALL_MEMBER); entries
     * remove themselves when stopped or finished.
     */
    @VisibleForTesting
    var shareDataAnimationMap = HashMap<String, ShareDataAnimation>()

    /**
     * Computes the new target from the list and reconciles it with the current guide. Because
     * members past the fold are placed at foldIndex, a folded target yields memberInFold() true.
     */
    fun bindData(members: List<MemberInfo>, foldIndex: Int) {
        this.members = members
        foldedMembers.clear()
        var newIndex: ShareDataGuide? = null
        var newGuide: ShareDataGuide? = null
        // The first member passing both checks becomes newGuide. Example: foldIndex 3, qualifying
        // members at 1 and 4 give ShareDataGuide(1, 3, m1), with m4 in foldedMembers. If only 4
        // and 5 qualify, the result is ShareDataGuide(3, 3, m4).
        members.forEachIndexed { index, memberInfo ->
            if (memberInfo.followStatusChange == 1 && BrandUtils.checkIsOplusDevice(memberInfo.brand)) {
                if (index < foldIndex) {
                    if (newGuide == null) {
                        newGuide = ShareDataGuide(index, foldIndex, memberInfo)
                    }
                } else {
                    // Folded members are all represented by the fold position
                    foldedMembers.add(memberInfo)
                    if (newGuide == null) {
                        newGuide = ShareDataGuide(foldIndex, foldIndex, memberInfo)
                    }
                }
            }
            // Tracks where the current guide's member sits in the new list; if the id appears more
            // than once, the last match wins.
            val currentGuide = shareDataGuide
            if (currentGuide != null && currentGuide.member.memberId == memberInfo.memberId && BrandUtils.checkIsOplusDevice(memberInfo.brand)) {
                newIndex = ShareDataGuide(index, foldIndex, memberInfo)
            }
        }
        shareDataGuide?.apply {
            if (newGuide != null) {
                // This return leaves bindData entirely, keeping the existing guide with its anchor
                // and pending run.
                if (index == newGuide!!.index) {
                    return
                }
                // The manager's dismiss nulls the field, and the new guide is stored right after.
                ShareDataTipManager.dismiss()
                shareDataGuide = newGuide
            } else if (newIndex != null) {
                if (newIndex!!.member.isFollowed) {
                    if (newIndex!!.index != index) {
                        ShareDataTipManager.dismiss()
                        shareDataGuide?.cancel()
                        shareDataGuide = newIndex
                    } else {
                        // Example: the old guide at index 2 with foldIndex 3 is unfolded. If the
                        // new list gives foldIndex 2, newIndex is folded, so the guide is
                        // replaced. A folded guide becoming unfolded is kept.
                        if (newIndex!!.memberInFold() != memberInFold()) {
                            if (!memberInFold()) {
                                ShareDataTipManager.dismiss()
                                shareDataGuide?.cancel()
                                shareDataGuide = newIndex
                            }
                        }
                    }
                } else {
                    // The current member is no longer followed, so the tip is dropped.
                    ShareDataTipManager.dismiss()
                }
            } else {
                // Neither a qualifying member nor the current member remains, so the guide goes.
                ShareDataTipManager.dismiss()
            }
        } ?: run {
            // No guide yet: adopt newGuide, which may be null.
            shareDataGuide = newGuide
        }
    }

    /**
     * Called per bound item. It restarts that item's animation and anchors the guide if this item
     * is its proper host.
     */
    fun bindView(binding: ItemHomeFamilyMemberBinding, memberInfo: MemberInfo) {
        if (memberInfo.followStatusChange == 1) {
            val animator = if (memberInfo is ShowAllMember) SHOW_ALL_MEMBER else memberInfo.memberId
            animator?.let {
                // A rebind for the same key stops the older animation first. Its stopAnimation
                // removes the old map entry before the new one is stored.
                shareDataAnimationMap[animator]?.stopAnimation()
                val shareDataAnimation = ShareDataAnimation(binding, memberInfo)
                shareDataAnimationMap[animator] = shareDataAnimation
                binding.avatarRoot.postDelayed(shareDataAnimation, DELAY_TIME_ANIMATION)
            }
        }
        shareDataGuide?.apply {
            // A folded guide shows only on the ShowAllMember item, and an unfolded one only on its
            // own member's item. Each return exits bindView.
            if (memberInFold()) {
                if (memberInfo !is ShowAllMember) {
                    return
                }
            } else if (memberInfo.memberId != member.memberId) {
                return
            }
            // Already anchored to this view, so its pending run or shown tip stays valid.
            if (binding.avatarRoot == anchorView) return
            // Anchored to another view, such as a recycled item or one from a destroyed host. The
            // guide's own dismiss and cancel run here, and a fresh guide with the same fields
            // replaces it.
            if (anchorView != null) {
                dismiss()
                cancel()
                ShareDataTipManager.shareDataGuide = ShareDataGuide(index, foldedIndex, member)
            }
            // Reads the field again because it may have just been replaced.
            ShareDataTipManager.shareDataGuide?.bindAnchorView(binding.avatarRoot)
        }
    }

    /**
     * Hides the popup and forgets the guide; called by click handlers, bindData and onHostDestroy.
     */
    fun dismiss() {
        shareDataGuide?.dismiss()
        shareDataGuide = null
    }

    /**
     * A Runnable posted on its anchor view that shows the tip when run. As the popup's dismiss
     * listener, it clears the manager's guide when the popup closes with the listener still set.
     * Each close path in this class removes the listener first.
     */
    class ShareDataGuide(val index: Int, val foldedIndex: Int, val member: MemberInfo) : Runnable, PopupWindow.OnDismissListener {

        var guideTips: FamilyToolTips? = null
            private set

        /**
         * Weak, so a guide kept by this object does not hold an item view of a destroyed host.
         */
        private var anchorViewReference: WeakReference<View>? = null

        /**
         * Checked in run because cancel can remove the callback only while the anchor is still
         * reachable.
         */
        private var isCancel = false

        val anchorView: View?
            get() = anchorViewReference?.get()

        fun memberInFold(): Boolean {
            return index >= foldedIndex
        }

        /**
         * Hides the popup without triggering onDismiss, so this guide stays the manager's current
         * one.
         */
        fun autoHide() {
            guideTips?.let {
                if (it.isShowing) {
                    it.setTipsOnDismissListener(null)
                    it.destroyView()
                    it.dismiss()
                    guideTips = null
                }
            }
        }

        /**
         * Replaces any showing popup with a new one on the anchor, if the anchor is still alive.
         * Outside touches do not close it.
         */
        fun autoShow() {
            guideTips?.let {
                if (it.isShowing) {
                    it.setTipsOnDismissListener(null)
                    it.destroyView()
                    it.dismiss()
                    guideTips = null
                }
            }
            anchorViewReference?.get()?.let {
                val guideTips = FamilyToolTips(it.context)
                guideTips.setContent(it.context.getString(R.string.home_member_shared_tips))
                guideTips.setDismissOnTouchOutside(false)
                guideTips.setTipsOnDismissListener(this)
                guideTips.show(it)
                this.guideTips = guideTips
            }
        }

        fun bindAnchorView(anchorView: View) {
            // Clears an earlier cancel so this new post can show the tip.
            this.isCancel = false
            this.anchorViewReference = WeakReference(anchorView)
            anchorView.postDelayed(this, DELAY_TIME_ANIMATION)
        }

        fun cancel() {
            this.isCancel = true
            anchorViewReference?.apply {
                get()?.removeCallbacks(this@ShareDataGuide)
            }
        }

        /**
         * Closes the popup without triggering onDismiss, leaving it to callers whether the
         * manager's guide is cleared.
         */
        fun dismiss() {
            guideTips?.let {
                if (it.isShowing) {
                    it.setTipsOnDismissListener(null)
                    it.dismiss()
                    it.destroyView()
                    guideTips = null
                }
            }
        }

        override fun onDismiss() {
            guideTips = null
            ShareDataTipManager.shareDataGuide = null
        }

        override fun run() {
            // Skips when cancelled or already showing, so repeated posts do not stack popups. A
            // shown tip resets the configuration flag, so the next destroy is judged afresh.
            val show = !this.isCancel && guideTips?.isShowing != true
            if (show) {
                ShareDataTipManager.activityIsChangingConfigurations = false
                autoShow()
            }
        }

        fun isShowing() = guideTips?.isShowing ?: false
    }

    /**
     * Posted on avatarRoot. It fades in the foreground overlay, tilts the avatar 6° and springs it
     * back, then cleans up its map entry.
     */
    class ShareDataAnimation(val binding: ItemHomeFamilyMemberBinding, val member: MemberInfo) : Runnable {

        private var isCancel = false

        companion object {
            private const val SPRING_STIFFNESS = 500f
            /**
             * A damping ratio below 1 makes the spring overshoot 0° and oscillate before settling.
             */
            private const val SPRING_DAMPING_RATIO = 0.3f
            private const val ROTATE_DURATION = 150L
            private const val ALPHA_DURATION = 200L
            private const val RELATIVE_TO_SELF_Y = 1.0f
            private const val RELATIVE_TO_SELF_X = 0.5f
            private const val ROTATE_FROM_DEGREES = 0f
            private const val ROTATE_TO_DEGREES = 6f
            private const val ALPHA_FROMALPHA = 0f
            private const val ALPHA_TOALPHA = 1f
        }

        private fun springAnimation(view: View, onAnimationEnd: () -> Unit) {
            // The bottom-center pivot matches the RotateAnimation pivot (0.5 width, 1.0 height),
            // so the spring starts from the same pose.
            view.pivotX = (view.width / 2).toFloat()
            view.pivotY = view.height.toFloat()

            val springAnimation = SpringAnimation(view, DynamicAnimation.ROTATION, 0f)
            springAnimation.spring.stiffness = SPRING_STIFFNESS
            springAnimation.spring.dampingRatio = SPRING_DAMPING_RATIO
            springAnimation.addEndListener { animation, canceled, value, velocity ->
                view.rotation = 0f
                onAnimationEnd()
            }
            springAnimation.setStartVelocity(0f)
            springAnimation.start()
        }

        /**
         * Rotates 0° to 6° in 150 ms, and fillAfter holds that pose.
         */
        fun startShrinkAnim(view: View, onAnimationEnd: () -> Unit) {
            val shrinkRotateAnim = RotateAnimation(
                ROTATE_FROM_DEGREES,
                ROTATE_TO_DEGREES,
                Animation.RELATIVE_TO_SELF,
                RELATIVE_TO_SELF_X,
                Animation.RELATIVE_TO_SELF,
                RELATIVE_TO_SELF_Y
            )
            shrinkRotateAnim.duration = ROTATE_DURATION
            shrinkRotateAnim.interpolator = EaseInterpolator()
            shrinkRotateAnim.fillAfter = true
            shrinkRotateAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // SpringAnimation moves the rotation property, not the view Animation. So 6°
                    // is copied into the property and the view animation is cleared before
                    // springing back to 0.
                    view.rotation = ROTATE_TO_DEGREES
                    view.clearAnimation()
                    springAnimation(view, onAnimationEnd)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            view.startAnimation(shrinkRotateAnim)
        }

        fun startShowAlphaAnimation(view: View) {
            val alphaAnim = AlphaAnimation(ALPHA_FROMALPHA, ALPHA_TOALPHA)
            alphaAnim.duration = ALPHA_DURATION
            alphaAnim.interpolator = EaseInterpolator()
            view.startAnimation(alphaAnim)
        }

        /**
         * Marks this animation cancelled, removes the pending post and view animations, and
         * removes its map entry. The ShowAllMember overlay is also hidden.
         */
        fun stopAnimation() {
            this.isCancel = true
            binding.avatarRoot.removeCallbacks(this)
            binding.ivStatusForeground.clearAnimation()
            binding.avatarRoot.clearAnimation()

            if (member is ShowAllMember) {
                shareDataAnimationMap.remove(SHOW_ALL_MEMBER)
                binding.ivStatusForeground.changeVisibility(View.GONE)
            } else {
                shareDataAnimationMap.remove(member.memberId)
            }
        }

        override fun run() {
            if (isCancel) {
                return
            }
            // Members failing the BrandUtils brand check get no animation and a hidden overlay.
            if (BrandUtils.checkIsOplusDevice(member.brand).not()) {
                binding.ivStatusForeground.changeVisibility(View.GONE)
                return
            }

            if (member is ShowAllMember) {
                binding.ivStatusForeground.changeVisibility(View.VISIBLE)
                startShowAlphaAnimation(binding.ivStatusForeground)
                startShrinkAnim(binding.avatarRoot) {
                    binding.ivStatusForeground.changeVisibility(View.GONE)
                    shareDataAnimationMap.remove(SHOW_ALL_MEMBER)
                }
            } else {
                // After the spring ends, it writes true under "<FOLLOW_STATUS name>:<memberId>" on
                // GlobalScope, which can outlive the view.
                startShowAlphaAnimation(binding.ivStatusForeground)
                startShrinkAnim(binding.avatarRoot) {
                    shareDataAnimationMap.remove(member.memberId)
                    GlobalScope.launch {
                        dataStore.saveData(booleanPreferencesKey("${PreferenceKeys.FOLLOW_STATUS.name}:${member.memberId}"), true)
                    }
                }
            }
        }

    }

    /**
     * Tapping a member or the show-all item drops the guide.
     */
    fun onClickMember() {
        dismiss()
    }

    fun onClickShowAllMember() {
        dismiss()
    }

    fun onHostDestroy(activityIsChangingConfigurations: Boolean) {
        // Iterates a copy because stopAnimation removes entries from shareDataAnimationMap during
        // the loop.
        HashMap(shareDataAnimationMap).forEach {
            it.value.stopAnimation()
        }
        shareDataAnimationMap.clear()
        // Keeps the guide but hides its popup, and records whether this destroy is a configuration
        // change for the check below.
        if (ShareDataTipManager.isShowing()) {
            shareDataGuide?.dismiss()
            this@ShareDataTipManager.activityIsChangingConfigurations = activityIsChangingConfigurations
        }
        // The stored flag, not the parameter, decides here. It is set only in the block above
        // while a tip shows and is cleared by ShareDataGuide.run.
        if (this.activityIsChangingConfigurations.not()) {
            shareDataGuide?.cancel()
            ShareDataTipManager.dismiss()
            // On the IO dispatcher, writes the same key the per-member animation uses for each
            // folded member with followStatusChange 1.
            GlobalScope.launch(Dispatchers.IO) {
                foldedMembers.forEach {
                    if (it.followStatusChange == 1) {
                        dataStore.saveData(booleanPreferencesKey("${PreferenceKeys.FOLLOW_STATUS.name}:${it.memberId}"), true)
                    }
                }
            }
        }
    }

    fun onHomeDragStart() {
        // A drag hides the popup but keeps the guide.
        shareDataGuide?.autoHide()
    }

    fun onHomeScrollEnd() {
    }

    fun isShowing(): Boolean {
        // False when there is no guide or no popup showing.
        return shareDataGuide?.isShowing() ?: false
    }
}
