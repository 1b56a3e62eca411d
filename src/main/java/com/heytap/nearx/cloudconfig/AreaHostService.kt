package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.observable.Observable

/** Implemented through CloudConfigCtrl.create: emits the config hosts of every region. */
interface AreaHostService {
    fun observeHosts(): Observable<List<AreaHostEntity>>
}
