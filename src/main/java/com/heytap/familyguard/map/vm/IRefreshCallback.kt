/*
 * Generic callback that hands refreshed data of type T to its implementer.
 */
package com.heytap.familyguard.map.vm

interface IRefreshCallback<T> {
    fun onDataRefresh(data: T)
}
