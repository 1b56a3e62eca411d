/*
 * Renders a notification card asking the user to grant follow permissions, and runs the permission
 * dialogs when the user agrees. updateData parses the sender data into subscribeInfo and fills the
 * texts. onButtonClick with type 1 builds a FollowPermission and, on a single-thread dispatcher,
 * does four steps in order: the location dialog, the usage-stats dialog, the status update and the
 * stored insert. hasShowLocationDialog is shared between these steps and holds back the
 * usage-stats dialog while the location dialog is open. After the location dialog is confirmed,
 * the usage-stats dialog waits for a resumed activity through resumeJob, which
 * onDetachedFromWindow cancels.
 */
package com.heytap.familyguard.notification.ui.card

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.coloros.timemanagement.util.UsagePermissionCheck
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.extension.locationPermissionGranted
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.LocationPermissionCheckUtils
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.SingleThreadDispatcherUtils
import com.heytap.familyguard.common.utils.UsageStatsPermissionCheckUtils
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionSubscribe
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailPermissionRequestContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.EntryPointAccessors

class NotificationPermissionRequestCardView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) 
  : NotificationCommonCardView(context, attrs, defStyleAttr) {
  private lateinit var contentBinding: NotificationDetailPermissionRequestContentBinding

  /**
   * Stays null until updateData parses sender data. While it is null, the agree button does
   * nothing beyond its shared handling and the statistics report.
   */
  private var subscribeInfo: InstructionSubscribe? = null

  private lateinit var notification: NotificationDetail

  private var needUsageInfoPermission = false
  /**
   * Resolved through Hilt on first use. The nullable type lets updateInstructionStatus be skipped
   * when the accessor yields null.
   */
  private val usagePermissionCheck: UsagePermissionCheck? by lazy {
    EntryPointAccessors.fromApplication(context, UsagePermissionCheckProvider::class.java).bindUsagePermissionCheckObj()
  }

  /**
   * Set to true just after the location dialog is shown, and reset to false in both of its
   * callbacks. Its value at call time decides whether the usage-stats dialog may appear.
   */
  var hasShowLocationDialog = false


  /**
   * Maps subscribeContent 1 through 7 to a string, and any other value to empty text. For example,
   * 3 uses getStringByOs to pick between two resources. 3 also has bits 1 and 2 set, so both
   * dialog checks below pass for it.
   */
  private fun getPermissionDetail(subscribeInfo: InstructionSubscribe)=when (subscribeInfo.subscribeContent) {
    1 -> context.resources.getString(R.string.notification_detail_per_req_location)
    2 -> getStringByOs(context, R.string.notification_detail_per_req_usage , R.string.notification_detail_per_req_usage_14)
    3 -> getStringByOs(context, R.string.notification_detail_per_req_location_usage , R.string.notification_detail_per_req_location_usage_14)
    4 -> context.resources.getString(R.string.notification_detail_per_req_security)
    5 -> context.resources.getString(R.string.notification_detail_per_req_location_security)
    6 -> getStringByOs(context, R.string.notification_detail_per_req_usage_security , R.string.notification_detail_per_req_usage_security_14)
    7 -> getStringByOs(context, R.string.notification_detail_per_req_location_usage_security , R.string.notification_detail_per_req_location_usage_security_14)
    else -> ""
  }


  private fun updateContent(notificationDetail: NotificationDetail, instructionSubscribe: InstructionSubscribe) {
    contentBinding.tvPermission.text =
      getPermissionDetail(instructionSubscribe)
    contentBinding.tvAlert.text = context.resources.getString(R.string.notification_detail_permission_tips_alert)
  }

  override fun inflateContentView(layoutInflater: LayoutInflater): View {
    contentBinding = NotificationDetailPermissionRequestContentBinding.inflate(layoutInflater)
    return contentBinding.root
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Runs on the shared single-thread dispatcher so the permission check stays off the main
    // thread each time the view attaches.
    GlobalScope.launch(SingleThreadDispatcherUtils.singleThreadDispatcher) {
      needUsageInfoPermission = UsageStatsPermissionCheckUtils.isNeedFetchUsageStatsPermission(context)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Stops a pending usage-stats dialog from appearing once the card has left the window.
    resumeJob?.cancel("resumeJob maybe cancel, because NotificationPermissionRequestCardView detached")
  }


  override fun onButtonClick(btnType: Int) {
    super.onButtonClick(btnType)
    when (btnType) {
      1 -> {
        enableButton(1)
        // The permission record joins the notification's familyId, this device's vaid, the
        // requesting userId and the requested content bits.
        subscribeInfo?.let { subscribeInfo ->
          val follow = FollowPermission(
            notification.familyId,
            OpenIdManager.getVaidString(false),
            subscribeInfo.userId,
            subscribeInfo.subscribeContent
          )
          GlobalScope.launch {
            // Keeps all four steps in sequence on one thread. Each dialog method switches to Main
            // only to show its dialog.
            withContext(SingleThreadDispatcherUtils.singleThreadDispatcher) {
              showLocationPermissionDialog(context, follow)
              // Reads the field after the location step, so a location dialog that was just shown
              // suppresses this call. The dialog callbacks then trigger the usage-stats dialog
              // again. This requires the context to be an Activity.
              showUsageStatsPermissionDialog(context as Activity, hasShowLocationDialog, follow)
              usagePermissionCheck?.updateInstructionStatus(context,follow.familyId, follow.vaid, follow.observerUserId, follow.followContent)
              FollowPermissionManager.insertPermission(follow)
            }
          }
          
        }
        // Reports reply 0 for the agree button (type 1) and reply 1 for button type 0.
        StatUtil.reportRequestFollowPermissionReply(context, 0)
      }

      0 -> {
        enableButton(0)
        StatUtil.reportRequestFollowPermissionReply(context, 1)
      }
    }

  }

  var resumeJob: Job? = null
  /**
   * Returns early unless bit 2 of followContent is set. It writes 4 only while the stored count is
   * -1 and the private usage-stats check still reports the permission as needed.
   */
  internal  fun initUsageStatsPermissionDialogCounts(context: Context, follow: FollowPermission){
    if ((follow.followContent and 2) != 2) {
      OppoLog.d(TAG, "not need initUsageStatsPermissionDialogCounts")
      return
    }

    if (UsageStatsPermissionCheckUtils.getUsageStatsPermissionCount(context) == -1) {
      if (UsageStatsPermissionCheckUtils.isNeedFetchUsageStatsPermissionPrivate(context)) {
        UsageStatsPermissionCheckUtils.setUsageStatsPermissionCount(4)
        OppoLog.d(TAG, "need initUsageStatsPermissionDialogCounts")
      }
    }
  }

  internal suspend fun showLocationPermissionDialog(context: Context, follow: FollowPermission) {
    // Returns early unless bit 1 of followContent is set. A dialog appears only when the stored
    // request count is -1.
    if ((follow.followContent and 1) != 1) return

    if (LocationPermissionCheckUtils.getLocationPermissionRequestCount() == -1) {
      if (!FollowPermissionManager.locationPermissionFollowed()) {
        // The count is set to 4 only when no location follow permission is already recorded. The
        // dialog check below runs either way.
        LocationPermissionCheckUtils.setLocationPermissionCount(4)
      }

      withContext(Dispatchers.Main) {
        //位置权限的处理
        if (!context.locationPermissionGranted()) {
          // Shown only when location permission is not granted, and both callbacks go on to the
          // usage-stats step.
          PermissionDialogUtil.showLocationPermissionBlockDialog(context, onConfirm = {
            hasShowLocationDialog = false
            OppoLog.i(TAG, "location permission dialog is dismiss!, because click agree")
            val activity = context as AppCompatActivity
            activity.lifecycleScope.launch(SingleThreadDispatcherUtils.singleThreadDispatcher){
              // Count initialisation happens here, which is why the deferred call below passes
              // true to skip it.
              initUsageStatsPermissionDialogCounts(activity, follow)
              delay(DELAY_MILLISECOND)
              // launchWhenResumed holds the dialog until the activity's lifecycle is resumed,
              // after the 500 ms delay. The job is kept so that detaching can cancel it.
              resumeJob = activity.lifecycleScope.launchWhenResumed {
                withContext(SingleThreadDispatcherUtils.singleThreadDispatcher) {
                  showUsageStatsPermissionDialog(context as Activity, hasShowLocationDialog, follow, true)
                }
              }
            }
          }, onCancel = {
            hasShowLocationDialog = false
            OppoLog.i(TAG, "location permission dialog is dismiss!")
            GlobalScope.launch(SingleThreadDispatcherUtils.singleThreadDispatcher) {
              // The cancel path skips the delay and the resume wait, and lets
              // showUsageStatsPermissionDialog initialise the counts itself.
              showUsageStatsPermissionDialog(context as Activity, hasShowLocationDialog, follow)
            }
          })
          // Set after the show call is made, so a callback that runs later still resets it to
          // false.
          hasShowLocationDialog = true
        } else {
          OppoLog.i(TAG, "has location permission not need dialog")
        }
      }
    }
  }

  /**
   * The flag is taken as a parameter, so callers choose the value that gates the dialog. A true
   * initUsageStatsPermissionDialogCounts means the counts were already initialised.
   */
  internal suspend fun showUsageStatsPermissionDialog(activity: Activity, hasShowLocationDialog: Boolean, follow: FollowPermission, initUsageStatsPermissionDialogCounts:Boolean = false) {
    if (!initUsageStatsPermissionDialogCounts) initUsageStatsPermissionDialogCounts(activity, follow)
    val needFetchUsageStatsPermission = UsageStatsPermissionCheckUtils.isNeedFetchUsageStatsPermissionPrivate(activity)
    val hasFollowUsageStatsinSPermission =
      (follow.followContent and 2) == 2
    withContext(Dispatchers.Main) {
      // All three conditions must hold: no open location dialog, the permission is still needed,
      // and bit 2 is requested. Otherwise nothing is shown.
      if (!hasShowLocationDialog && needFetchUsageStatsPermission && hasFollowUsageStatsinSPermission) {
        UsageStatsPermissionCheckUtils.createUsageStatsPermissionDialog(activity, false)?.show()
      }
    }
  }

  override fun updateData(notificationDetail: NotificationDetail) {
    super.updateData(notificationDetail)
    (notificationDetail.let {
      notification = notificationDetail
      // The let yields the parse result. If it is null, the content texts and subscribeInfo keep
      // their earlier values.
      NotificationGsonUtils.formatInstructionSubscribe(notificationDetail.senderData)
    })?.let { instructionSubscribe ->
      subscribeInfo = instructionSubscribe
      updateContent(notificationDetail, instructionSubscribe)
    }
    // Set on every update, whether or not parsing succeeded, and formatted with the sender's
    // userName.
    binding.tvDetail.text = context.resources.getString(R.string.notification_detail_permission_tips, notificationDetail.userName)
  }



  companion object {
    private const val TAG = "NotificationPermissionRequestCardView"
    private const val DELAY_MILLISECOND = 500L
  }
}
