// Stand-in for the vendor tracking SDK: writes a crash entity's fields into an event's JSON.
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.CrashEntity
import org.json.JSONObject

class CrashEntityWriter {
    fun write(entity: CrashEntity, params: JSONObject) {
        params.put("\$module_id", entity.moduleId)
        params.put("\$module_version", entity.moduleVersion)
        params.put("\$thread", entity.threadName)
        params.put("\$exception", entity.exception)
        params.put("\$time", entity.time)
        entity.kvProperties.forEach { (k, v) -> params.put(k, v) }
    }

    companion object {
        @JvmField
        val instance = CrashEntityWriter()
    }
}
