/*
 * Keeps the latest File per config ID and publishes it to per-ID observables. fileMap is filled
 * only through watch, whose listeners store a changed file and push it to any observable for that
 * ID. file() reads the cache and triggers a preload on a miss. observeFile creates one observable
 * per ID that replays the cached file on subscription.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.FileService
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FileServiceImpl(private val cloudconfig: CloudConfigCtrl, private val logger: Logger) : FileService {

    private val fileMap = ConcurrentHashMap<String, File>()
    private val configObservableMap = ConcurrentHashMap<String, Observable<File>>()

    /**
     * On a miss this returns null and only asks the controller to preload. The file arrives later
     * through the watch callback.
     */
    override fun file(configId: String): File? {
        return fileMap.getOrElse(configId) {
            cloudconfig.preloadIfConfigUnExists(configId)
            print("config【$configId】 is uncached, check file online .. ")
            return@getOrElse null
        }
    }

    override fun observeFile(configId: String): Observable<File> {
        // getOrPut makes one observable and one newEntityProvider call per ID while the entry
        // stays. The second lambda, given to Observable.create, removes the entry, so a later call
        // builds a fresh one.
        return configObservableMap.getOrPut(configId) {
            cloudconfig.newEntityProvider(configId, 2)
            Observable.create<File>(object : OnSubscribe<File> {
                override fun call(subscriber: (File) -> Unit) {
                    file(configId)?.let {
                        subscriber(it)
                    }
                }
            }, { configObservableMap.remove(configId) })
        }
    }

    /**
     * Both provider types are handled in the same way. File equality compares pathnames, so a
     * repeat notice for the same path neither updates the map nor emits.
     */
    internal fun watch(provider: EntityProvider<*>) {
        if (provider is EntityFileProvider) {
            provider.observeFileChanged { configId, file ->
                if (fileMap[configId] != file) {
                    fileMap[configId] = file
                    configObservableMap.filter { it.key == configId }.values.forEach { it(file) }
                    print("on File configChanged: $configId -> $file ..")
                }
            }
        }
        if (provider is EntityPluginFileProvider) {
            provider.observeFileChanged { configId, file ->
                if (fileMap[configId] != file) {
                    fileMap[configId] = file
                    configObservableMap.filter { it.key == configId }.values.forEach { it(file) }
                    print("on File configChanged: $configId -> $file ..")
                }
            }
        }
    }

    private fun print(any: Any?, tag: String = "FileService") = logger.d(tag = tag, msg = "$any")

    /**
     * Returns a snapshot copy of the cached files.
     */
    override fun listFiles(): List<File> {
        return fileMap.values.toList()
    }
}
