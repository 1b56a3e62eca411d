// Stand-in for the vendor tracking SDK's build facts: the SDK version.
package com.oplus.nearx.track.internal.utils

class p_2 {
    companion object u {
        private const val SDK_VERSION = "stand-in"

        @JvmStatic
        fun y(): String = SDK_VERSION
    }
}
