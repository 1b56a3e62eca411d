/*
 * Returns the activity's ViewModelStore, read on each call rather than when this object is built.
 */
package com.heytap.familyguard.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeViewModelStoreProducer(
    val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
