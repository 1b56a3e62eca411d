package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import androidx.fragment.app.Fragment

/** Container of the country picker opened from a verify web page, bound in VerifySysBasicUiModule. */
class SelectCountryH5ContainerFragment : Fragment()
