/*
 * A cloud-config contract supplying an observable stream of retry entry lists.
 */
package com.heytap.retry

import com.heytap.nearx.cloudconfig.observable.Observable

interface RetryUpdate {

    val urlOb: Observable<List<RetryEntity>>
}
