/*
 * Inflates a downloaded, gzip-compressed config temp file into a SQLite database file and checks
 * that the result opens as a database. process runs decompress first, which writes to the path
 * DirConfig gives for the config's id, version and type. It then runs onConfigure, which opens
 * that file read-only and closes it again. The returned pair holds whether both steps succeeded,
 * together with that path. The isInitializing flag is raised when inflating starts and cleared
 * once the database opens, while TaskStat is moved through steps 2, 3 and 4. enqueue and execute
 * pass the work to a RealExecutor wrapping this task.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toGzip
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import com.heytap.nearx.cloudconfig.stat.TaskStat
import java.io.File
import java.io.IOException
import android.database.SQLException
import java.util.concurrent.atomic.AtomicBoolean

class DatabaseHandleCloudTask internal constructor(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, Pair<Boolean, String>> {
    /**
     * Set by the compareAndSet in decompress and cleared only in onConfigure after a successful
     * open, so it stays set if that open throws.
     */
    private val isInitializing = AtomicBoolean(false)
    /**
     * Resolved on first use; a SourceDownRet with a null updateConfig throws here.
     */
    private val configItem: ConfigData by lazy { data.updateConfig!! }
    private val logic: RealExecutor<SourceDownRet, Pair<Boolean, String>> by lazy {
        object : RealExecutor<SourceDownRet, Pair<Boolean, String>>(this) {}
    }

    private fun decompress(ret: SourceDownRet): File? {

        return if (ret.isDataValid) {
            stat?.setStep(2)
            // True only for the caller that flips the flag from false to true, so the first run on
            // an instance always inflates.
            val needDecompress = isInitializing.compareAndSet(false, true)
            val filePath = databasePath()
            val finalPath = File(filePath)
            // Reuse branch: the flag was already set and the target exists, so only the leftover
            // temp file is removed.
            if (!needDecompress && finalPath.exists()) {
                File(ret.tempConfigFile!!).let {
                    if (it.exists()) {
                        it.delete()
                    }
                }
                finalPath
            } else {
                finalPath.parentFile?.let {
                    if (!it.exists()) it.mkdirs()
                }
                try {
                    // Streams the gunzipped temp file straight into the target, closing the sink
                    // before the gzip source.
                    finalPath.toSink().toBuffer().apply {
                        val gZipSource =
                            File(ret.tempConfigFile!!).toSource().toGzip()
                        this.writeAll(gZipSource)
                        this.flush()
                        this.close()
                        gZipSource.close()
                    }
                    // Reached only after a full write; if inflating throws, the temp file is kept
                    // and null is returned.
                    File(ret.tempConfigFile!!).delete()
                    finalPath
                } catch (e: Exception) {
                    stat?.onException(e)
                    null
                }
            }
        } else {
            null
        }

    }

    private fun onConfigure(file: File): Boolean {
        if (!file.exists()) {
            return false
        }
        stat?.setStep(3)
        try {

            file.setWritable(true)
            // Opening read-only serves as the validity check; a file that is not SQLite throws a
            // SQLException (an android.database one), which leads to false.
            val sqLiteDatabase = SQLiteDatabase.openDatabase(
                file.absolutePath, null,
                SQLiteDatabase.OPEN_READONLY
            )
            isInitializing.set(false)
            return if (sqLiteDatabase.isOpen) {
                sqLiteDatabase.close()
                stat?.setStep(4, databasePath())
                true
            } else {
                false
            }
        } catch (e: SQLException) {
            stat?.onException(e)
        }
        return false
    }

    override fun process(): Pair<Boolean, String> {
        val decompress = decompress(data)
        val result = if (decompress != null) onConfigure(decompress) else false
        // The path is returned even when the result is false.
        return result to databasePath()
    }

    private fun databasePath(): String {
        return dirConfig.filePath(
            configItem.configId,
            configItem.configVersion, configItem.configType
        )
    }

    override fun configId(): String {
        return configItem.configId
    }

    fun enqueue(callback: Callback<Pair<Boolean, String>>) = logic.enqueue(callback)

    @Throws(IOException::class)
    fun execute(): Pair<Boolean, String> = logic.execute()

}
