/*
 * Shows one family member's details in a card. It inflates its binding into itself and fills in
 * the name, a masked phone number, the photo and the battery text. Taps on the edit, call and
 * message controls go to viewOnClickListener as (0, view id). Those three controls get
 * controller-driven press feedback that consumes their touches. Two icons instead get a scale
 * animation: a shared ValueAnimator records how far the press went, so the release animation
 * starts from that point. update fills every field from a MemberBasicInfo, updateBattery and
 * updateName refresh one field each, and updateSortStatus dims the card while sorting.
 */
package com.heytap.familyguard.member.ui.card

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.PressFeedbackHelper
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.databinding.MemberDetailInfoCardBinding



class MemberDetailInfoCardView : ConstraintLayout {

    /**
     * Assigned by initView inside the constructor, so it is set before any other member can be
     * called.
     */
    lateinit var databind: MemberDetailInfoCardBinding

    /**
     * When null, taps on the three controls do nothing.
     */
    var viewOnClickListener: ViewOnClickListener? = null
    /**
     * Last photo URL passed to the loader; setPhoto compares against it to skip reloading the same
     * image.
     */
    private var mInfoPhotoUrl: String? = null
    private var mContext: Context? = null
    /**
     * Latest value from pressAnimRecorder, capped at the view's guaranteed end scale; the release
     * animation starts from it.
     */
    var pressAnimValue = 0.0f
    /**
     * Shared by both press-animated icons; it is cancelled on every down, up or cancel before any
     * restart.
     */
    var pressAnimRecorder: ValueAnimator = PressFeedbackHelper.generatePressAnimationRecord()

    companion object {
        const val PAYLOAD_UPDATE_SORT_KEY = "info_sort_key"
        private const val STAR_BEFORE_INDEX = 3
        private const val STAR_END_INDEX = 7
        const val TAG = "MemberDetailInfoCardView"
        // Alpha values applied to mainCardInfoLayout by updateSortStatus.
        private const val ENABLE_ALPHA = 1f
        private const val DISABLE_ALPHA = 0.3f
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        OppoLog.d(TAG, "constructor3 context:$context")
        mContext = context
        initView(context)
    }

    private fun initView(context: Context?) {
        // Attaching to this view makes the inflated layout its child, not a separate root.
        databind = MemberDetailInfoCardBinding.inflate(LayoutInflater.from(context), this, true)
        // RecyclerView layout params with full width and wrap height let the card be used directly
        // as a list item.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 注册各个子view的点击事件
        initPressFeedback(0, databind.ivDetailInfoMemberEit)
        initPressFeedback(0, databind.llMemberCallView)
        initPressFeedback(0, databind.llMemberMessageView)
        // All three handlers send 0 plus the tapped view's id, so the listener can only tell them
        // apart by id.
        databind.ivDetailInfoMemberEit.setOnClickListener { v ->
            if (viewOnClickListener != null) {
                viewOnClickListener!!.onClick(0, v.id)
            }
        }
        databind.llMemberCallView.setOnClickListener { v ->
            if (viewOnClickListener != null) {
                viewOnClickListener!!.onClick(0, v.id)
            }
        }
        databind.llMemberMessageView.setOnClickListener { v ->
            if (viewOnClickListener != null) {
                viewOnClickListener!!.onClick(0, v.id)
            }
        }

        // These two icons use the scale animation, not PressFeedbackController.
        setPressAnim(databind.ivDetailMemberCallView)
        setPressAnim(databind.ivDetailMemberMessageView)
    }

    /** 动画恢复到初始效果  */
    private fun animateNormal(view: View, animEndScale: Float) {
        view.clearAnimation()
        view.startAnimation(PressFeedbackHelper.generateResumeAnimation(view, animEndScale))
    }

    private fun initPressAnim(view: View) {
        // The listener stores each animated value but clamps it at animEndScale, so the release
        // animation never starts beyond the press target.
        val animEndScale = PressFeedbackHelper.getGuaranteedAnimationValue(view)
        pressAnimRecorder.addUpdateListener(
            ValueAnimator.AnimatorUpdateListener { animation ->
                pressAnimValue = (animation.animatedValue as Float)
                if (pressAnimValue >= animEndScale) {
                    pressAnimValue = animEndScale
                }
            })
    }

    /** 按压效果  */
    @SuppressLint("ClickableViewAccessibility")
    private fun setPressAnim(view: View) {
        view.setOnTouchListener(OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancelling first makes a new press record its value from the start.
                    if (pressAnimRecorder.isRunning) {
                        pressAnimRecorder.cancel()
                    }
                    initPressAnim(view)
                    animatePress(view, pressAnimRecorder)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (pressAnimRecorder.isRunning) {
                        pressAnimRecorder.cancel()
                    }
                    // Starts from the recorded press value, so a short tap rises back from a
                    // shallow scale.
                    animateNormal(view, pressAnimValue)
                }

                else -> {
                }
            }
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs.
            false
        })
    }

    private fun animatePress(view: View, valueAnimator: ValueAnimator) {
        view.clearAnimation()
        val animation = PressFeedbackHelper.generatePressAnimation(view)
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                // Starting the recorder when the scale animation starts keeps pressAnimValue in
                // step with the visible press.
                valueAnimator?.start()
            }
        })
        view.startAnimation(animation)
    }

    private fun initPressFeedback(mode: Int, view: View?) {
        val controller = PressFeedbackController(view, mode)
        if (view != null) {
            // This listener returns true for every event, so the view's default click handling
            // never runs. performClick on ACTION_UP is what fires the click listeners set in
            // initView.
            view.setOnTouchListener(View.OnTouchListener { v, event ->
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> controller.executeFeedback(true)
                    MotionEvent.ACTION_UP -> {
                        controller.executeFeedback(false)
                        view.performClick()
                    }

                    MotionEvent.ACTION_CANCEL -> controller.executeFeedback(false)
                }
                true
            })
        }
    }

    private fun setName(name: String?) {
        OppoLog.d(TAG, "setName name $name")
        databind.tvDetailInfoMemberName.text = name
    }

    private fun setPhone(phone: String?) {

        // Masking example: "13812345678" becomes "138****5678", "1234567" becomes "123****" and
        // "12345" becomes "123**". Values of one or two characters pass through unchanged, and
        // null or empty shows "--".
        var phoneString: CharSequence? = phone
        if (phone.isNullOrEmpty()) {
            phoneString = "--"
        } else if (phone.length >= 7) {
            val head = phone.substring(0, 3)
            val star = StringBuffer(head)
            star.append("****")
            val foot = phone.substring(7, phone.length)
            star.append(foot)
            phoneString = star
        } else if (phone.length >= 3) {
            val head = phone.substring(0, 3)
            val star = StringBuffer(head)
            for (i in 0 until phone.length - 3) {
                star.append("*")
            }
            phoneString = star
        }
        databind.tvDetailInfoMemberPhone.text = mContext?.getString(R.string.member_detail_info_phone, phoneString.toString())
    }

    private fun setPhoto(photoUrl: String?) {
        OppoLog.d(TAG, "setPhoto photo $photoUrl old:$mInfoPhotoUrl")
        // Also returns when both values are null.
        if (mInfoPhotoUrl == photoUrl) {
            return
        }
        // The default image is used only when both the new and the previous URL are empty. If the
        // new URL is empty but an earlier one was loaded, the code falls through to loadImage and
        // the stored URL is overwritten.
        if (TextUtils.isEmpty(photoUrl) && (mInfoPhotoUrl == null || mInfoPhotoUrl!!.isEmpty())) {
            CommonImageLoader.loadImageAsBitmap(R.drawable.ic_default_photo_1)
                .into(databind.ivDetailInfoMemberPhoto)
            return
        }
        CommonImageLoader.loadImage(photoUrl, databind.ivDetailInfoMemberPhoto)
        mInfoPhotoUrl = photoUrl
    }

    fun update(info: MemberBasicInfo) {
        setName(info.userName)
        setPhoto(info.userPhoto)
        setPhone(info.phone)
        updateBattery(info.electricity)
    }

    fun updateBattery(battery: String) {
        OppoLog.d(TAG, "battery = $battery")
        // An empty value leaves the previously shown battery text unchanged.
        if (battery.isEmpty()) {
            return
        }
        var batteryStr = battery
        try {
            // "85" becomes "85%" and "085" becomes "85%". A value that does not parse as an
            // integer, such as " 85" or "85.5", is kept as it is.
            batteryStr = battery.toInt().toString() + "%"
        } catch (e: Exception) {
            // non-numeric values are shown as they are
        }
        OppoLog.d(TAG, "batteryStr = $batteryStr")
        setBattery(batteryStr)
    }

    fun updateName(name: String) {
        setName(name)
    }

    private fun setBattery(battery: String) {
        // The tip label becomes visible on the first non-empty battery value and is never hidden
        // here.
        databind.tvDetailInfoMemberPowerTip.visibility = VISIBLE
        // Text equal to the loading string goes to switchToLoadingState instead of being set as
        // plain text.
        if (battery == context.getString(R.string.member_detail_loading_text)) {
            databind.tvDetailInfoMemberPower.switchToLoadingState(battery)
        } else {
            databind.tvDetailInfoMemberPower.text = battery
        }
    }

    fun updateSortStatus(isSorting: Boolean) {
        OppoLog.i(TAG, "updateSortStatus $isSorting")
        if (isSorting) {
            databind.mainCardInfoLayout.alpha = DISABLE_ALPHA
        } else {
            databind.mainCardInfoLayout.alpha = ENABLE_ALPHA
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }
}
