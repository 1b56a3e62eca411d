package com.platform.usercenter.sdk.verifysystembasic.ui

import androidx.fragment.app.Fragment

/** Main fragment of the verify system page, bound in VerifySysBasicUiModule. */
class VerifySysMainFragment : Fragment()
