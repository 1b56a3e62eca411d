/*
 * Callback that receives each account status passed to AccountLifecycle.dispatchStatus.
 */
package com.heytap.familyguard.account.lifecycle

interface AccountStatusObserver {
    fun onLifecycleChanged(status: AccountStatus)
}
