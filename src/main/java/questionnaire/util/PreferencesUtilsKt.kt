/*
 * Reads and writes single values in a named SharedPreferences file, which defaults to
 * "questionnaire_preferences". For a read, the runtime type of the default value picks the typed
 * getter. For a write, the type of the value picks the putter, and any other type goes through its
 * string form. Each call runs its work inside runBlocking, so it blocks the calling thread, and
 * reads and writes also give up after 300 ms. Any exception is logged, and a failed read returns
 * its default.
 */
package questionnaire.util

import android.content.Context
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import questionnaire.QuestionnaireLog

fun getIntPreference(context: Context, preferencesName: String = "questionnaire_preferences", key: String, defaultValue: Int = 0): Int {
    // Because defaultValue is an Int, getPreference takes the getInt branch. If the key was stored
    // with another type, getInt throws, and getPreference catches that and answers with
    // defaultValue.
    return getPreference(context, preferencesName, key, defaultValue) as Int? ?: defaultValue
}

fun getLongPreference(context: Context, preferencesName: String = "questionnaire_preferences", key: String, defaultValue: Long = 0): Long {
    return getPreference(context, preferencesName, key, defaultValue) as Long? ?: defaultValue
}

fun getPreference(context: Context, preferencesName: String, key: String, defaultValue: Any?, nullAllowed: Boolean = false): Any? {
    // Starting from the default means a null preferences object leaves the default as the result.
    var t = defaultValue
    try {
        runBlocking {
            withTimeout(300) {
                context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)?.apply {
                    // The type of defaultValue, not the stored value, chooses the getter. For
                    // example, 5L reads with getLong, while a String or any other object reads
                    // with getString of its toString().
                    t = when (defaultValue) {
                        is Int -> getInt(key, defaultValue)
                        is Float -> getFloat(key, defaultValue)
                        is Boolean -> getBoolean(key, defaultValue)
                        is Long -> getLong(key, defaultValue)
                        else -> {
                            //nullAllowed 时，默认值为空或为 Set 则按字符串集合读取
                            if (nullAllowed && (defaultValue == null || defaultValue is Set<*>)) {
                                // The safe cast gives null for a null default, so a missing key
                                // returns null in this branch.
                                getStringSet(key, defaultValue as? Set<String>)
                            } else {
                                // Without nullAllowed, a null default stays a null string default,
                                // and a Set default is passed as its toString() text.
                                getString(key, defaultValue?.toString())
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        QuestionnaireLog.warn("PreferencesUtils", "get failed: $preferencesName: [$key, $defaultValue], ${e.message}")
        // Any failure returns defaultValue, including the 300 ms timeout, whose cancellation
        // exception is an Exception.
        t = defaultValue
    }
    QuestionnaireLog.debug("PreferencesUtils", "get: $preferencesName: [$key, $t, $defaultValue]")
    return t
}

fun clearPreference(context: Context, preferencesName: String = "questionnaire_preferences", key: String) {
    QuestionnaireLog.debug("PreferencesUtils", "clear: $preferencesName: [$key]")
    try {
        // There is no timeout here, and apply() queues the removal instead of writing it at once.
        runBlocking {
            // remove() deletes only this key; other entries in the preferences file stay.
            context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)?.edit()?.remove(key)?.apply()
        }
    } catch (e: Exception) {
        QuestionnaireLog.warn("PreferencesUtils", "clear failed: $preferencesName: [$key], ${e.message}")
    }
}

fun putPreference(context: Context, preferencesName: String = "questionnaire_preferences", key: String, value: Any?) {
    QuestionnaireLog.debug("PreferencesUtils", "put: $preferencesName: [$key, $value]")
    try {
        runBlocking {
            withTimeout(300) {
                context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)?.edit()?.run {
                    // A Set is stored as a string set through an unchecked cast. Null and all
                    // other types go to putString, and putString with null removes the key.
                    when (value) {
                        is Int -> putInt(key, value)
                        is Float -> putFloat(key, value)
                        is Boolean -> putBoolean(key, value)
                        is Long -> putLong(key, value)
                        is Set<*> -> putStringSet(key, value as Set<String>)
                        else -> putString(key, value?.toString())
                    }
                    // apply() updates the in-memory values at once and writes to disk in the
                    // background, so the timeout does not cover the disk write.
                    apply()
                }
            }
        }
    } catch (e: Exception) {
        QuestionnaireLog.warn("PreferencesUtils", "put failed: $preferencesName: [$key, $value], ${e.message}")
    }
}
