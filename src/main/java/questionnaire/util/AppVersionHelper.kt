/*
 * Reads this app's own version code from the package manager, narrowing the long value to Int and
 * returning 0 on any exception.
 */
package questionnaire.util

import android.content.Context
import questionnaire.QuestionnaireLog

private const val TAG = "b"

fun getVersionCode(context: Context): Int {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
    } catch (e: Exception) {
        QuestionnaireLog.error(TAG, e.message)
        0
    }
}
