package com.heytap.familyguard.common.extension

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The app's preferences store, reached through the given context.
 */
fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

/**
 * The app's preferences store, reached through the application context.
 */
fun getDataStore(): DataStore<Preferences> = dataStore
