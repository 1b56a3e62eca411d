// Stand-in for the vendor log kit: the listeners of log uploads.
package logupload

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto

class UploadManager private constructor() {
    /** What a user-started report covered. */
    class ReportBody(val businessType: String, val specificId: String, val startTime: Long, val endTime: Long) {
        override fun toString(): String = businessType
    }

    interface ReportUploadListener {
        fun onReporterFailed(errorMsg: String?, reportBody: ReportBody?)

        fun onReporterSuccess(reportResponse: UploadResponse?)
    }

    interface UploadCheckListener {
        fun onNeedUpload(traceDto: UserTraceConfigDto?)

        fun onDontNeedUpload(msg: String?)
    }

    interface UploaderListener {
        fun onUploaderFailed(errorMsg: String?)

        fun onUploaderSuccess()
    }
}
