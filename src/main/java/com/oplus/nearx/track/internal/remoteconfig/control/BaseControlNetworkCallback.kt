package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.net.INetworkCallback
import com.oplus.nearx.track.internal.common.content.TrackEnvironment

/**
 * Reports network availability to the cloud config library by asking TrackEnvironment.
 */
internal class BaseControlNetworkCallback : INetworkCallback {
    override fun isNetworkAvailable(): Boolean = TrackEnvironment.isNetworkAvailable()
}
