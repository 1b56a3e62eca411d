package com.heytap.familyguard.common.base.ui.refresh

import android.view.View
import androidx.annotation.Keep

/**
 * Both checks receive the target view; each implementation decides per view.
 */
@Keep
interface IBounceHandler {
    // is child can pull,such as  recyclerView's first child is visible?
    fun canChildPull(target: View): Boolean

    // is child can drag,is recyclerView scroll to top or webView scroll to top?
    fun canChildDrag(target: View): Boolean
}
