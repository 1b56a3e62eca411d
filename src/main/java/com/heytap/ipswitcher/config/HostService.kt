/*
 * cloudConfigCtrl.create implements this to emit all host strategy records as one list.
 */
package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.observable.Observable

interface HostService {
    fun getAllHostStrategyConfig(): Observable<List<HostEntity>>
}
