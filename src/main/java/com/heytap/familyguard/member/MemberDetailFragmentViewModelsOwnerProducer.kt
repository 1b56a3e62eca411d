/*
 * Forwards to the wrapped owner producer and calls it again on every invocation, adding no caching
 * of its own.
 */
package com.heytap.familyguard.member

import androidx.lifecycle.ViewModelStoreOwner

class MemberDetailFragmentViewModelsOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }

}
