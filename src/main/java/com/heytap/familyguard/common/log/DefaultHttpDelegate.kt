/*
 * Implements the log-upload HttpDelegate with plain HttpURLConnection calls. checkUpload fetches a
 * JSON config over GET and parses it with fastjson into UserTraceConfigDto. uploadCode sends a
 * bodiless POST and reports only the status code. uploadFile streams a file as the POST body and
 * returns the status with the response text. Each call opens its own connection and shares no
 * state with the others, and failures are logged through OppoLog rather than thrown: checkUpload
 * still returns a DTO, while the two uploads return null.
 */
package com.heytap.familyguard.common.log

import com.alibaba.fastjson.JSON
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import logupload.HttpDelegate
import logupload.UploadResponse

internal class DefaultHttpDelegate : HttpDelegate {

    companion object {
        private const val TAG = "DefaultHttpDelegate"
    }

    /**
     * Collapses each header's value list to its first element; when the connection has no header
     * map, an empty map is returned.
     */
    private fun getHeader(connection: HttpURLConnection): Map<String?, String> {
        return connection.headerFields?.mapValues {
            it.value[0]
        } ?: emptyMap()
    }

    /**
     * Copies every entry into the request as a request property; a null map leaves the request
     * unchanged.
     */
    private fun setHeader(headers: Map<String, String>?, connection: HttpURLConnection) {
        headers?.forEach { (k, v) ->
            connection.setRequestProperty(k, v)
        }
    }

    /**
     * Any exception while connecting or reading leaves result empty, so parsing still runs and the
     * method returns a DTO instead of propagating the error.
     */
    override fun checkUpload(url: String): UserTraceConfigDto {
        var result = ""
        var inputStream: InputStream? = null
        try {
            val httpURLConnection = URL(url).openConnection() as HttpURLConnection
            httpURLConnection.requestMethod = "GET"
            httpURLConnection.connectTimeout = 5000
            httpURLConnection.setRequestProperty("Accept", "application/json")
            httpURLConnection.connect()
            OppoLog.d(TAG, "executeByGET_code: " + httpURLConnection.responseCode + " ,message: " + httpURLConnection.responseMessage)
            inputStream = httpURLConnection.inputStream
            val buffer = StringBuilder()
            val bf = BufferedReader(InputStreamReader(inputStream))
            // readLine strips line terminators, so a multi-line body is joined into one string
            // before it is parsed.
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                buffer.append(line)
            }
            result = buffer.toString()
            httpURLConnection.disconnect()
        } catch (e: Exception) {
            OppoLog.e(TAG, "checkUpload failed! ", e)
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }
        }

        // If fastjson yields null, a freshly constructed DTO is returned, so this method never
        // returns null.
        val traceDto = JSON.parseObject(result, UserTraceConfigDto::class.java) ?: UserTraceConfigDto()
        OppoLog.i(TAG, "checkUpload-->UserTraceConfigDto:$traceDto")
        return traceDto
    }

    /**
     * Sends a POST with no request body; reading responseCode waits for the reply, whose body is
     * never read.
     */
    override fun uploadCode(url: String): UploadResponse? {
        return try {
            val httpURLConnection = URL(url).openConnection() as HttpURLConnection
            httpURLConnection.doInput = true
            httpURLConnection.doOutput = true
            httpURLConnection.useCaches = false
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive")
            httpURLConnection.setRequestProperty("Charset", "UTF-8")
            httpURLConnection.setRequestProperty("Accept", "application/json")

            httpURLConnection.connect()
            UploadResponse(httpURLConnection.responseCode)
        } catch (e: Exception) {
            OppoLog.e(TAG, "uploadCode failed! ", e)
            null
        }
    }

    /**
     * Writes the file unencoded as the request body and returns the status code with the
     * concatenated response lines; any exception yields null after logging.
     */
    override fun uploadFile(url: String, file: File): UploadResponse? {
        var fileInputStream: FileInputStream? = null
        var out: DataOutputStream? = null
        var `is`: InputStream? = null
        return try {
            val httpURLConnection = URL(url).openConnection() as HttpURLConnection
            httpURLConnection.doInput = true
            httpURLConnection.doOutput = true
            httpURLConnection.useCaches = false
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive")
            httpURLConnection.setRequestProperty("Charset", "UTF-8")
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream")
            httpURLConnection.setRequestProperty("Accept", "application/json")

            out = DataOutputStream(httpURLConnection.outputStream)
            fileInputStream = FileInputStream(file)
            val bytes = ByteArray(1024)
            var len: Int
            // read returns -1 at end of file; each pass writes only len bytes, so a final partial
            // chunk (say 300 of 1024) carries no stale buffer data.
            while (fileInputStream.read(bytes).also { len = it } != -1) {
                out.write(bytes, 0, len)
            }
            out.flush()

            // The response is read only after flush, so the whole file body has been handed to the
            // connection before the reply is awaited.
            `is` = httpURLConnection.inputStream
            val reader = BufferedReader(InputStreamReader(`is`))
            val stringBuilder = StringBuilder()
            var t: String?
            while ((reader.readLine().also { t = it }) != null) {
                stringBuilder.append(t)
            }
            UploadResponse(httpURLConnection.responseCode, stringBuilder.toString())
        } catch (e: Exception) {
            OppoLog.e(TAG, "uploadFile failed! ", e)
            null
        } finally {
            // Each stream is closed in its own try, so one failing close does not stop the others;
            // close errors are ignored.
            try {
                fileInputStream?.close()
            } catch (e: IOException) {
            }
            try {
                out?.close()
            } catch (e: IOException) {
            }
            try {
                `is`?.close()
            } catch (e: IOException) {
            }
        }
    }
}
