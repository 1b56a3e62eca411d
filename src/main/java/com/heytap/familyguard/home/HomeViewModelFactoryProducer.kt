/*
 * Returns the activity's default ViewModel factory, read each time it is invoked rather than when
 * built.
 */
package com.heytap.familyguard.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactoryProducer(
    val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
