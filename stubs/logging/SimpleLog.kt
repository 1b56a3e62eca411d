// Stand-in for the vendor log kit's writer: appends "time level tag: message" lines to the day's
// file in the log directory.
package logging

import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SimpleLog internal constructor(private val dir: File, private val namePrefix: String) {
    private val lineTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val fileDay = SimpleDateFormat("yyyyMMdd", Locale.US)
    private var day: String? = null
    private var writer: Writer? = null

    @Synchronized
    private fun write(level: String, tag: String?, msg: String?) {
        val now = Date()
        try {
            val today = fileDay.format(now)
            if (writer == null || today != day) {
                writer?.close()
                dir.mkdirs()
                writer = FileWriter(File(dir, "${namePrefix}_$today.log"), true)
                day = today
            }
            writer?.write("${lineTime.format(now)} $level $tag: $msg\n")
        } catch (e: Exception) {
            writer = null
        }
    }

    @Synchronized
    internal fun flush() {
        try {
            writer?.flush()
        } catch (e: Exception) {
            writer = null
        }
    }

    fun v(tag: String?, msg: String?) = write("V", tag, msg)

    fun d(tag: String?, msg: String?) = write("D", tag, msg)

    fun i(tag: String?, msg: String?) = write("I", tag, msg)

    fun w(tag: String?, msg: String?) = write("W", tag, msg)

    fun e(tag: String?, msg: String?) = write("E", tag, msg)
}
