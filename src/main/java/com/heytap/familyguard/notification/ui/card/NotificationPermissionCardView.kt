/*
 * This is the base for cards that ask the user to grant a permission. Subclasses supply the
 * message, the current permission state and the click action. updateData fills the detail text,
 * sets the agree button from hasOpenPermission, and remembers the detail. Clicking button 1 runs
 * the subclass action, then schedules a re-check of the permission. The re-check runs in the
 * hosting activity's lifecycleScope, so it can pick up a grant made on another screen.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.notification.bean.NotificationDetail
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

abstract class NotificationPermissionCardView : NotificationCommonCardView {
    companion object {
        const val TAG = "NotificationUsagePermissionCardView"
        /**
         * This is the pause in milliseconds before re-checking the permission after a click.
         */
        private const val DELAY_TIME = 2000L
    }

    /**
     * This holds the last detail passed to updateData. It stays null until the first updateData,
     * and clicks do nothing until then.
     */
    var mNotificationDetail: NotificationDetail? = null
    /**
     * This is the pending post-click refresh. It is kept so a new click can cancel the previous
     * one.
     */
    private var job: Job? = null

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun autoEnableButton(): Boolean {
        return false
    }

    abstract fun getShowMsg(notificationDetail: NotificationDetail): String?

    abstract fun hasOpenPermission(notificationDetail: NotificationDetail): Boolean

    abstract fun onAgreeButtonClick(notificationDetail: NotificationDetail)

    /**
     * If the permission is open, the button shows the "has set" text and is disabled. Otherwise it
     * shows "go to set" and stays clickable.
     */
    private fun updateButtonEnable(detail: NotificationDetail) {
        binding.btnAgree.run {
            val agreed = hasOpenPermission(detail)
            text = if (!agreed) {
                context.resources.getString(com.heytap.familyguard.common.R.string.settings_goto_set)
            } else {
                context.resources.getString(com.heytap.familyguard.notification.R.string.has_set)
            }
            isEnabled = !agreed
        }
    }

    override fun initView(context: Context) {
        super.initView(context)
        // When the content container has no child views, the detail text is centred horizontally
        // and pinned to the top.
        if (binding.content.childCount <= 0) {
            binding.tvDetail.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        enableButton(5)
    }

    override fun onButtonClick(position: Int) {
        when (position) {
            // Only position 1 triggers the agree action. Any other position is just logged.
            1 -> {
                mNotificationDetail?.let { notificationDetail ->
                    onAgreeButtonClick(notificationDetail)
                    (context as? AppCompatActivity)?.let {
                        job?.cancel()
                        // launchWhenResumed suspends while the activity is not resumed, so the
                        // 2000 ms delay and re-check finish after the user returns.
                        job = it.lifecycleScope.launchWhenResumed {
                            delay(DELAY_TIME)
                            // The field is read again here because updateData may have replaced it
                            // during the delay.
                            if (mNotificationDetail != null) {
                                updateButtonEnable(mNotificationDetail!!)
                                OppoLog.i(TAG, "when click. resume refresh ")
                            } else {
                                OppoLog.i(TAG, "when click. resume refresh. notificationDetail = null")
                            }
                        }
                    }
                } ?: run {
                    OppoLog.i(TAG, "mNotificationDetail is null!")
                }
            }
            else -> {
                OppoLog.i(TAG, "position = $position")
            }
        }
    }

    /**
     * This re-runs updateData with the last detail, so the button reflects the current permission
     * state. It does nothing before the first updateData.
     */
    fun refreshStatus() {
        mNotificationDetail?.let {
            updateData(it)
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        binding.tvDetail.text = getShowMsg(notificationDetail)
        updateButtonEnable(notificationDetail)
        mNotificationDetail = notificationDetail
    }
}
