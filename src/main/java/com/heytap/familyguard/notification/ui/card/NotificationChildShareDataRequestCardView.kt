/*
 * Renders a notification card for a child's data-sharing request, in one of two modes chosen by
 * the parsed request. updateData calls the base update, then updateContent, then enableSwitch,
 * which locks the switches once the instruction has been handled. On a first share, four switches
 * are shown, seeded from the request flags or from saved instance state. subscribeContent reads
 * the switches back as a bitmask, and the health switch opens a selection dialog whose result
 * lands in newFitnessSubscribe. Otherwise the switches are hidden and the text names only the data
 * types that changed. onSaveInstanceState stores both masks so that a recreated card keeps the
 * user's edits.
 */
package com.heytap.familyguard.notification.ui.card

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.DividerPreferenceLayout
import com.heytap.familyguard.common.widget.SwitchPreferenceLayout
import com.heytap.familyguard.health.R
import com.heytap.familyguard.member.utils.HealDataSelectDialogUtil
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailRequestDataContentBinding
import com.heytap.familyguard.notification.ui.NotificationDetailFragment
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

/**
 * 给母账号的通知卡片
 *
 */
open class NotificationChildShareDataRequestCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    NotificationCommonCardView(context, attrs, defStyleAttr) {

    lateinit var activity: Activity
    /**
     * Bitmask of selected health data types. It is set from the request bean, then possibly from
     * saved state, then from the dialog's onSave, and it is read by healDataShare,
     * fitnessSubscribe and the dialog.
     */
    var newFitnessSubscribe = 0
    var oldFitnessSubscribe = 0
    /**
     * Copied from the bean in updateContent. newSubscribeContent is what subscribeContent returns
     * outside first-share mode.
     */
    var oldSubscribeContent = 0
    var newSubscribeContent = 0

    /**
     * Assigned in inflateContentView, so it must not be read before the content view has been
     * inflated.
     */
    private lateinit var contentBinding: NotificationDetailRequestDataContentBinding
    /**
     * The switches stay null until inflateContentView runs, so every ?. call made before that does
     * nothing.
     */
    private var spLocation: SwitchPreferenceLayout? = null
    private var spAppUsage: SwitchPreferenceLayout? = null
    private var spSecure: SwitchPreferenceLayout? = null
    private var spHealth: DividerPreferenceLayout? = null
    /**
     * Stays true until a request bean is parsed. It selects between the editable switch mode and
     * the read-only change summary.
     */
    var isFirstShareData = true
    var saveSubscribeContent = -1
    var saveFitnessSubscribe = -1
    /**
     * Its savedInstanceState is the source for restoring edited masks. If it is null, the bean
     * values are used unchanged.
     */
    var notificationDetailFragment: NotificationDetailFragment? = null
    /**
     * onCancel leaves the mask and the switch untouched.
     */
    private val onHealDataSelectedListener = object : HealDataSelectDialogUtil.OnHealDataSelectedListener {
        override fun onCancel() {

        }

        // The chosen mask replaces the current one, the health summary is rebuilt from it, and the
        // health switch is ticked.
        override fun onSave(bitFlag: Int) {
            newFitnessSubscribe = bitFlag
            spHealth?.setSummary(healDataShare)
            spHealth?.isChecked = true
        }
    }
    private var bottomAlertDialogUtil: HealDataSelectDialogUtil? = null

    /**
     * Bit 1 is location, 2 is app usage, 4 is secure and 8 is health, OR-ed from the checked
     * switches. For example, location plus health gives 1 or 8 = 9. Outside first-share mode the
     * switches are hidden, so the request's own mask is returned.
     */
    val subscribeContent: Int
        get() {
            if (!isFirstShareData) {
                return newSubscribeContent
            }
            var subscribeFlag = 0
            if (spLocation?.isChecked == true) {
                subscribeFlag = subscribeFlag or 1
            }
            if (spAppUsage?.isChecked == true) {
                subscribeFlag = subscribeFlag or 2
            }
            if (spSecure?.isChecked == true) {
                subscribeFlag = subscribeFlag or 4
            }
            return if (spHealth?.isChecked == true) {
                subscribeFlag or 8
            } else subscribeFlag
        }
    val fitnessSubscribe: Int
        get() {
            return newFitnessSubscribe
        }

    /**
     * Every switch follows the same flag: it is enabled only while the status is not one of the
     * handled ones.
     */
    private fun enableSwitch(instructionStatus: Int) {
        val bUnExecuted = isUnExecuted(instructionStatus)
        spLocation?.isEnabled = bUnExecuted
        spAppUsage?.isEnabled = bUnExecuted
        spSecure?.isEnabled = bUnExecuted
        spHealth?.isEnabled = bUnExecuted
    }

    // Statuses 5 to 8 count as already handled.
    private fun isUnExecuted(instructionStatus: Int): Boolean {
        return (instructionStatus != 5
                && instructionStatus != 6
                && instructionStatus != 7
                && instructionStatus != 8)
    }

    override fun autoEnableButton(): Boolean {
        return true
    }

    /**
     * A left click (0) locks the switches as if the status were 5, and a right click (1) as if it
     * were 6, which freezes the choice after either button. Other values reach only the base
     * handler.
     */
    override fun onButtonClick(buttonLeftOrRight: Int, instructionStatus: Int) {
        super.onButtonClick(buttonLeftOrRight)
        if (buttonLeftOrRight == 0) {
            enableButton(0)
            enableSwitch(5)
        } else if (buttonLeftOrRight == 1) {
            enableButton(1)
            enableSwitch(6)
        }
    }

    /**
     * Caches the switch widgets from the binding for later use. The app-usage title and summary
     * are each picked by getStringByOs from two string ids.
     */
    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailRequestDataContentBinding.inflate(layoutInflater)
        spLocation = contentBinding.spLocation
        spAppUsage = contentBinding.spAppUsage
        spAppUsage?.run {
            setSummary(
                getStringByOs(
                    context,
                    com.heytap.familyguard.notification.R.string.notification_child_share_data_appusage_summary
                    , com.heytap.familyguard.notification.R.string.notification_child_share_data_appusage_summary_14
                )
            )
            setTitle(
                getStringByOs(
                    context,
                    com.heytap.familyguard.member.R.string.member_detail_app_usage,
                    com.heytap.familyguard.member.R.string.member_detail_app_usage_14
                )
            )
        }

        spSecure = contentBinding.spSecure
        spHealth = contentBinding.spHealth
        return contentBinding.getRoot()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only first-share mode has editable switches, so only then is state worth saving.
        // updateContent reads it back through the same keys.
        if (isFirstShareData) {
            outState.putInt(SAVE_SUBSCRIBE_FLAG, subscribeContent)
            outState.putInt(SAVE_FITNESS_FLAG, fitnessSubscribe)
        }
    }

    private fun updateContent(notificationDetail: NotificationDetail) {
        val bean: InstructionAnotherSubscribeForAnotherBean =
            NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(notificationDetail.senderData) ?: return
        isFirstShareData = bean.firstShare
        oldSubscribeContent = bean.oldSubscribeContent
        oldFitnessSubscribe = bean.oldFitnessSubscribe
        newSubscribeContent = bean.subscribeContent
        if (isFirstShareData) {
            var subscribeFlag: Int = bean.subscribeContent
            newFitnessSubscribe = bean.fitnessSubscribe
            val saveInstanceState = notificationDetailFragment?.savedInstanceState
            if (saveInstanceState != null) {
                // A missing key yields the default -1. Only non-negative saved values override the
                // bean, so a saved mask of 0 still counts.
                val savedSubscribeFlag = saveInstanceState.getInt(SAVE_SUBSCRIBE_FLAG, -1)
                if (savedSubscribeFlag >= 0) {
                    subscribeFlag = savedSubscribeFlag
                }
                val savedFitnessFlag = saveInstanceState.getInt(SAVE_FITNESS_FLAG, -1)
                if (savedFitnessFlag >= 0) {
                    newFitnessSubscribe = savedFitnessFlag
                }
            }
            // The checked states are applied before the listeners below are attached. The agree
            // button's state is then computed explicitly at the end of this branch.
            parseShareFlag(subscribeFlag)
            binding!!.tvDetail.setText(
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_content_new,
                    bean.childUsername,
                    notificationDetail.userName
                )
            )
            spLocation?.visibility = View.VISIBLE
            spAppUsage?.visibility = View.VISIBLE
            spSecure?.visibility = View.VISIBLE
            spHealth?.visibility = View.VISIBLE
            spHealth?.setSummary(healDataShare)
            // Tapping the main body of the health row always opens the dialog, whatever the switch
            // state.
            spHealth?.setOnMainLayoutListener(object : DividerPreferenceLayout.OnMainLayoutClickListener {
                override fun onMainLayoutClick() {
                    showHeathDataPanelFragment()
                }

            })
            spHealth?.setOnPreferenceChangeListener(object : DividerPreferenceLayout.OnPreferenceChangeListener {
                // While no health type is selected (mask 0), the change returns false and the
                // dialog opens instead. With at least one type selected, the change returns true.
                override fun onPreferenceChange(newValue: Boolean): Boolean {
                    if (fitnessSubscribe > 0) {
                        return true
                    }
                    showHeathDataPanelFragment()
                    return false
                }

            })
            // Any switch toggle re-enables the agree button exactly when at least one switch is
            // checked.
            val onCheckedChangeListener =
                CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> binding!!.btnAgree.isEnabled = subscribeContent > 0 }
            spLocation?.setOnCheckedChangeListener(onCheckedChangeListener)
            spAppUsage?.setOnCheckedChangeListener(onCheckedChangeListener)
            spSecure?.setOnCheckedChangeListener(onCheckedChangeListener)
            spHealth?.setOnCheckedChangeListener(onCheckedChangeListener)
            // On Booleans, and is a non-short-circuit logical AND. The button needs a non-empty
            // mask and a status that has not yet been handled.
            binding!!.btnAgree.isEnabled = (subscribeContent > 0) and isUnExecuted(
                notificationDetail.instructionStatus
            )
        } else {
            spLocation?.visibility = View.GONE
            spAppUsage?.visibility = View.GONE
            spSecure?.visibility = View.GONE
            spHealth?.visibility = View.GONE
            // XOR keeps only the bits that differ between the old and new masks. For example, old
            // 3 (location and app usage) with new 7 gives 4 (secure), so the text names just the
            // changed type.
            val shareType: Int = bean.oldSubscribeContent.xor(bean.subscribeContent)
            binding!!.tvDetail.setText(
                NotificationStringUtils.context.getResources().getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_share_content,
                    bean.childUsername, notificationDetail.userName,
                    NotificationStringUtils.getShareDataType(
                        shareType,
                        bean.oldFitnessSubscribe,
                        bean.fitnessSubscribe
                    )
                )
            )
        }
    }

    /**
     * Sets each switch from its own bit. For example, flag 5 checks location and secure and
     * unchecks app usage and health.
     */
    fun parseShareFlag(subscribeFlag: Int) {
        OppoLog.d("NotificationCommonCardView", "parseShareFlag  flag $subscribeFlag")
        spLocation?.isChecked =
            (subscribeFlag and 1) == 1
        spAppUsage?.isChecked =
            (subscribeFlag and 2) == 2
        spSecure?.isChecked =
            (subscribeFlag and 4) == 4
        spHealth?.isChecked =
            (subscribeFlag and 8) == 8
    }

    private val healDataShare: String
        /**
         * Collects labels in fixed bit order: 1 step, 2 sleep, 4 heart rate, 8 O2, 0x10 stress,
         * 0x20 tumble. For example, mask 0x05 gives the step and heart-rate labels.
         */
        private get() {
            val healDataView = ArrayList<String>()
            if (newFitnessSubscribe and 1 == 1) {
                healDataView.add(context.getString(R.string.health_step_content))
            }
            if (newFitnessSubscribe and 2 == 2) {
                healDataView.add(context.getString(R.string.health_sleep_content))
            }
            if (newFitnessSubscribe and 4 == 4) {
                healDataView.add(context.getString(R.string.health_heart_rate_content))
            }
            if (newFitnessSubscribe and 8 == 8) {
                healDataView.add(context.getString(R.string.health_o2_content))
            }
            if (newFitnessSubscribe and 0x10 == 0x10) {
                healDataView.add(context.getString(R.string.health_stress_content))
            }
            if (newFitnessSubscribe and 0x20 == 0x20) {
                healDataView.add(context.getString(R.string.health_tumble_content))
            }
            return getHealDataShare(healDataView)
        }

    /**
     * Picks a format string by label count and passes the labels in list order, since size - n for
     * n = size down to 1 indexes 0 to size-1. An empty list falls through to the generic summary,
     * and at most six labels can arrive from healDataShare.
     */
    private fun getHealDataShare(healDataView: java.util.ArrayList<String>): String {
        val healDataShare: String
        healDataShare = when (healDataView.size) {
            1 -> context.getString(
                com.heytap.familyguard.member.R.string.member_share_data_health_shared_one,
                healDataView[healDataView.size - 1]
            )
            2 -> context.getString(
                com.heytap.familyguard.member.R.string.member_share_data_health_shared_two,
                healDataView[healDataView.size - 2],
                healDataView[healDataView.size - 1]
            )
            3 -> context.getString(
                com.heytap.familyguard.member.R.string.member_share_data_health_shared_three,
                healDataView[healDataView.size - 3],
                healDataView[healDataView.size - 2],
                healDataView[healDataView.size - 1]
            )
            4 -> context.getString(
                com.heytap.familyguard.member.R.string.member_share_data_health_shared_four,
                healDataView[healDataView.size - 4],
                healDataView[healDataView.size - 3],
                healDataView[healDataView.size - 2],
                healDataView[healDataView.size - 1]
            )
            5 -> context.getString(
                com.heytap.familyguard.member.R.string.member_share_data_health_shared_five,
                healDataView[healDataView.size - 5],
                healDataView[healDataView.size - 4],
                healDataView[healDataView.size - 3],
                healDataView[healDataView.size - 2],
                healDataView[healDataView.size - 1]
            )
            6 -> context.getString(
                com.heytap.familyguard.member.R.string.member_share_data_health_shared_six,
                healDataView[healDataView.size - 6],
                healDataView[healDataView.size - 5],
                healDataView[healDataView.size - 4],
                healDataView[healDataView.size - 3],
                healDataView[healDataView.size - 2],
                healDataView[healDataView.size - 1]
            )
            else -> context.getString(com.heytap.familyguard.notification.R.string.notification_child_share_data_health_summary)
        }
        return healDataShare
    }

    /**
     * 显示健康数据面板
     */
    fun showHeathDataPanelFragment() {
        // Does nothing when there is no context.
        val context: Context? = getContext()
        if (context != null) {
            // The dialog helper is created lazily on first use and then reused, so the listener is
            // registered only once.
            if (bottomAlertDialogUtil == null) {
                bottomAlertDialogUtil = HealDataSelectDialogUtil()
                bottomAlertDialogUtil!!.setSelectedListener(onHealDataSelectedListener)
            }
            // Passes the current switch state and mask so the dialog opens with the existing
            // selection.
            bottomAlertDialogUtil!!.showHeathDataPanelFragment(
                context, spHealth?.isChecked == true,
                newFitnessSubscribe
            )
        }
    }

    /**
     * The order is fixed: the base update runs first, then the content sets visibility and checks,
     * and only then does enableSwitch apply the status lock.
     */
    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        updateContent(notificationDetail)
        enableSwitch(notificationDetail.instructionStatus)
    }

    companion object {
        private const val DIALOG_FRAGMENT_TAG = "bottom sheet"
        private const val SHARE_INIT_FLAG = 0
        /**
         * These two keys are shared by onSaveInstanceState (write) and updateContent (read), and
         * they must stay identical for the restore to work.
         */
        private const val SAVE_SUBSCRIBE_FLAG = "save_subscribe_flag"
        private const val SAVE_FITNESS_FLAG = "save_fitness_flag"
        const val ARRAYLIST_MOVE_SIZE_ONE = 1
        const val ARRAYLIST_MOVE_SIZE_TWO = 2
        const val ARRAYLIST_MOVE_SIZE_THREE = 3
        const val ARRAYLIST_MOVE_SIZE_FOUR = 4
        const val ARRAYLIST_MOVE_SIZE_FIVE = 5
        const val ARRAYLIST_MOVE_SIZE_SIX = 6
    }
}
