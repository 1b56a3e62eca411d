@file:JvmName("ObservableAliases")

package com.heytap.baselib.cloudctrl.observable

// The older cloud-control library and cloud config share one observable implementation.
typealias Observable<T> = com.heytap.nearx.cloudconfig.observable.Observable<T>
typealias OnSubscribe<T> = com.heytap.nearx.cloudconfig.observable.OnSubscribe<T>
typealias Scheduler = com.heytap.nearx.cloudconfig.observable.Scheduler
typealias Disposable = com.heytap.nearx.cloudconfig.observable.Disposable
