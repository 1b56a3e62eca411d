package com.heytap.familyguard.notification.interfa

/**
 * The caller receives the Boolean returned for the clicked button's actionType.
 */
interface INotificationDetailListener {
    /**
     * 消息详情中按钮点击
     * @param actionType 按钮事件
     */
    fun onButtonClick(actionType: Int): Boolean
}
