package com.platform.usercenter.sdk.verifysystembasic.ui

import androidx.fragment.app.Fragment

/**
 * Teenage verification page, bound in VerifySysBasicUiModule; the teenage flow that this app
 * starts shows its page in TeenagePanelFragment.
 */
class TeenageFragment : Fragment()
