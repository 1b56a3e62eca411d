// Stand-in for the account SDK: whether an account is signed in, with its id and token.
package com.heytap.usercenter.accountsdk.model

class SignInAccount(val isLogin: Boolean, val token: String, val userInfo: UserInfo) {
    class UserInfo(val ssoid: String)
}
