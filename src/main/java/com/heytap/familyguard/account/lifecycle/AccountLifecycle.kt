/*
 * Holds one shared observer list and hands each dispatched status to every observer, in the order
 * they registered.
 */
package com.heytap.familyguard.account.lifecycle

import java.util.ArrayList

object AccountLifecycle {

    private val statusObservers = ArrayList<AccountStatusObserver>()

    fun dispatchStatus(status: AccountStatus) {
        statusObservers.forEach {
            it.onLifecycleChanged(status)
        }
    }

    /**
     * Duplicates are not checked, so registering an observer twice delivers each status to it
     * twice.
     */
    fun registerObserver(observer: AccountStatusObserver) {
        statusObservers.add(observer)
    }
}
