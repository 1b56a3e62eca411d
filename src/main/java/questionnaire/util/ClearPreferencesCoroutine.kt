/*
 * Clears every entry of the named private preferences file inside a 300 ms withTimeoutOrNull
 * block, using apply() so the write happens asynchronously.
 */
package questionnaire.util

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull

suspend fun clearPreferences(context: Context, prefsName: String) {
    withTimeoutOrNull(300) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)?.let { prefs ->
            prefs.edit()?.let { editor ->
                editor.clear()
                editor.apply()
            }
        }
    }
}
