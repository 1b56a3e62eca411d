/*
 * Wraps android.util.Log for the questionnaire code. The enabled flag and the level are fixed when
 * the object is first used, each message goes out under a tag prefixed "Questionnaire_", and null
 * or empty messages become a placeholder.
 */
package questionnaire

import android.util.Log

object QuestionnaireLog {
    private val enabled: Boolean
    private var logLevel = 2

    /**
     * enabled checks the same two properties that decide DeviceInfo.assertEnabled, so whenever
     * logging is on, the level stays 2.
     */
    init {
        if (!DeviceInfo.assertEnabled.value) {
            logLevel = 5
        }
        val panic = NetworkUtil.getProperty("persist.sys.assert.panic", "false")
        val enable = NetworkUtil.getProperty("persist.sys.assert.enable", "false")
        enabled = panic.equals("true", ignoreCase = true) || enable.equals("true", ignoreCase = true)
    }

    fun debug(tag: String, message: String?) {
        if (!enabled) {
            return
        }
        // Thresholds follow Log's priorities, VERBOSE 2 through ERROR 6: a level of 2 lets every
        // method through, while 5 lets only warn and error through.
        if (logLevel <= 3) {
            Log.d("Questionnaire_$tag", safeMessage(message))
        }
    }

    fun error(tag: String, message: String?) {
        if (!enabled) {
            return
        }
        if (logLevel <= 6) {
            Log.e("Questionnaire_$tag", safeMessage(message))
        }
    }

    fun info(tag: String, message: String?) {
        if (!enabled) {
            return
        }
        if (logLevel <= 4) {
            Log.i("Questionnaire_$tag", safeMessage(message))
        }
    }

    fun verbose(tag: String, message: String?) {
        if (!enabled) {
            return
        }
        if (logLevel <= 2) {
            Log.v("Questionnaire_$tag", safeMessage(message))
        }
    }

    fun warn(tag: String, message: String?) {
        if (!enabled) {
            return
        }
        if (logLevel <= 5) {
            Log.w("Questionnaire_$tag", safeMessage(message))
        }
    }

    fun safeMessage(message: String?): String {
        if (message == null || message.isEmpty()) {
            return "null or empty"
        }
        return message
    }
}
