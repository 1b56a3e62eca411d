/*
 * Provides typed read and write helpers over a Preferences DataStore. Every Flow reader goes
 * through readData, which maps a key to its stored value or to a caller default. The Sync readers
 * block the calling thread with runBlocking until that flow's first value arrives. Writes either
 * suspend until DataStore applies the edit or are launched on the IO dispatcher in a lifecycle
 * scope and return at once.
 */
package com.heytap.familyguard.common.extension

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.LifecycleCoroutineScope
import com.heytap.familyguard.common.base.BaseApplication
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Read from BaseApplication.context, so that context must be set before this top-level property is
 * first accessed.
 */
val dataStore = BaseApplication.context.dataStore

fun DataStore<Preferences>.readBooleanSync(key: Preferences.Key<Boolean>): Boolean {
    var ret: Boolean = false
    // Blocks the calling thread until DataStore emits once; if the key is missing, the result is
    // false.
    runBlocking {
        ret = this@readBooleanSync.readBoolean(key).first()
    }
    return ret
}

/**
 * The -1 initial value is always overwritten by first(), so the result is the stored int or the
 * given default.
 */
fun DataStore<Preferences>.readIntSync(key: Preferences.Key<Int>, default: Int = -1): Int {
    var ret: Int = -1
    runBlocking {
        ret = this@readIntSync.readInt(key, default).first()
    }
    return ret
}

fun DataStore<Preferences>.readLongSync(key: Preferences.Key<Long>, default: Long = -1L): Long {
    var ret: Long = -1L
    runBlocking {
        ret = this@readLongSync.readLong(key, default).first()
    }
    return ret
}

fun DataStore<Preferences>.readStringSetSync(key: Preferences.Key<Set<String>>): Set<String> {
    var ret: Set<String> = emptySet()
    runBlocking {
        ret = this@readStringSetSync.readStringSet(key).first()
    }
    return ret
}

fun DataStore<Preferences>.readStringSync(key: Preferences.Key<String>): String {
    var ret: String = ""
    runBlocking {
        ret = this@readStringSync.readString(key).first()
    }
    return ret
}

/**
 * Unlike the one-argument overload, a missing key yields the caller's default rather than an empty
 * string.
 */
fun DataStore<Preferences>.readStringSync(key: Preferences.Key<String>, default: String): String {
    var ret: String = ""
    runBlocking {
        ret = this@readStringSync.readString(key, default).first()
    }
    return ret
}

/**
 * A missing key yields the caller's default rather than false.
 */
fun DataStore<Preferences>.readBooleanSync(key: Preferences.Key<Boolean>, default: Boolean): Boolean {
    var ret: Boolean = default
    runBlocking {
        ret = this@readBooleanSync.readBoolean(key, default).first()
    }
    return ret
}

fun DataStore<Preferences>.readBoolean(key: Preferences.Key<Boolean>, default: Boolean = false): Flow<Boolean> {
    return this.readData(key, default)
}

fun DataStore<Preferences>.readInt(key: Preferences.Key<Int>, default: Int = -1): Flow<Int> {
    return this.readData(key, default)
}

fun DataStore<Preferences>.readLong(key: Preferences.Key<Long>, default: Long = -1L): Flow<Long> {
    return this.readData(key, default)
}

fun DataStore<Preferences>.readString(key: Preferences.Key<String>, default: String = ""): Flow<String> {
    return this.readData(key, default)
}

fun DataStore<Preferences>.readStringSet(key: Preferences.Key<Set<String>>, default: Set<String> = setOf()): Flow<Set<String>> {
    return this.readData(key, default)
}

/**
 * Suspends until DataStore has applied the edit. A null value removes the key.
 */
suspend fun <T> DataStore<Preferences>.saveData(key: Preferences.Key<T>, default: T?) {
    this.edit { t ->
        if (default == null) t.remove(key) else t[key] = default
    }
}

/**
 * Returns at once; the edit runs on Dispatchers.IO inside the given lifecycle scope, so it may not
 * finish if that scope is cancelled first.
 */
fun <T> DataStore<Preferences>.saveDataAsync(job: LifecycleCoroutineScope, key: Preferences.Key<T>, default: T) {
    job.launch(Dispatchers.IO) {
        this@saveDataAsync.edit { t ->
            t[key] = default
        }
    }
}

fun <T> DataStore<Preferences>.readData(key: Preferences.Key<T>, default: T): Flow<T> {
    return this.data
        .catch { e ->
            if (e is IOException) {
                // Empty preferences hold no keys, so the map below emits the default, and the flow
                // keeps going instead of failing; any other error is rethrown.
                emit(emptyPreferences())
            } else throw e
        }.map { p ->
            val result = p[key]
            // For example, readInt on a missing key emits -1 unless another default is passed.
            result ?: default
        }
}
