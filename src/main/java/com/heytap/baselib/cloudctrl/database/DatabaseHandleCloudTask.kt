/*
 * Turns a downloaded, gzip-compressed configuration into a SQLite database under the app's
 * database path, then opens it read-only to confirm it loads. process runs decompress and then
 * onConfigure, and stat.taskStep moves through 2, 3 and 4 as each stage is reached. It returns the
 * database name whatever the outcome. Decompression errors and SQLException from opening are
 * passed to stat instead of being thrown. execute and enqueue go through a lazily built
 * RealExecutor that wraps this task.
 */
package com.heytap.baselib.cloudctrl.database

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.heytap.baselib.cloudctrl.stat.TaskStat
import okio.buffer
import okio.GzipSource
import okio.sink
import okio.source
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class DatabaseHandleCloudTask(
    private val context: Context,
    private val data: NetSourceDownRet,
    private val stat: TaskStat? = null,
    private val paramMd5: String = "heytap"
) : ICloudStepTask<NetSourceDownRet, String> {
    /**
     * Set by the first decompress and cleared by onConfigure after the database opens; while it is
     * set, decompress writes only if the database file is missing.
     */
    private val isInitializing = AtomicBoolean(false)

    /**
     * Supplies the id and version that make up the database name and configId.
     */
    private val configItem by lazy { data.updateConfig }

    private fun decompress(ret: NetSourceDownRet) {
        // For invalid data nothing is written, though onConfigure may still find an older database
        // with the same name.
        if (ret.isDataValid) {
            stat?.taskStep = 2
            // Writes on the first call, or when the target database file is missing; otherwise it
            // keeps the existing file.
            if (isInitializing.compareAndSet(false, true) || !context.getDatabasePath(databaseName())
                    .exists()
            ) {
                try {
                    val sink = context.getDatabasePath(databaseName()).sink().buffer()
                    // A null temp path throws here; the catch below reports it to stat.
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
                // The existing database is kept and the downloaded copy is discarded.
                File(ret.tempConfigFile).run { if (exists()) delete() }
            }
        }

    }

    private fun onConfigure(ret: NetSourceDownRet) {
        val file = context.getDatabasePath(databaseName())
        if (file.exists()) {
            stat?.taskStep = 3

            try {
                file.setWritable(true)
                // A successful read-only open shows the decompressed bytes form a usable SQLite
                // file; a failed open throws SQLException.
                val di = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
                // Reached only after the open succeeds, so a later decompress can overwrite the
                // file again.
                isInitializing.set(false)
                if (di.isOpen) {
                    di.close()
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
        return Result(databaseName())
    }

    private fun databaseName(): String = databaseName(configItem, paramMd5)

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
