/*
 * Supplies the CreationExtras for building view models. An explicit extras producer takes
 * priority; otherwise the lazily resolved owner's default extras are used, or empty extras if the
 * owner offers no defaults.
 */
package com.heytap.familyguard.member

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MemberDetailFragmentViewModelsExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The Elvis falls through when the producer is absent or returns null, and only then is
        // the owner delegate read.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }

}
