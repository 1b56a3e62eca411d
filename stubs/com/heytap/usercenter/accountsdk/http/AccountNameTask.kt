// Stand-in for the account SDK: the progress callbacks of an account request.
package com.heytap.usercenter.accountsdk.http

class AccountNameTask {
    abstract class onReqAccountCallback<T> {
        abstract fun onReqStart()

        abstract fun onReqLoading()

        abstract fun onReqFinish(reqResult: T)
    }
}
