/*
 * Supplies ViewModel creation extras, using the given producer when present and otherwise the
 * activity's defaults.
 */
package com.heytap.familyguard.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class HomeViewModelExtrasProducer(
    val extrasProducer: kotlin.jvm.functions.Function0<CreationExtras>?,
    val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer, or one returning null, falls back to the activity's defaults.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
