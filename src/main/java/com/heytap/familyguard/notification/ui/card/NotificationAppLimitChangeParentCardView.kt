/*
 * Renders a notification card that tells a parent about app-limit changes. It fills the common
 * card's detail text and an app-limit content panel. updateData stores the notification, then
 * picks a layout by instructionType: turning limits on or off (which hides the panel), one app's
 * setting shown as old versus new, several apps sharing one limit, or apps removed from limits.
 * Each branch parses senderData through NotificationGsonUtils, and a null parse leaves the views
 * as they were. contentBinding is assigned only in inflateContentView, which must have run before
 * a branch fills the panel.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.App
import com.heytap.familyguard.notification.bean.InstructionAppLimitTimeSetting
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailAppLimitContentBinding
import com.heytap.familyguard.notification.utils.NotificationAppUsageUtils
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

/*
 * 家长的应用限制变更通知卡片，卡片是 父类NotificationCommonCardView，内容部分为应用限制详情
 */
class NotificationAppLimitChangeParentCardView : NotificationCommonCardView {
    
    /**
     * Set by updateData before updateContent runs. The private helpers read this field instead of
     * taking a parameter, so calling them earlier throws an uninitialized lateinit error.
     */
    private lateinit var notification: NotificationDetail
    private lateinit var contentBinding: NotificationDetailAppLimitContentBinding
    
    /**
     * After the base handling, index 0 or 1 is passed to enableButton. Any other index is handled
     * by the base class only.
     */
    override fun onButtonClick(buttonNumber: Int) {
        super.onButtonClick(buttonNumber)
        
        when (buttonNumber) {
            0 -> enableButton(0)
            1 -> enableButton(1)
        }
    }
    
    override fun updateData(notification: NotificationDetail) {
        
        super.updateData(notification)
        // Assigned before updateContent because changeAnApp, showDeleteAPP and showChangeMutiApp
        // read this field.
        this.notification = notification
        
        updateContent(notification)
    }
    
    /*
     * 为主体内容部分 填充数据
     */
    private fun updateContent(notification: NotificationDetail) {
        
        // An instruction type outside these four leaves the detail text and the panel unchanged.
        when (notification.instructionType) {
            122236 -> {   // 开启或关闭应用限制
                
                val time = NotificationGsonUtils.formatInstructionAppLimitTime(notification.senderData)
                // A failed parse gives a null time, which selects the close text, and the username
                // argument is then null.
                val tvMsg = if (time?.switchFlag == true) {
                    R.string.change_parent_app_limit_open  // 开启应用限制的内容
                } else {
                    R.string.change_parent_app_limit_close  // 关闭应用限制的内容
                }
                
                // The panel is hidden only in this branch. No other branch here makes it visible
                // again.
                binding.content.visibility = View.GONE
                binding.tvDetail.text = context.resources.getString(tvMsg, notification.userName, time?.underageUsername)
            }
            
            122237 -> {            // 变更一个应用的限制
                changeAnApp()
            }
            
            122239 -> {
                showDeleteAPP()
            }
            
            122238 -> {
                showChangeMutiApp()
            }
        }
    }
    
    /*
     * 展示 一个应用设置
     */
    private fun changeAnApp() {
        // With no oldConfig, the upper block shows the setting as the current use-time limit.
        // Otherwise the upper block shows the old setting and the lower block shows the new one.
        NotificationGsonUtils.formatInstructionAppLimitTimeSetting(notification.senderData)?.let {
            binding.tvDetail.text = context.resources.getString(R.string.change_parent_app_limit_for_one_app, notification.userName, it.underageUsername, it.appName)
            
            // 是直接设置， 还是新设置
            if (it.oldConfig == null) {     // 直接设置
                
                // 标题：应用使用时限
                contentBinding.tvLimitAppTitle.text = context.getString(R.string.notification_app_limit_use_time)
                
                // 每天时间
                contentBinding.tvLimitApp.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
                
                // 介绍
                contentBinding.tvLimitAppSummary.text = getAppLimitTimeAndBoardString(context, it)
            } else {                        // 新设置
                // The lower tvLimitTime rows are written only on this path. In the direct-setting
                // case they keep whatever they already held.
                it.oldConfig?.let { old ->
                    
                    // 标题：旧设置
                    contentBinding.tvLimitAppTitle.text = context.getString(R.string.notification_detail_usage_old_setting)
                    
                    // 每天时间
                    contentBinding.tvLimitApp.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, old.limitDayOfWeek)
                    
                    // 介绍
                    contentBinding.tvLimitAppSummary.text = getAppLimitTimeAndBoardString(context, old)
                }
                
                // 标题：新设置
                contentBinding.tvLimitTimeTitle.text = context.getString(R.string.notification_detail_usage_new_setting)
                
                // 每天时间
                contentBinding.tvLimitTime.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
                
                // 介绍
                contentBinding.tvLimitTimeSummary.text = getAppLimitTimeAndBoardString(context, it)
            }
        }
    }
    
    private fun showChangeMutiApp() {
        
        // The app count is passed twice, once to choose the plural form and once as a format
        // argument. A null list counts as 0 and joins to an empty app line. For example, 3
        // packages select the plural form for 3 and show the number 3.
        NotificationGsonUtils.formatInstructionAppLimitTimeSetting(notification.senderData)?.let {
            
            // 显示文案
            binding.tvDetail.text = context.resources.getQuantityString(R.plurals.change_parent_app_limit_for_muti_app, it.packageNameList?.size
                    ?: 0, notification.userName, it.underageUsername, it.packageNameList?.size ?: 0)
            
            // 标题：应用:
            contentBinding.tvLimitAppTitle.text = context.getString(R.string.notification_usage_req_limit_app_title)
            
            // 应用名称
            contentBinding.tvLimitApp.text = getAppLimitAppListString(it.packageNameList ?: arrayListOf())
            
            // 简介
            contentBinding.tvLimitAppSummary.visibility = View.GONE
            
            // 标题：应用使用时限
            contentBinding.tvLimitTimeTitle.text = context.getString(R.string.notification_app_limit_use_time)
            
            // 每天时间
            contentBinding.tvLimitTime.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
            
            // 介绍
            contentBinding.tvLimitTimeSummary.text = getAppLimitTimeAndBoardString(context, it)
        }
    }
    
    /**
     * Reuses the multi-app plural text with a removal title, then hides the summary and all three
     * time rows. If packageNameList is null, nothing is changed.
     */
    private fun showDeleteAPP() {
        
        NotificationGsonUtils.formatInstructionAppLimitTimeSetting(notification.senderData)?.let {
            it.packageNameList?.let { packageNameList ->
                
                // 显示文案
                val size = packageNameList.size
                binding.tvDetail.text = context.resources.getQuantityString(R.plurals.change_parent_app_limit_for_muti_app, size, notification.userName, it.underageUsername, size)
                
                // 标题：应用
                contentBinding.tvLimitAppTitle.text = context.resources.getString(R.string.notification_usage_req_limit_delete_title)
                
                // 应用名称
                contentBinding.tvLimitApp.text = getAppLimitAppListString(packageNameList)
                
                // 简介
                contentBinding.tvLimitAppSummary.visibility = View.GONE
                
                // 限制时间
                contentBinding.tvLimitTimeTitle.visibility = View.GONE
                contentBinding.tvLimitTime.visibility = View.GONE
                contentBinding.tvLimitTimeSummary.visibility = View.GONE
            }
        }
    }
    
    /*
     * 组合显示内容
     */
    private fun getAppLimitAppListString(packageNameList: List<App>): String {
        
        val sb = StringBuilder()
        // Joins app names with the common comma resource between them and none after the last one.
        // For example, [A, B, C] gives "A" comma "B" comma "C". An empty list gives an empty
        // string.
        packageNameList.forEachIndexed { index, app ->
            val appName = app.appName
            if (index != packageNameList.size - 1) {
                sb.append(appName).append(context.getString(com.heytap.familyguard.common.R.string.common_comma))
            } else {
                sb.append(appName)
            }
        }
        
        return sb.toString()
    }
    
    /**
     * settingType 2 formats limitMillis as a duration. Type 1 uses the plural rounds text. Type 3
     * shows the duration and, only when limitRounds is above 0, adds the rounds text after a
     * full-width comma, so type 3 with 0 rounds shows the duration alone. Any other type yields an
     * empty string.
     */
    private fun getAppLimitTimeAndBoardString(context: Context, detail: InstructionAppLimitTimeSetting): String = when (detail.settingType) {
        2 -> NotificationStringUtils.getAppLimitUsageTimeString(detail.limitMillis)                  // 时长
        // limitRounds both selects the plural form and fills the count, so 1 gives the singular
        // form where the locale has one.
        1 -> context.resources.getQuantityString(R.plurals.notification_usage_req_limit_board, detail.limitRounds, detail.limitRounds)   // 版数
        3 -> {
            buildString {
                append(NotificationStringUtils.getAppLimitUsageTimeString(detail.limitMillis))
                if (detail.limitRounds > 0) {
                    append("，").append(NotificationStringUtils.getAppLimitUsageBoardString(detail.limitRounds))
                }
            }
        }
        else -> ""
    }
    
    /*
     * 显示正中间的内容
     */
    override fun inflateContentView(inflater: LayoutInflater): View {
        // The binding is kept in contentBinding so the fill methods can reach the panel's text
        // views after the base class places the returned root.
        val contentView = NotificationDetailAppLimitContentBinding.inflate(inflater)
        contentBinding = contentView
        return contentView.root
    }
    
    /**
     * 构造方法
     */
    constructor(context: Context) : super(context, null)
    /**
     * Passes defStyleAttr 0 on to the three-argument constructor. The one-argument constructor
     * instead calls the base class directly with null attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
