package com.platform.usercenter.sdk.verifysystembasic.ui

import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean

/** A progress dialog that is already shown and takes the new state in place. */
interface IRefreshStatus {
    fun change(progressData: VerifySysProgressBean)
}
