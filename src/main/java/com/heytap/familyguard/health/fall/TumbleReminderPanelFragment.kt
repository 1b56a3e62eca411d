/*
 * Shows the body of a fall-alert bottom sheet for a family member. On view creation, and again
 * through setNewIntent, it reads an Instruction from the intent and parses its senderData JSON
 * into a TumbleReminderNotificationBean. From that bean it fills the title, the avatar, a looping
 * animation, a heart-rate card and a location card. Avatar sizes, card margins and card heights
 * are chosen from which cards ended up visible, so those layout steps must run after setHeartData
 * and setLocationData. View-model LiveData decide whether the cards can be tapped through and what
 * happens after a location tap, and a LocationManager callback fills in the distance to the
 * reported position.
 */
package com.heytap.familyguard.health.fall

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.google.gson.Gson
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.locationFinePermissionGranted
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.permission.PermissionChecker
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.CoordinateUtils
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.common.utils.DialUtil
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.health.R
import com.heytap.familyguard.health.databinding.FragmentTumbleReminderBinding
import com.heytap.familyguard.health.models.TumbleReminderNotificationBean
import com.heytap.familyguard.health.models.TumbleReminderViewModel
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.map.FenceActivity
import com.heytap.familyguard.map.data.LocationManager
import com.heytap.familyguard.map.data.MapData
import com.heytap.familyguard.map.utils.LocationUtils
import com.heytap.familyguard.map.utils.MapUtil
import com.heytap.familyguard.map.vm.IGetLocationCallBack
import dagger.hilt.android.AndroidEntryPoint
import com.heytap.familyguard.common.R as CommonR

/**
 * Hilt injects this fragment, and viewModels() scopes TumbleReminderViewModel to the fragment
 * itself, not to the host activity.
 */
@AndroidEntryPoint
class TumbleReminderPanelFragment : Hilt_TumbleReminderPanelFragment() {
    /**
     * The TUMBLE_REMINDER_CODE_* values are matched against the first key of
     * viewModel.resultStatus. The KEY_CLICK_* values are sent as the event type of the click
     * statistics.
     */
    companion object {
        const val CORD_POSITION_LOCATION = 1
        const val JSON_TUMBLE_REMINDER_TIPS = "tumble_reminder_tips.json"
        const val JUMP_MEMBER_DETAIL_ACTION = "com.oplus.familyguard.action.MEMBER_DETAIL"
        const val KEY_CLICK_CALL = 3
        const val KEY_CLICK_HEALTH = 2
        const val KEY_CLICK_LOCATION = 1
        const val NOTIFICATION_NET_CODE_FAIL = 599
        const val TAG = "TumbleReminderBottomSheetDialogFragment"
        const val TUMBLE_REMINDER_CODE_DEFAULT = -10000
        const val TUMBLE_REMINDER_CODE_HAS_PERMISSION = 10000
        const val TUMBLE_REMINDER_CODE_MEMBER_EXIT = 9997
        const val TUMBLE_REMINDER_CODE_NOT_HAS_PERMISSION = 9999
    }

    /**
     * Runs the whole initData pass again with a newer intent, rebinding every view and replacing
     * the click listeners. It needs binding to be set already, so it may only be called after
     * onCreateView; before that the lateinit property throws. Observers are not registered again
     * here.
     */
    fun setNewIntent(intent: Intent) {
        initData(intent)
    }

    private lateinit var binding: FragmentTumbleReminderBinding
    private val viewModel: TumbleReminderViewModel by viewModels()
    /**
     * Stays null when the intent has no "extra_instruction"; the title, cards and avatar sizes are
     * then left at their layout defaults.
     */
    private var instruction: Instruction? = null
    /**
     * Filled from the notification bean and used both for dialing and as an extra passed to
     * FenceActivity.
     */
    private var mPhoneNumber = ""
    private var locaiton = ""

    /**
     * -200 lies outside the valid latitude range of ±90 degrees and the longitude range of ±180
     * degrees. setLocationData overwrites these fields, and the location callback reads them as
     * the target point for the distance.
     */
    private var latitude = -200.0

    private var longitude = -200.0

    /**
     * Starts as true, so the health card can be followed before heathDataHideStatus first emits; a
     * true emission then blocks the jump.
     */
    private var canJumpToMemberDetail = true


    /**
     * Mirrors canJumpToMemberDetail for the location card and is driven by locationDataHideStatus.
     */
    private var canJumpToLocationDetail = true
    /**
     * Created on first use, and requireActivity throws if the fragment is detached at that moment.
     * If the distance lookup never ran, onDestroyView is the first use and creates the manager
     * only to remove the callback.
     */
    private val mLocationManager: LocationManager by lazy {
        LocationManager.getInstance(requireActivity())
    }

    override fun initView(view: View) {
        super.initView(view)
        hideDragView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTumbleReminderBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The callback is removed so that a location result arriving after the view is gone cannot
     * write to the old binding. Cancelling the animation ends its infinite loop.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mLocationManager.removeSpecificCallback(iGetLocationCallBack)
        binding.eav.cancelAnimation()
    }

    /**
     * The animation pauses when the fragment leaves the foreground and resumes from onStart when
     * it becomes visible again.
     */
    override fun onPause() {
        super.onPause()
        binding.eav.pauseAnimation()
    }

    override fun onStart() {
        super.onStart()
        binding.eav.resumeAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the intent that started the activity is read here; later intents arrive through
        // setNewIntent.
        activity?.intent?.apply {
            initData(this)
        }
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // registered only once for each view.
        initObserver()
    }

    private fun getLottieRes(): String {
        return "tumble_reminder_tips.json"
    }

    /**
     * Starts the animation first, then reads the instruction, loads the avatar, requests the hide
     * flags, fills the cards from senderData, and finally wires the listeners and adjusts the
     * layout.
     */
    private fun initData(intent: Intent) {
        binding.eav.setAnimation(getLottieRes())
        // INFINITE together with RESTART replays the animation from its first frame until onPause
        // pauses it or onDestroyView cancels it.
        binding.eav.repeatCount = ValueAnimator.INFINITE
        binding.eav.repeatMode = ValueAnimator.RESTART
        binding.eav.playAnimation()
        // Lets tumbleTips scroll inside its own bounds when the text is taller than the view.
        binding.tumbleTips.movementMethod = ScrollingMovementMethod.getInstance()
        instruction = intent.getParcelableExtra("extra_instruction")
        val senderUsername = instruction?.senderUsername
        val senderAvatar = instruction?.senderAvatar
        CommonImageLoader.loadImage(senderAvatar).into(binding.civAvatar)
        // The server query answers through heathDataHideStatus and locationDataHideStatus, which
        // initObserver handles.
        instruction?.senderUserId?.let {
            viewModel.querySortedHideDataFromServerSynchronized(it)
        }
        // When senderData is null, the whole block is skipped and the title, cards and avatar
        // sizes are not touched.
        instruction?.senderData?.apply {
            // Malformed JSON makes Gson throw JsonSyntaxException here, which aborts the rest of
            // initData.
            val notificationBean = Gson().fromJson(
                this,
                TumbleReminderNotificationBean::class.java
            )
            mPhoneNumber = notificationBean.phone
            binding.tvTitle.text = context?.resources?.getString(
                R.string.health_tumble_reminder_dialog_title,
                senderUsername
            )
            locaiton = notificationBean.location

            // These two calls set the card visibilities that the avatar-size choice below and the
            // two reset methods read.
            setHeartData(notificationBean)
            setLocationData(notificationBean)

            // For example, if the heart card is hidden and the location card is shown, the normal
            // sizes apply; only when both cards are gone are the smaller single-avatar sizes used.
            if (binding.RlHealth.visibility == View.VISIBLE || binding.RlLocation.visibility == View.VISIBLE) {
                setNormalAvatarWH()
            } else {
                setOnlyAvatarWH()
            }
        }
        // Listeners are wired outside the senderData block, so they exist even when no
        // notification data was parsed.
        setOnClickListener()
        resetLocationInfoCardMarginTop()
        resetLocationInfoViewHeightAndMarginTop()
    }

    private fun initObserver() {
        // Only the first key of the emitted map is examined; an empty map would make first() throw
        // NoSuchElementException.
        viewModel.resultStatus.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "buttonClickCode $it")
            val keyCode = it.keys.first()
            when {
                keyCode == TUMBLE_REMINDER_CODE_DEFAULT -> {
                    // No result yet, nothing to show
                }
                // Permission was confirmed, so the fence screen opens and the host activity closes
                // behind it.
                keyCode == TUMBLE_REMINDER_CODE_HAS_PERMISSION -> {
                    openLocationActivity(requireActivity())
                    activity?.finish()
                }
                keyCode == TUMBLE_REMINDER_CODE_NOT_HAS_PERMISSION -> {
                    showNoPermissionToast()
                }
                // The network-error check runs before the member-exit and generic-failure
                // branches. Any code that none of the earlier branches match falls through to the
                // operation-failed toast.
                Utils.isNetworkError(keyCode) -> {
                    showNetworkInvalidToast()
                }
                keyCode == TUMBLE_REMINDER_CODE_MEMBER_EXIT -> {
                    context?.let { ctx ->
                        CancelPrevToast.toast(ctx, R.string.notification_detail_group_exited)
                    }
                }
                else -> {
                    showOperationFailToast()
                }
            }
        }
        // True hides the arrow on the health card and makes its click handler return early.
        viewModel.heathDataHideStatus.observe(viewLifecycleOwner) {
            if (it) {
                binding.ivHeartMore.visibility = View.GONE
                canJumpToMemberDetail = false
            } else {
                binding.ivHeartMore.visibility = View.VISIBLE
                canJumpToMemberDetail = true
            }
        }
        // Same rule for the location card: true hides its arrow and blocks clickLocationButton.
        viewModel.locationDataHideStatus.observe(viewLifecycleOwner) {
            if (it) {
                binding.ivLocationMore.visibility = View.GONE
                canJumpToLocationDetail = false
            } else {
                binding.ivLocationMore.visibility = View.VISIBLE
                canJumpToLocationDetail = true
            }
        }
    }

    /**
     * The extra keys are the ones FenceActivity reads. The statistic is reported before
     * startActivity, so it is counted even when the launch fails and the exception is only logged.
     */
    private fun openLocationActivity(context: Context) {
        try {
            val intent = Intent(context, FenceActivity::class.java)
            intent.putExtra("clientUserID", instruction?.senderUserId)
            intent.putExtra("familyId", instruction?.familyId)
            intent.putExtra("intent_photo_url", instruction?.senderAvatar)
            intent.putExtra("intent_phone_number", mPhoneNumber)
            intent.putExtra("intent_name", instruction?.senderUsername)
            StatUtil.reportCountOnce(context, "event_enter_location")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            OppoLog.e(TAG, "openLocationActivity failed $e")
        }
    }

    /**
     * The location card gets dp_16 above it when the health card is shown over it, and dp_12
     * otherwise. Both branches change the same LayoutParams instance, and assigning it back
     * requests a new layout.
     */
    private fun resetLocationInfoCardMarginTop() {
        val oldTopMargin = (binding.RlLocation.layoutParams as LinearLayout.LayoutParams)
        if (binding.RlHealth.visibility == View.VISIBLE) {
            oldTopMargin.topMargin = resources.getDimensionPixelSize(R.dimen.dp_16)
        } else {
            (binding.RlLocation.layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.dp_12)
            }
        }
        binding.RlLocation.layoutParams = oldTopMargin
    }

    /**
     * When the distance line is visible, the address text is pushed down to dp_64 and the card
     * takes its full height. Without the distance line, the address text sits at dp_39 and the
     * card shrinks to its minimum height.
     */
    private fun resetLocationInfoViewHeightAndMarginTop() {
        val params = (binding.tvLocationInfo.layoutParams as RelativeLayout.LayoutParams)
        val rlLocationParams = (binding.RlLocation.layoutParams as LinearLayout.LayoutParams)
        if (binding.tvMetersFrom.visibility == View.VISIBLE) {
            params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_64)
            rlLocationParams.height =
                resources.getDimensionPixelSize(R.dimen.tumble_reminder_location_card_height)
        } else {
            (binding.tvLocationInfo.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.dp_39)
            }
            rlLocationParams.height =
                resources.getDimensionPixelSize(R.dimen.tumble_reminder_location_card_min_height)
        }
        binding.RlLocation.layoutParams = rlLocationParams
    }

    /**
     * A -1 in either bound hides the card without setting the time. A 0 in either bound also hides
     * it, but the time text is still set. For example, min 62 and max 95 show the card with
     * "62-95".
     */
    private fun setHeartData(notificationBean: TumbleReminderNotificationBean) {
        if (notificationBean.heartRateMin == -1 || notificationBean.heartRateMax == -1) {
            binding.RlHealth.visibility = View.GONE
        } else {
            val heartRate = "${notificationBean.heartRateMin}-${notificationBean.heartRateMax}"
            binding.tvTime.text =
                DateTimeUtils.formatHmTime(notificationBean.heartRateCreateTimestamp)
            if (notificationBean.heartRateMin != 0 && notificationBean.heartRateMax != 0) {
                binding.RlHealth.visibility = View.VISIBLE
                binding.tvHeartRate.text = heartRate
            } else {
                binding.RlHealth.visibility = View.GONE
            }
        }
    }

    /**
     * location is expected as "latitude,longitude", for example "39.9,116.4", which gives latitude
     * 39.9 and longitude 116.4. A value without a comma makes list[1] throw
     * IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    private fun setLocationData(notificationBean: TumbleReminderNotificationBean) {
        // The raw coordinates are only logged in encrypted form.
        OppoLog.i(TAG, "=========location========" + SensitiveLog.encryptDataSynchronized(notificationBean.location))
        if (notificationBean.location.isNullOrEmpty()) {
            binding.RlLocation.visibility = View.GONE
        } else {
            val list = notificationBean.location.split(",")
            latitude = list[0].toDouble()
            longitude = list[1].toDouble()
            // The fields are already overwritten before this check, so an invalid pair hides the
            // card but still serves as the distance target below.
            if (LocationUtils.checkCoordinateValid(latitude, longitude)) {
                binding.RlLocation.visibility = View.VISIBLE
                // The address text is filled whenever MapUtil calls back with the resolved
                // address.
                MapUtil.getLocationAddress(context, latitude, longitude) {
                    binding.tvLocationInfo.text = it
                    OppoLog.i(TAG, "=========location address========" + SensitiveLog.encryptDataSynchronized(it))
                }
            } else {
                binding.RlLocation.visibility = View.GONE
            }
            // The distance line needs both device location services and fine-location permission;
            // otherwise it is hidden, which in turn selects the shorter card layout in
            // resetLocationInfoViewHeightAndMarginTop.
            val isLocationServiceOpen =
                Utils.isLocationServiceEnable(activity) && requireActivity().locationFinePermissionGranted()
            if (isLocationServiceOpen) {
                binding.tvMetersFrom.visibility = View.VISIBLE
                // The result arrives in iGetLocationCallBack, which writes tvMetersFrom.
                mLocationManager.getCurrentLocation(iGetLocationCallBack)
            } else {
                binding.tvMetersFrom.visibility = View.GONE
            }
        }
    }

    /**
     * The background and the animation share one size, so the animation covers the whole avatar
     * background, while the avatar and the ring each use their own dimension.
     */
    private fun setNormalAvatarWH() {
        val avatarBgParams = binding.RlAvatarBg.layoutParams
        avatarBgParams.height =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_bg_h_w)
        avatarBgParams.width =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_bg_h_w)
        binding.RlAvatarBg.layoutParams = avatarBgParams

        val avatarParams = binding.civAvatar.layoutParams
        avatarParams.height =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_h_w)
        avatarParams.width =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_h_w)
        binding.civAvatar.layoutParams = avatarParams

        val circularParams = binding.ivCircular.layoutParams
        circularParams.height =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_circular_h_w)
        circularParams.width =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_circular_h_w)
        binding.ivCircular.layoutParams = circularParams

        val eavParams = binding.eav.layoutParams
        eavParams.height = resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_bg_h_w)
        eavParams.width = resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_bg_h_w)
        binding.eav.layoutParams = eavParams
    }

    /**
     * Uses the single_* dimensions, chosen only when neither card is visible.
     */
    private fun setOnlyAvatarWH() {
        // 缩小动画展示区域
        val avatarBgParams = binding.RlAvatarBg.layoutParams
        avatarBgParams.height =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_single_avatar_bg_h_w)
        avatarBgParams.width =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_single_avatar_bg_h_w)
        binding.RlAvatarBg.layoutParams = avatarBgParams

        val avatarParams = binding.civAvatar.layoutParams
        avatarParams.height =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_single_avatar_h_w)
        avatarParams.width =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_single_avatar_h_w)
        binding.civAvatar.layoutParams = avatarParams

        val circularParams = binding.ivCircular.layoutParams
        circularParams.height =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_single_circular_h_w)
        circularParams.width =
            resources.getDimensionPixelSize(R.dimen.tumble_reminder_avatar_single_circular_h_w)
        binding.ivCircular.layoutParams = circularParams

        val eavParams = binding.eav.layoutParams
        eavParams.height = resources.getDimensionPixelSize(R.dimen.tumble_reminder_single_avatar_bg_h_w)
        eavParams.width = resources.getDimensionPixelSize(R.dimen.tumble_reminder_single_avatar_bg_h_w)
        binding.eav.layoutParams = eavParams
    }

    /**
     * The cancel icon dismisses the enclosing bottom-sheet fragment. The dismiss listener set
     * below then finishes the activity, so both steps apply only when this fragment is hosted
     * inside a COUIBottomSheetDialogFragment.
     */
    private fun setOnClickListener() {
        binding.toolbar.let {
            it.setNavigationIcon(CommonR.drawable.coui_menu_ic_cancel)
            it.setNavigationOnClickListener {
                val parentFragment = parentFragment as? COUIBottomSheetDialogFragment
                parentFragment?.dismiss()
            }
        }
        (parentFragment as? COUIBottomSheetDialogFragment)?.let {
            (it.dialog as? COUIBottomSheetDialog)?.setOnDismissListener {
                activity?.finish()
            }
        }
        // The statistic is reported before the hide check, so taps are counted even when the jump
        // is blocked.
        binding.RlHealth.setOnClickListener {
            StatUtil.reportEventType(context, "event_check_health_abnormal_info", KEY_CLICK_HEALTH)
            if (!canJumpToMemberDetail) return@setOnClickListener
            // The detail screen opens only when the current account's family id is positive. The
            // activity is finished in either case.
            if (SingletonRepository.getInstance().getFamilyId() > 0) {
                activity?.apply {
                    val intent = Intent()
                    intent.action = JUMP_MEMBER_DETAIL_ACTION
                    intent.putExtra("familyId", instruction?.familyId)
                    intent.putExtra("userId", instruction?.senderUserId)
                    intent.putExtra("photo", instruction?.senderAvatar)
                    intent.putExtra("userName", instruction?.senderUsername)
                    intent.putExtra("isSelf", false)
                    startActivity(intent)
                }
            }
            activity?.finish()
        }

        // The outcome comes back through resultStatus, whose observer opens FenceActivity or shows
        // a toast.
        binding.RlLocation.setOnClickListener {
            StatUtil.reportEventType(context, "event_check_health_abnormal_info", KEY_CLICK_LOCATION)
            if (!canJumpToLocationDetail) return@setOnClickListener
            viewModel.clickLocationButton(
                CORD_POSITION_LOCATION,
                MemberOriginInfoRequest(instruction?.familyId!!, instruction?.senderUserId!!)
            )
        }
        binding.llCall.setOnClickListener {
            StatUtil.reportEventType(context, "event_check_health_abnormal_info", KEY_CLICK_CALL)
            callPhone()
        }
    }

    /**
     * Asks for CALL_PHONE; once it is granted, the dialer opens with the number from the bean.
     */
    private fun callPhone() {
        val permissionList = arrayListOf(Manifest.permission.CALL_PHONE)

        PermissionChecker.requestPermission(
            requireActivity(),
            permissionList,
            object : PermissionChecker.OnPermissionCheckListener {
                // The dialog appears only when the permission is permanently denied; an ordinary
                // denial does nothing.
                override fun onPermissionDenied(permissions: MutableList<String>) {
                    if (PermissionChecker.hasAlwaysDeniedPermission(
                            requireActivity(),
                            permissionList
                        )
                    ) {
                        val title =
                            resources.getString(CommonR.string.permission_call_title)
                        val tips = context.appendAppName(
                            CommonR.string.app_name_family_permission_call_content
                        )

                        // The dialog is not shown when the activity is no longer running.
                        if (!Utils.isActivityRunning(requireActivity())) {
                            return
                        }

                        // The positive button opens the permission settings, the negative button
                        // only closes the dialog, and the dialog cannot be cancelled by tapping
                        // outside it.
                        val dialog = COUIAlertDialogBuilder(requireActivity())
                            .setTitle(title)
                            .setMessage(tips)
                            .setPositiveButton(
                                resources.getString(CommonR.string.permission_to_open)
                            ) { _: DialogInterface?, _: Int ->
                                context?.let {
                                    PermissionDialogUtil.gotoPermissionSetting(
                                        it,
                                        arrayOf(Manifest.permission.CALL_PHONE)
                                    )
                                }
                            }
                            .setNegativeButton(
                                resources.getString(
                                    CommonR.string.permission_to_exit
                                ),
                                null
                            )
                            .setCancelable(false)
                            .create()
                        dialog.show()
                    }
                }

                override fun onPermissionGranted() {
                    DialUtil.goToDial(requireActivity(), mPhoneNumber)
                }
            })
    }

    /**
     * Each toast helper does nothing when the fragment has no context.
     */
    private fun showOperationFailToast() {
        context?.let {
            Toast.makeText(
                it,
                it.resources.getString(CommonR.string.common_operation_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showNoPermissionToast() {
        context?.let {
            Toast.makeText(
                it,
                it.resources.getString(R.string.notification_detail_none_permission),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showNetworkInvalidToast() {
        context?.let {
            Toast.makeText(
                it,
                it.resources.getString(CommonR.string.common_network_invalid),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Enlarges the first occurrence of meterString inside allString to dp_20. If "120" starts at
     * index 4, the span covers indexes 4 to 7. If meterString is not found, start is -1 and
     * setSpan throws IndexOutOfBoundsException. INCLUSIVE_EXCLUSIVE means text inserted at the
     * start of the span takes the size, but text inserted at its end does not.
     */
    private fun getMeterFromSpan(allString: String, meterString: String): SpannableStringBuilder {
        val start = allString.indexOf(meterString)
        val end = start + meterString.length
        val span = SpannableStringBuilder(allString)
        span.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.dp_20)),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return span
    }

    /**
     * A null MapData is ignored. Otherwise the device position from data and the stored
     * notification position are passed to getDistance as {longitude, latitude} pairs.
     */
    private val iGetLocationCallBack: IGetLocationCallBack = object : IGetLocationCallBack {
        // The lint check is suppressed because the distance is passed to the format string as a
        // String.
        @SuppressLint("StringFormatMatches")
        override fun onGetLocation(data: MapData?, flag: Boolean) {
            OppoLog.i(TAG, data.toString())
            data?.apply {
                val meter = CoordinateUtils.getDistance(
                    doubleArrayOf(this.longitude, this.latitude),
                    doubleArrayOf(
                        this@TumbleReminderPanelFragment.longitude,
                        this@TumbleReminderPanelFragment.latitude
                    )
                )

                // The same meter.toString() is used for formatting and for the span, so the
                // enlarged part lands exactly on the number.
                val metersFromString = resources.getString(
                    R.string.health_tumble_reminder_meters_from,
                    meter.toString()
                )

                val distanceText = getMeterFromSpan(metersFromString, meter.toString())
                binding.tvMetersFrom.text = distanceText
            }
        }
    }
}
