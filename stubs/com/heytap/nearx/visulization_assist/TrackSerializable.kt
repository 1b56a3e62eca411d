// Stand-in for the vendor tracking SDK: extra key/value properties attached to a crash report.
package com.heytap.nearx.visulization_assist

interface TrackSerializable {
    fun toMap(): Map<String, Any?>
}
