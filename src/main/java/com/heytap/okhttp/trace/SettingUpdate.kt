/*
 * Exposes the current sampling settings and an observable stream of their updates.
 */
package com.heytap.okhttp.trace

import com.heytap.nearx.cloudconfig.observable.Observable

interface SettingUpdate {

    val sampleSetting: SampleRatioEntity

    val sampleSettingOb: Observable<SampleRatioEntity>
}
