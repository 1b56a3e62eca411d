/*
 * Caches one File per config id, as pushed through onFileConfigChanged, and exposes it by lookup,
 * as a list, or through a per-id Observable. A lookup that misses asks cloudconfig to preload that
 * config and logs the miss. Each change to a cached file is pushed to that id's observable.
 */
package com.heytap.baselib.cloudctrl.impl

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.api.FileService
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.OnSubscribe
import java.io.File
import java.util.concurrent.ConcurrentHashMap

internal class FileServiceImpl(private val cloudconfig: CloudConfigCtrl) : FileService {

    private val fileMap = ConcurrentHashMap<Long, File>()

    private val configObservableMap = ConcurrentHashMap<Long, Observable<File>>()

    override fun file(configId: Long): File? {
        val file = fileMap[configId]
        if (file == null) {
            cloudconfig.preloadIfConfigUseless(configId)
            print("config【$configId】 is uncached, check file online .. ")
        }
        return file
    }

    override fun observeFile(configId: Long): Observable<File> {
        if (configObservableMap[configId] == null) {
            // Created once per id; each subscription emits the cached file, and emits nothing
            // while the file is not cached yet.
            configObservableMap[configId] = Observable.create(object : OnSubscribe<File> {
                override fun call(subscriber: (File) -> Unit) {
                    val config = file(configId)
                    if (config != null) {
                        subscriber.invoke(config)
                    }
                }
            })
        }
        return configObservableMap[configId]!!
    }

    internal fun onFileConfigChanged(configId: Long, file: File) {
        // File equality compares paths, so reporting the same path again neither updates nor
        // notifies.
        if (fileMap[configId] == file) {
            return
        }
        fileMap[configId] = file
        //configChanged
        configObservableMap.filter { it.key == configId }.forEach {
            // An observable whose invoke returns false is dropped, so a later observeFile call
            // creates a new one.
            if (!it.value.invoke(file)) {
                configObservableMap.remove(it.key)
            }
        }
        print("on File configChanged: $configId -> $file ..")
    }

    override fun listFiles(): List<File> {
        return fileMap.values.toList()
    }

    private fun print(o: Any?, tag: String = "FileService") {
        cloudconfig.logger().d(tag, o.toString())
    }
}
