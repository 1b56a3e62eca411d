/*
 * Chooses the ViewModelProvider.Factory: the owner's default factory if the owner provides one,
 * otherwise the given fragment's default factory.
 */
package com.heytap.familyguard.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class MemberDetailFragmentViewModelsFactoryProducer(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the value resolves the lazy owner here, so the owner must be obtainable by the
        // time the factory is requested.
        val it = ownerDelegate.value
        return (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
