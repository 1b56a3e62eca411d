// Stand-in for the account SDK: whether an account is signed in on the device.
package com.platform.usercenter.common.constants

enum class AccountLoginStatus {
    LOGIN,
    LOGOUT
}
