/*
 * A clickable span that runs the supplied lambda on every click, so a text link can call back into
 * its owner.
 */
package com.heytap.familyguard.settings

import android.content.Context
import android.view.View

import com.coui.appcompat.clickablespan.COUIClickableSpan

class AppendClickSpan(private val block: () -> Unit, context: Context) : COUIClickableSpan(context) {

    override fun onClick(widget: View) {
        block()
    }
}
