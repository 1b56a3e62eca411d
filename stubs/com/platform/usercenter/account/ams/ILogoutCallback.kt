// Stand-in for the account SDK: told when the signed-in account signs out.
package com.platform.usercenter.account.ams

interface ILogoutCallback {
    fun onLogout()
}
