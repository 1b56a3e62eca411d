// Stand-in for the vendor tracking SDK: whether the tracker was set up.
package com.heytap.nearx.track

object NearxTrackHelper {
    @JvmStatic
    var hasInit: Boolean = false
}
