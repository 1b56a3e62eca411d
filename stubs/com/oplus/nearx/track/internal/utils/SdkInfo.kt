// Stand-in for the vendor tracking SDK's build facts: the SDK version.
package com.oplus.nearx.track.internal.utils

class SdkInfo {
    companion object {
        private const val SDK_VERSION = "stand-in"

        @JvmStatic
        fun getSdkVersion(): String = SDK_VERSION
    }
}
