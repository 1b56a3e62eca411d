package com.heytap.nearx.cloudconfig.stat

import java.util.concurrent.CopyOnWriteArrayList

/**
 * How far one config's handling got: the last step reached (2 decompressing, 3 checking, 4 done)
 * with the path it produced, and the exceptions met on the way.
 */
class TaskStat {

    @Volatile
    var taskStep: Int = 0
        private set

    @Volatile
    var configPath: String? = null
        private set

    val exceptions: MutableList<Throwable> = CopyOnWriteArrayList()

    fun setStep(step: Int, path: String? = null) {
        taskStep = step
        if (path != null) {
            configPath = path
        }
    }

    fun onException(e: Throwable) {
        exceptions.add(e)
    }
}
