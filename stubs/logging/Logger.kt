// Stand-in for the vendor log kit: keeps the app's log files (see SimpleLog). There is no log
// server here, so upload checks answer that nothing is wanted and uploads report failure.
package logging

import android.content.Context
import logupload.HttpDelegate
import logupload.UploadManager
import java.io.File

class Logger private constructor(private val simpleLog: SimpleLog, val httpDelegate: HttpDelegate?) {
    private var reportUploadListener: UploadManager.ReportUploadListener? = null
    private var uploadListener: UploadManager.UploaderListener? = null

    fun getSimpleLog(): SimpleLog = simpleLog

    fun flush(force: Boolean) {
        simpleLog.flush()
    }

    fun setReportUploadListener(listener: UploadManager.ReportUploadListener) {
        reportUploadListener = listener
    }

    fun setUploadListener(listener: UploadManager.UploaderListener) {
        uploadListener = listener
    }

    fun checkUpload(businessType: String, subType: String, listener: UploadManager.UploadCheckListener) {
        listener.onDontNeedUpload(NO_SERVER)
    }

    fun upload(
        businessType: String,
        traceId: String,
        startTime: Long,
        endTime: Long,
        force: Boolean,
        subType: String
    ) {
        simpleLog.flush()
        uploadListener?.onUploaderFailed(NO_SERVER)
    }

    fun reportUpload(
        businessType: String,
        specificId: String,
        startTime: Long,
        endTime: Long,
        useWifi: Boolean,
        subType: String,
        appKey: String,
        reason: String,
        appSecret: String
    ) {
        simpleLog.flush()
        reportUploadListener?.onReporterFailed(
            NO_SERVER,
            UploadManager.ReportBody(businessType, specificId, startTime, endTime)
        )
    }

    class Builder internal constructor() {
        private var httpDelegate: HttpDelegate? = null
        private var encryptDir: String? = null
        private var logNamePrefix = "log"
        private var logDir: String? = null
        private var filePrefixTime = 0
        private var shareMode = 0
        private var platformType = 0
        private var packageName: String? = null
        private var openIdProvider: LogSettings.OpenIdProvider? = null

        fun httpDelegate(httpDelegate: HttpDelegate): Builder = apply { this.httpDelegate = httpDelegate }

        fun encryptDir(encryptDir: String): Builder = apply { this.encryptDir = encryptDir }

        fun logNamePrefix(logNamePrefix: String): Builder = apply { this.logNamePrefix = logNamePrefix }

        fun logDir(logDir: String): Builder = apply { this.logDir = logDir }

        fun filePrefixTime(filePrefixTime: Int): Builder = apply { this.filePrefixTime = filePrefixTime }

        fun shareMode(shareMode: Int): Builder = apply { this.shareMode = shareMode }

        fun platformType(platformType: Int): Builder = apply { this.platformType = platformType }

        fun packageName(packageName: String): Builder = apply { this.packageName = packageName }

        fun openIdProvider(openIdProvider: LogSettings.OpenIdProvider): Builder =
            apply { this.openIdProvider = openIdProvider }

        fun build(context: Context): Logger {
            val dir = logDir?.let { File(it) } ?: File(context.cacheDir, "log")
            return Logger(SimpleLog(dir, logNamePrefix), httpDelegate)
        }
    }

    companion object {
        private const val NO_SERVER = "no log server"

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
