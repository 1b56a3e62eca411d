package com.platform.account.webview.webview

import com.heytap.webpro.core.WebProFragment
import com.heytap.webpro.core.WebProViewClient

/** The web view client of the account web page. */
open class ViewClient(fragment: WebProFragment) : WebProViewClient(fragment)
