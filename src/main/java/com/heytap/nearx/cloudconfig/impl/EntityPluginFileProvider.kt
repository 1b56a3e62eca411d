/*
 * Builds plugin manifests for one config from its local directory, or from the current download
 * step when that step signals failure. queryEntities first asks downloadExceptionHandle for a
 * failure manifest and returns it if one was made. Otherwise it decodes the TapManifest file in
 * the directory and links each plugin to a sibling file by name. configFile is the shared state:
 * onConfigChanged replaces it, and the registered file listener receives it through
 * notifyFileChanged.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.PluginInfo
import com.heytap.nearx.cloudconfig.bean.TapManifest
import com.heytap.nearx.cloudconfig.bean.isExist
import com.heytap.nearx.cloudconfig.bean.isFailed
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class EntityPluginFileProvider(private val configTrace: ConfigTrace): EntityProvider<TapManifest> {

    /**
     * Set from configPath at construction; onConfigChanged replaces it only when the path exists
     * at that moment.
     */
    private var configFile: File = File(configTrace.configPath)

    private var fileListener: ((String, File) -> Unit)? = null

    private val configId: String = configTrace.configId

    // 根据当前步骤的失败状态生成对应的清单
    private fun downloadExceptionHandle(
        list: MutableList<TapManifest>
    ) {
        // Only steps -1, -2, -3 and -8 add a manifest, each ending in false and a nonzero code,
        // where a successful read ends in true and 0. Step -2 gives version -3 and code 2, and
        // step -3 gives version -2 and code 1. Any other step leaves the list empty.
        when (configTrace.currStep) {
            -1 ->
                list.add(TapManifest(configId, configTrace.configVersion, emptyList(), null, false, 1))
            -2 ->
                list.add(TapManifest(configId, -3, emptyList(), null, false, 2))
            -3 ->
                list.add(TapManifest(configId, -2, emptyList(), null, false, 1))
            -8 ->
                list.add(TapManifest(configId, configTrace.configVersion, emptyList(), null, false, 1))
            else -> {
            }
        }
    }

    private fun notifyFileChanged() {
        fileListener?.invoke(configId, configFile)
    }

    fun observeFileChanged(fileListener: (String, File) -> Unit) {
        // Passing the same lambda again does nothing. A new listener is called at once if the
        // state already counts as existing or failed, so a late subscriber still gets the current
        // file.
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (isExist(configTrace.state) || isFailed(configTrace.state)) {
                notifyFileChanged()
            }
        }
    }

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        // The path is read again on each call. The event is ignored for other config IDs or when
        // nothing exists at the path yet.
        val file = File(configTrace.configPath)
        if (configTrace.configId == configId && file.exists()) {
            configFile = file
            notifyFileChanged()
        }
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<TapManifest> {
        val manLists = CopyOnWriteArrayList<TapManifest>()
        val geckoFileNameWithPaths = ConcurrentHashMap<String, String>()
        val pluginList = CopyOnWriteArrayList<PluginInfo>()
        downloadExceptionHandle(manLists)
        // A failure manifest wins over any files already on disk.
        if (manLists.isNotEmpty()) return manLists
        if (configFile.exists() && configFile.isDirectory) {
            // listFiles can return null, which skips the loop, and then the empty-manifest return
            // below applies.
            configFile.listFiles()?.forEach { file ->
                if (file.name == "TapManifest") {
                    val encode = file.readBytes()
                    if (file.canRead() && encode.isNotEmpty()) {
                        manLists.add(TapManifest.ADAPTER.decode(encode))
                    }
                } else {
                    geckoFileNameWithPaths[file.name] = file.absolutePath
                }
            }
            // A directory with no readable, non-empty TapManifest file gives one default
            // TapManifest.
            if (manLists.isEmpty()) return listOf(TapManifest())
            // Only the first decoded manifest gets plugin files. Each plugin takes a non-manifest
            // file whose name contains its plugin name; for example, plugin "map" matches
            // "map_v2.apk". With no match pluginFile is null, and with several matches the choice
            // follows the hash map's iteration order.
            manLists[0].pluginList.forEachIndexed { _, pluginInfo ->
                pluginList.add(pluginInfo.copy(pluginFile = geckoFileNameWithPaths.filter {
                    it.key.contains(pluginInfo.pluginName!!)
                }.values.firstOrNull()))
            }
            manLists[0] = manLists[0].copy(
                manLists[0].artifactId,
                manLists[0].artifactVersion,
                pluginList,
                manLists[0].extInfo,
                true,
                0
            )
            return manLists
        } else {
            return listOf(TapManifest())
        }
    }

    /**
     * True once configFile exists on disk.
     */
    override fun hasInit() = configFile.exists()
}
