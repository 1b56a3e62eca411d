/*
 * Handles file-type configs in the same way as the database task, inflating the gzip temp file to
 * the path DirConfig builds with the type fixed at 2. The only check it makes is that the
 * resulting file exists and can be read. process returns the absolute path of the target, and it
 * does so whether or not inflating succeeded. The isInitializing flag follows the same
 * compareAndSet rule as in the database task. Failures are reported only through TaskStat.
 */
package com.heytap.nearx.cloudconfig.datasource.task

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
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

class FileHandleCloudTask internal constructor(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {

    private val isInitializing = AtomicBoolean(false)
    private val configItem: ConfigData by lazy { data.updateConfig!! }
    private val logic: RealExecutor<SourceDownRet, String> by lazy {
        object : RealExecutor<SourceDownRet, String>(this) {}
    }

    /**
     * Always returns the target File, even when the data is invalid or inflating throws, so
     * callers cannot tell success from the return value alone.
     */
    private fun decompress(ret: SourceDownRet): File {
        val fileName = configName()
        val finalPath = File(fileName)

        if (ret.isDataValid) {
            stat?.setStep(2)
            val needDecompress = isInitializing.compareAndSet(false, true)
            // Same reuse rule as the database task: skip inflating only when the flag was already
            // set and the target exists.
            if (!needDecompress && finalPath.exists()) {
                File(ret.tempConfigFile!!).let {
                    if (it.exists()) {
                        it.delete()
                    }
                }
                return finalPath
            } else {
                try {
                    finalPath.toSink().toBuffer().apply {
                        val gZipSource = File(ret.tempConfigFile!!).toSource().toGzip()
                        this.writeAll(gZipSource)
                        this.flush()
                        this.close()
                        gZipSource.close()
                    }
                    // Skipped when the write throws, leaving the temp file on disk.
                    File(ret.tempConfigFile!!).delete()

                } catch (e: Exception) {
                    stat?.onException(e)
                }
            }
        }

        return finalPath
    }

    private fun onConfigure(file: File) {
        if (!file.exists()) {
            return
        }
        stat?.setStep(3)
        try {
            file.setWritable(true)
            // Cleared whenever the file exists, without checking its contents.
            isInitializing.set(false)
            if (file.canRead()) {
                stat?.setStep(4, configName())
            }
        } catch (e: SQLException) {
            stat?.onException(e)
        }
    }

    override fun process(): String {
        // onConfigure runs on the same File that decompress returned, and only its path is passed
        // on.
        return decompress(data).apply { onConfigure(this) }.absolutePath
    }

    private fun configName(): String {
        //配置类型固定为文件类型(2)
        return dirConfig.filePath(
            configItem.configId,
            configItem.configVersion, 2
        )
    }

    override fun configId(): String {
        return configItem.configId
    }

    fun enqueue(callback: Callback<String>) = logic.enqueue(callback)

    @Throws(IOException::class)
    fun execute(): String = logic.execute()
}
