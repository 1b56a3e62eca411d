/*
 * Exposes NotificationManager as the InviteNotificationManager and SupportUsableUtils as the
 * IUsableAbility, so other modules get these app-level implementations only through their
 * interfaces.
 */
package com.heytap.familyguard.di

import com.heytap.familyguard.account.route.IUsableAbility
import com.heytap.familyguard.account.route.InviteNotificationManager
import com.heytap.familyguard.member.utils.SupportUsableUtils
import com.heytap.familyguard.notification.manager.NotificationManager

/**
 * 向其他模块提供应用层的实现
 */
object AppInject {
    fun provideInviteNotificationManager(): InviteNotificationManager {
        return NotificationManager
    }

    fun provideIUsableAbility(): IUsableAbility {
        return SupportUsableUtils
    }
}
