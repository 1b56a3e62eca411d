package com.platform.usercenter.sdk.verifysystembasic.ui.base

import androidx.appcompat.app.AppCompatActivity

/** Base of the verify system's pages. */
open class BaseActivity : AppCompatActivity()
