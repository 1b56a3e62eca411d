/*
 * Wraps a singleton Logger from the logging library: init builds it with DefaultHttpDelegate and
 * cache-directory paths and attaches the result listeners, after which checkUpload, flush and
 * reportUpload forward to it. A server-driven upload runs in two steps: checkUpload asks whether
 * an upload is wanted, and uploadCheckListener then calls upload with the returned trace config.
 * User-requested reports send the last 48 hours and show a success or failure toast. Until init
 * has run, every forwarding method only logs that mLogger is null.
 */
package com.heytap.familyguard.common.log

import android.content.Context
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogSettings
import logging.Logger
import logupload.UploadManager
import logupload.UploadResponse

/**
 * The constructor is private; instances come only from getInstance.
 */
class LoggerManger private constructor(val context: Context) {
    companion object {
        private const val SUB_TYPE = ""
        private const val LOG_NAME_PREFIX = "family_guard"
        private const val BUSINESS_TYPE = "familyguard"
        private const val SPECIFIC_ID = "com.heytap.familyguard"
        private const val APP_KEY = "YOUR_APP_KEY"
        private const val APP_SECRET = "YOUR_APP_SECRET"
        private const val FILE_PREFIX_TIME = 5
        private const val REPORT_REASON = "use_report_logs"
        private const val TAG = "LoggerManger"

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second null check inside synchronized stops two threads from each building one. The
         * context passed on later calls is ignored.
         */
        @Volatile
        private var instance: LoggerManger? = null

        @JvmStatic
        fun getInstance(context: Context): LoggerManger =
            instance ?: synchronized(this) {
                // Storing applicationContext rather than the caller's context keeps the singleton
                // from holding an Activity.
                instance ?: LoggerManger(context.applicationContext).also { instance = it }
            }
    }

    /**
     * Written only by init, which builds it once; later init calls leave it unchanged.
     */
    private var mLogger: Logger? = null

    // 用户主动上报日志的结果回调
    private val reportUploadListener = object : UploadManager.ReportUploadListener {
        override fun onReporterFailed(errorMsg: String?, reportBody: UploadManager.ReportBody?) {
            OppoLog.i(TAG, "report upload failed: errorMsg = $errorMsg reportBody = [business = $reportBody]")
            GlobalScope.launch(Dispatchers.Main) {
                CancelPrevToast.toast(context, R.string.upload_log_failed)
            }
        }

        override fun onReporterSuccess(reportResponse: UploadResponse?) {
            OppoLog.i(TAG, "report upload success: statusCode = ${reportResponse?.statusCode} message = ${reportResponse?.message}")
            GlobalScope.launch(Dispatchers.Main) {
                CancelPrevToast.toast(context, R.string.upload_log_success)
            }
        }
    }

    // 检查是否需要上传日志的回调
    private val uploadCheckListener = object : UploadManager.UploadCheckListener {
        override fun onNeedUpload(traceDto: UserTraceConfigDto?) {
            OppoLog.i(TAG, "check upload ok, need upload configDto = $traceDto")
            // Continues the check-then-upload sequence started by checkUpload, passing the
            // server's trace config on.
            upload(traceDto)
        }

        override fun onDontNeedUpload(msg: String?) {
            OppoLog.i(TAG, "check upload ok, not need upload. msg = $msg")
        }
    }

    // 日志上传结果回调
    private val uploadListener = object : UploadManager.UploaderListener {
        override fun onUploaderFailed(errorMsg: String?) {
            OppoLog.i(TAG, "check upload failed! errorMsg = $errorMsg")
        }

        override fun onUploaderSuccess() {
            OppoLog.i(TAG, "check upload success")
        }
    }

    private fun upload(traceDto: UserTraceConfigDto?) {
        if (null != traceDto) {
            // Only force equal to 1 counts as a forced upload; any other value, such as 0, is not
            // forced.
            val isForceUpload = traceDto.force == 1
            val traceId = traceDto.traceId.toString()
            val startTime = traceDto.beginTime
            val endTime = traceDto.endTime
            if (null != mLogger) {
                // The trace id and time range come straight from the server config.
                mLogger?.upload(BUSINESS_TYPE, traceId, startTime, endTime, isForceUpload, SUB_TYPE)
            } else {
                OppoLog.i(TAG, "start upload in checking! mLogger == null")
            }
        } else {
            OppoLog.i(TAG, "start upload in checking failed! traceDto = null")
        }
    }

    fun checkUpload() {
        if (null != mLogger) {
            mLogger?.checkUpload(BUSINESS_TYPE, SUB_TYPE, uploadCheckListener)
        } else {
            OppoLog.i(TAG, "start check upload mLogger == null")
        }
        OppoLog.i(TAG, "start check upload!")
    }

    fun flush() {
        if (null != mLogger) {
            mLogger?.flush(true)
        } else {
            OppoLog.i(TAG, "flush failed! mLogger = null")
        }
    }

    /**
     * Runs once; a second call returns without rebuilding or replacing the OpenIdProvider. With a
     * cacheDir of /data/x/cache, logs go to /data/x/cache/log and encrypted files to
     * /data/x/cache/instance.
     */
    fun init(openIdProvider: LogSettings.OpenIdProvider) {
        if (mLogger == null) {
            val logRoot = context.cacheDir.absolutePath
            val encryptRoot = context.cacheDir.absolutePath + File.separator + "instance"
            val logDir = logRoot + File.separator + "log"
            mLogger = Logger.builder()
                .httpDelegate(DefaultHttpDelegate())
                .encryptDir(encryptRoot)
                .logNamePrefix(LOG_NAME_PREFIX)
                .logDir(logDir)
                .filePrefixTime(FILE_PREFIX_TIME)
                .shareMode(1)
                .platformType(1)
                .packageName(context.packageName)
                .openIdProvider(openIdProvider)
                .build(context)
            // The listeners are attached after build, so results of upload and reportUpload reach
            // the callbacks above.
            mLogger?.setReportUploadListener(reportUploadListener)
            mLogger?.setUploadListener(uploadListener)
        }
    }

    /**
     * 用户主动上报最近的日志
     */
    fun reportUpload() {
        val currentTime = System.currentTimeMillis()
        // 2 * 24 * 3600 * 1000 = 172,800,000 ms, which fits in an Int before being subtracted from
        // the Long time, so the window starts exactly 48 hours before now.
        val start = currentTime - 2 * 24 * 3600 * 1000 // 偏移48小时。
        if (null != mLogger) {
            // The report is sent with force set to false and tagged with SPECIFIC_ID and
            // REPORT_REASON; its outcome arrives in reportUploadListener.
            mLogger?.reportUpload(BUSINESS_TYPE, SPECIFIC_ID, start, currentTime, false,
                SUB_TYPE,
                APP_KEY,
                REPORT_REASON,
                APP_SECRET)
        } else {
            OppoLog.i(TAG, "user upload the log mLogger = null")
        }
        OppoLog.i(TAG, "user upload the log")
    }

    /**
     * Returns null before init, so callers must check the result.
     */
    fun getLogger(): Logger? {
        return mLogger
    }
}
