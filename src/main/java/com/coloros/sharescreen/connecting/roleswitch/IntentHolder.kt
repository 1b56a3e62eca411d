/*
 * A process-wide single slot for one Intent: null until assigned, replaced by each assignment.
 */
package com.coloros.sharescreen.connecting.roleswitch

import android.content.Intent

/**
 * 在内存中缓存 Intent
 */
object IntentHolder {
    var intent: Intent? = null
}
