// Stand-in for the vendor tracking SDK: decides which crashes a module reports, and with what.
package com.heytap.nearx.track

import com.heytap.nearx.visulization_assist.TrackSerializable

interface IExceptionProcess {
    fun getKvProperties(): TrackSerializable?

    fun filter(thread: Thread?, e: Throwable?): Boolean

    fun getModuleVersion(): String
}
