// Stand-in for the vendor log kit: the HTTP calls of a log upload, done by the host app.
package logupload

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import java.io.File

interface HttpDelegate {
    /** Asks the server whether logs are wanted, and for which trace and time window. */
    fun checkUpload(url: String): UserTraceConfigDto

    fun uploadCode(url: String): UploadResponse?

    fun uploadFile(url: String, file: File): UploadResponse?
}
