/*
 * Callback interface with a single completion hook that receives no result.
 */
package com.heytap.familyguard.common.network.callback

interface IFinishCallBack {
    fun onFinish()
}
