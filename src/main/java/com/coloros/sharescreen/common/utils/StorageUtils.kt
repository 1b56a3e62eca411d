package com.coloros.sharescreen.common.utils

import android.content.Context
import com.coloros.sharescreen.common.base.BaseApplication

object StorageUtils {

    /** The context stored data is written with: the module's application. */
    fun getContext(): Context = BaseApplication.requireAppContext()
}
