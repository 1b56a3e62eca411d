/*
 * Declares two lookups, each taking a Context and returning an Int.
 */
package com.heytap.familyguard.account.route

import android.content.Context

/**
 * Desc: 账户中心权益service
 * <p>
 */
interface IUsableAbility {

    fun getUsableContent(context: Context): Int
    fun getSubscribeContentForChild(context: Context): Int
}
