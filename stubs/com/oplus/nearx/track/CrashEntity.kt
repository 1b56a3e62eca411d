// Stand-in for the vendor tracking SDK: one recorded crash (module, thread, stack).
package com.oplus.nearx.track

class CrashEntity(
    val moduleId: Long,
    val moduleVersion: String,
    val threadName: String,
    val exception: String,
    val time: Long,
    val kvProperties: Map<String, Any?>
)
