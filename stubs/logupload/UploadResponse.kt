// Stand-in for the vendor log kit: the server's answer to a log upload (HTTP status and body).
package logupload

class UploadResponse @JvmOverloads constructor(val statusCode: Int, val message: String = "") {
    override fun toString(): String = "UploadResponse(statusCode=$statusCode, message=$message)"
}
