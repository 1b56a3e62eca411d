/*
 * Tracks the on-disk config file for one module inside configDir, choosing it by a name derived
 * from the module id, an integer in sp and md5, and reports it to a single registered listener.
 * The file is looked up at construction, looked up again when a query finds none, and replaced
 * when onModuleChanged names an existing file for this module. A replacement or a newly registered
 * listener triggers a notification.
 */
package com.heytap.baselib.cloudctrl.impl

import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.api.EntityProvider
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.EntityQueryParams
import com.heytap.baselib.cloudctrl.database.fileConfigName
import java.io.File

internal class EntityFileProvider(
    private val configDir: File,
    private val module: Long,
    private val mode: Int,
    private var md5: String,
    private val sp: SharedPreferences,
) : EntityProvider<CoreEntity> {
    /**
     * Must stay declared before configFile, whose initializer searches for this name.
     */
    private var configName = configFileName()

    private var configFile: File? = findConfigFile()

    private fun ensureDatabase() {
        if (hasInit()) return
        val dbName = configFileName()
        // listFiles gives null when configDir is not a directory, which leaves configFile null.
        configFile = configDir.listFiles()?.firstOrNull { it.name == dbName }
        if (configFile?.exists() == true) {
            // configName changes only when the recomputed file is found.
            configName = dbName
        }
    }

    private fun findConfigFile(): File? {
        var configFile: File? = null
        if (configDir.exists() && configDir.isDirectory) {
            configFile = configDir.listFiles()?.firstOrNull { it.name == configName }
        }
        return configFile
    }

    private var fileListener: ((Long, File) -> Unit)? = null

    private fun notifyFileChanged() {
        // Without a found file, the listener receives the expected path built from configDir and
        // configName, which may not exist.
        fileListener?.invoke(module, configFile ?: File("$configDir${File.separator}$configName"))
    }

    fun observeFileChanged(listener: (Long, File) -> Unit) {
        // Only one listener is kept: a different one replaces it and is notified at once, while
        // registering the same one again does nothing.
        if(this.fileListener != listener) {
            this.fileListener = listener
            // notify right now
            notifyFileChanged()
        }
    }

    override fun onModuleChanged(module: Long, mode: Int, moduleName: String) {
        if (this.module == module) {
            val newFile = configDir.listFiles()?.firstOrNull { it.name == moduleName }
            if ((newFile?.exists()) == true) {
                this.configName = moduleName
                this.configFile = newFile
                notifyFileChanged()
            }
        }
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> {
        ensureDatabase()
        // Only the file lookup runs here; the result is an empty list in every case.
        return emptyList()
    }

    private fun configFileName(): String {
        return fileConfigName(
            module,
            sp.getInt(module.toString(), 0),
            this.md5
        )
    }

    override fun configId(): Long {
        return module
    }

    override fun hasInit(): Boolean {
        return configFile != null && configFile?.exists() == true
    }
}
