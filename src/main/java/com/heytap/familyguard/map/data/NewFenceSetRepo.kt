/*
 * Fetches a user's fence list, deletes chosen fences and downloads a static map picture of a fence
 * from the AMap static map REST endpoint through the two injected network services. Each call
 * turns failure into an empty list or empty path instead of throwing. For a picture, buildParams
 * turns the fence centre and radius into query parameters, the reply is checked to be a PNG, and
 * generateFile streams it into the app's private files folder and returns the saved path.
 */
package com.heytap.familyguard.map.data

import android.app.Application
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.closeSafely
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.StringsUtils
import com.heytap.familyguard.map.network.ClientUser
import com.heytap.familyguard.map.network.FenceDeleteBeanV2
import com.heytap.familyguard.map.network.INetFenceService
import com.heytap.familyguard.map.network.INewNetAMapService
import com.heytap.familyguard.map.utils.NewFenceUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class NewFenceSetRepo(private val application: Application,
                      private val netFenceService: INetFenceService,
                      private val neiAMapService: INewNetAMapService) : INewFenceSetRepo {

    companion object {
        const val TAG = "NewFenceSetRepo"
        const val REQUEST_SUCCESS = 0
        const val LEN_1000 = 1000
        const val LEN_500 = 500
        const val LEN_250 = 250
        const val LEN_1001 = 1001
        const val LEN_501 = 501
        const val LEN_251 = 251
        const val LEN_2000 = 2000
        const val BUFFER_SIZE = 1024

        const val KEY_LOCATION = "location"
        const val KEY_SCALE = "scale"
        const val SCALE_ONE = 1
        const val KEY_ZOOM = "zoom"
        const val ZOOM_11 = 11
        const val ZOOM_12 = 12
        const val ZOOM_13 = 13
        const val ZOOM_14 = 14
        const val ZOOM_15 = 15
        const val KEY_SIZE = "size"
        const val DOWNLOAD_SIZE = "556*240"
        const val KEY_KEY = "key"

        const val PATTERN_ZERO = "0.000000"
        const val MEDIA_TYPE_IMAGE = "image/png;charset=UTF-8"
    }

    /**
     * Builds the static map query: the centre is written as "longitude,latitude" with the
     * six-decimal pattern, and the zoom is chosen from the radius.
     */
    fun buildParams(data: FenceSetData): Map<String, Any> {
        val args = HashMap<String, Any>()
        val longitude = StringsUtils.formatNumber(
                data.centerLongitude.toString(), PATTERN_ZERO)
        val latitude = StringsUtils.formatNumber(
                data.centerLatitude.toString(), PATTERN_ZERO)
        args[KEY_LOCATION] = "$longitude,$latitude"
        args[KEY_SCALE] = SCALE_ONE
        // Smaller fence radius gets a closer map zoom
        val zoom = when (data.radius) {
            in LEN_1001..LEN_2000 -> {
                ZOOM_12
            }
            in LEN_501..LEN_1000 -> {
                ZOOM_13
            }
            in LEN_251..LEN_500 -> {
                ZOOM_14
            }
            in Int.MIN_VALUE..LEN_250 -> {
                ZOOM_15
            }
            else -> {
                ZOOM_11
            }
        }
        args[KEY_ZOOM] = zoom
        args[KEY_SIZE] = DOWNLOAD_SIZE
        args[KEY_KEY] = "YOUR_AMAP_KEY"
        return args
    }

    /**
     * A missing body and a non-zero code both return an empty list, so callers cannot tell a
     * failed request from a user with no fences.
     */
    override suspend fun fetchFenceFromNet(token: String): List<FenceSetData> {
        val clientUser = ClientUser(token)
        val response = netFenceService.queryFenceList(
                clientUser).body()
        if (response != null) {
            if (response.code == REQUEST_SUCCESS) {
                return NewFenceUtil.convertFenceDataNew(
                        response.data)
            } else {
                OppoLog.i(TAG, "fetchFenceFromNet failed. $response")
            }
            return emptyList()
        }
        OppoLog.i(TAG, "fetchFenceFromNet(), response = null")
        return emptyList()
    }

    /**
     * Returns the saved file path, or an empty string when there is no body or the content type is
     * not exactly the PNG-with-UTF-8 string, so a plain "image/png" header is rejected too.
     */
    override suspend fun fetchMapImageByFenceData(userId: String, data: FenceSetData): String {
        val params: Map<String, Any> = buildParams(data)
        OppoLog.i(TAG, "")
        val responseBody = neiAMapService.getLocationMap(
                "https://restapi.amap.com/v3/staticmap", params)
        // The content check and the disk write run on the IO dispatcher; the file name joins
        // userId and netId, so fetching the same fence again overwrites its picture.
        return withContext(Dispatchers.IO) {
            if (responseBody == null) {
                return@withContext ""
            }
            val type = responseBody.contentType()?.toString()
            if (type != MEDIA_TYPE_IMAGE) {
                return@withContext ""
            }
            return@withContext generateFile(
                    responseBody,
                    userId + data.netId)
        }
    }

    /**
     * Ids are parsed to Int before any request, so a non-numeric id throws NumberFormatException;
     * on success every selected id is returned, otherwise an empty list.
     */
    override suspend fun deleteSelectedFence(select: List<String>, token: String): List<String> {
        val keys = ArrayList<String>()
        val fenceIds = select.map {
            Integer.parseInt(it)
        }
        val requestBean = FenceDeleteBeanV2(fenceIds, token)
        val response: BaseResponse<*>? = netFenceService.deleteFenceV2(
                requestBean).body()
        if (response != null) {
            if (response.code == REQUEST_SUCCESS) {
                keys.addAll(select)
            } else {
                OppoLog.i(TAG, "deleteSelectedFence failed. $response")
            }
        }
        return keys
    }

    /**
     * Copies the body stream into filesDir/FamilyGuard/map/<fileName>.png and returns that full
     * path; an IOException, including a failed open when the folder could not be made, gives an
     * empty string.
     */
    private fun generateFile(image: ResponseBody, fileName: String): String {
        var fileName = fileName
        val stream: InputStream = image.byteStream()
        var out: OutputStream? = null
        val innerPath = (application.filesDir.toString() + File.separator +
                "FamilyGuard" + File.separator + "map" + File.separator)
        val folder = File(innerPath)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        fileName = "$innerPath$fileName.png"
        try {
            out = FileOutputStream(fileName)
            val buffer = ByteArray(BUFFER_SIZE)
            var read: Int
            // read returns -1 at end of stream, and writing only `read` bytes keeps a short last
            // chunk from adding stale buffer bytes.
            while (stream.read(buffer).also { read = it } != -1) {
                out.write(buffer, 0, read)
            }
            return fileName
        } catch (e: IOException) {
            OppoLog.d(TAG, "queryLocMap IOException: e")
        } finally {
            stream.closeSafely()
            out?.closeSafely()
        }
        return ""
    }
}
