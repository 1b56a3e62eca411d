// Stand-in for the account SDK's cached account data: clearing it signs the local account out.
package com.heytap.usercenter.accountsdk.helper

import android.content.Context
import com.platform.usercenter.account.ams.LocalAccountStore

object AccountPrefUtils {
    @JvmStatic
    fun clearData(context: Context?) {
        context?.let { LocalAccountStore.signOut(it) }
    }
}
