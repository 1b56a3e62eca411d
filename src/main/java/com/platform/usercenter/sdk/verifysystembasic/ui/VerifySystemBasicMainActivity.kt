package com.platform.usercenter.sdk.verifysystembasic.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Main page of the verify system, bound in VerifySysBasicUiModule; the verify flows that this app
 * starts open in TeenageAuthActivity.
 */
class VerifySystemBasicMainActivity : AppCompatActivity()
