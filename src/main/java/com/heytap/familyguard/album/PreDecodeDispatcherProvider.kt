/*
 * Adapts AlbumFileUtil's pre-decode executor into a coroutine dispatcher, creating a new wrapper
 * on each call.
 */
package com.heytap.familyguard.album

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

private fun preDecodeDispatcherProvider(): ExecutorCoroutineDispatcher {
    return AlbumFileUtil.preDecodeDispatcherExecutors.asCoroutineDispatcher()
}
