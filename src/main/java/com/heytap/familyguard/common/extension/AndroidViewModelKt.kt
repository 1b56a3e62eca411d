/*
 * Exposes the application object held by any AndroidViewModel as a plain Context.
 */
package com.heytap.familyguard.common.extension

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

val AndroidViewModel.context: Context
    get() {
        return getApplication<Application>()
    }
