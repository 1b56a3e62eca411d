package com.platform.account.webview.webview

import com.heytap.webpro.core.WebProChromeClient
import com.heytap.webpro.core.WebProFragment

/** The chrome client of the account web page. */
open class ChromeClient(fragment: WebProFragment) : WebProChromeClient(fragment)
