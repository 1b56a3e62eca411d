/*
 * Null-tolerant wrappers around Intent extra getters. A null intent, a missing key, or any
 * Throwable thrown while reading yields a fallback instead of an exception; the Throwable is
 * logged with its message.
 */
package com.heytap.familyguard.common.utils

import android.content.Intent
import com.heytap.familyguard.common.log.OppoLog

object IntentUtils {
    private const val TAG = "IntentUtils"

    @JvmStatic
    fun getBooleanExtra(intent: Intent?, name: String?): Boolean {
        return try {
            intent?.getBooleanExtra(name, false) ?: false
        } catch (e:Throwable) {
            OppoLog.e(TAG, "getBooleanExtra Exception: ${e.message}")
            false
        }
    }

    @JvmStatic
    fun getStringExtra(intent: Intent?, name: String?): String {
        return try {
            // Missing or null extras become an empty string, so callers never receive null here.
            intent?.getStringExtra(name) ?: ""
        } catch (e:Throwable) {
            OppoLog.e(TAG, "getStringExtra Exception: ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun getStringArrayExtra(intent: Intent?, name: String?): Array<String>? {
        return try {
            // Unlike the string getter, a missing array stays null.
            intent?.getStringArrayExtra(name)
        } catch (e:Throwable) {
            OppoLog.e(TAG, "getBooleanExtra Exception: ${e.message}")
            null
        }
    }

    @JvmStatic
    fun getIntExtra(intent: Intent?, name: String?, default: Int): Int {
        return try {
            // The caller's default covers both a null intent and a missing key.
            intent?.getIntExtra(name, default) ?: default
        } catch (e: Throwable) {
            OppoLog.e(TAG, "getIntExtra Exception: ${e.message}")
            default
        }
    }
}
