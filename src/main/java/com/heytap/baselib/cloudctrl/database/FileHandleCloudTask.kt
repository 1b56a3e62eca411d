/*
 * Turns a downloaded, gzip-compressed configuration into a plain file in configDir named with the
 * database-name scheme plus ".fc". The result is then checked only for readability. process runs
 * decompress and then onConfigure, and stat.taskStep moves through 2, 3 and 4. It returns the file
 * name even if a step failed. Errors are passed to stat. The isInitializing flag, set by the first
 * decompress and cleared in onConfigure, means a later decompress writes only if the file is
 * missing until the check runs. execute and enqueue delegate to a lazily built RealExecutor.
 */
package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.stat.TaskStat
import okio.buffer
import okio.GzipSource
import okio.sink
import okio.source
import java.io.File
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

class FileHandleCloudTask(
    private val configDir: File,
    private val data: NetSourceDownRet,
    private val stat: TaskStat? = null,
    private val paramMd5: String = "heytap",
) : ICloudStepTask<NetSourceDownRet, String> {
    private val isInitializing = AtomicBoolean(false)

    private val configItem by lazy { data.updateConfig }

    /*解压配置文件*/
    private fun decompress(ret: NetSourceDownRet) {
        if (ret.isDataValid) {
            stat?.taskStep = 2
            // Writes on the first call or when the target file is absent; otherwise the temp
            // download is deleted below.
            if (isInitializing.compareAndSet(false, true) || !configFile(configName()).exists()) {
                try {
                    //创建文件,文件已经存在要覆盖，否则会出现旧的数据
                    val sink = configFile(configName()).sink().buffer()
                    // A null temp path throws here and is reported to stat by the catch.
                    val source = GzipSource(File(ret.tempConfigFile ?: throw NullPointerException()).source())
                    sink.writeAll(source)
                    sink.flush()
                    sink.close()
                    source.close()
                    File(ret.tempConfigFile).delete()
                } catch (e: Exception) {
                    stat?.onException(e)
                }
            } else {
                // The existing file stays and the downloaded copy is discarded.
                File(ret.tempConfigFile).run { if (exists()) delete() }
            }
        }
    }

    private fun onConfigure(ret: NetSourceDownRet) {
        val file = configFile(configName())
        if (file.exists()) {
            stat?.taskStep = 3

            try {
                file.setWritable(true)
                // Cleared whenever the file exists, before the readability check, unlike the
                // database variant.
                isInitializing.set(false)
                // Readability is the only validation of the content here.
                if (file.canRead()) {
                    stat?.taskStep = 4
                }
            } catch (ignore: SQLException) {
                stat?.onException(ignore)
            }
        }
    }

    /**
     * Step:
     * 2. 解压
     * 3. 加载
     * 4. 校验
     */
    override fun process(): Result<String> {
        decompress(data)
        onConfigure(data)
        return Result(configName()) //存储名称
    }

    private fun configFile(fileName: String): File {
        // Joins the directory path and the name with the platform separator.
        return File(configDir.toString() + File.separator + fileName)
    }

    private fun configName(): String {
      return databaseName(configItem, paramMd5) +".fc"
    }

    override fun configId(): String = configItem.id.toString()

    private val logic: RealExecutor<NetSourceDownRet, String> by lazy {
        object : RealExecutor<NetSourceDownRet, String>(this) {}
    }

    fun enqueue(callback: Callback<String>) = logic.enqueue(callback)

    fun execute(): String {
        val result = logic.execute()
        // Throws if the executor's result carries no data.
        return result.data!!
    }
}
