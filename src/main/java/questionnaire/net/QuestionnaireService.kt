/*
 * Fetches an anti-fatigue strategy and space content through one Retrofit API that is built
 * lazily. For either fetch, a builder first assembles the request body and serializes it to JSON
 * with Gson. buildSignedHeader then hashes that JSON together with the app id, the secret and a
 * timestamp in seconds, and puts the digest in the "sign" header. Both fetch methods block the
 * calling thread through execute() and return null when any exception is thrown. The space data
 * request lists the services from CdpDataProcessor's cache, or from its repository when the cache
 * is null or empty.
 */
package questionnaire.net

import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.oplus.questionnaire.data.bean.AntiFatigueRequestBody
import com.oplus.questionnaire.data.bean.AntiFatigueResponse
import com.oplus.questionnaire.data.bean.SpaceDataRequestBody
import com.oplus.questionnaire.data.bean.SpaceDataResponse
import config.ServerConfig
import java.security.MessageDigest
import java.util.Locale
import network.NetworkConfig
import questionnaire.DeviceInfo
import questionnaire.QuestionnaireLog
import questionnaire.cdp.CdpDataProcessor
import questionnaire.util.getOpenId
import questionnaire.util.getVersionCode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object QuestionnaireService {

    /**
     * Built on first use, so the base URL is read from ServerConfig only once, when the first
     * request is made.
     */
    private val api by lazy {
        Retrofit.Builder()
            .baseUrl(ServerConfig.getBaseUrl())
            .client(NetworkConfig.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(QuestionnaireApi::class.java)
    }

    /**
     * 请求反打扰策略
     * @return AntiFatigueResponse? 策略响应，请求失败返回 null
     */
    fun fetchAntiFatigueStrategy(
        context: Context,
        appId: String,
        appSecret: String
    ): AntiFatigueResponse? {
        // execute() is synchronous, and body() gives null for a non-2xx response, so null means
        // either a failed call or an error status.
        return try {
            val (requestBody, headers) = buildAntiFatigueRequest(appId, context, appSecret)
            api.getAntiFatigueStrategy(
                appId,
                ServerConfig.getCdpMode(),
                headers,
                requestBody
            )
                .execute()
                .body()
        } catch (e: Exception) {
            QuestionnaireLog.error("HttpService", "getStrategyFromServer has error -> $e")
            null
        }
    }

    /**
     * 构建反打扰策略请求参数
     */
    fun buildAntiFatigueRequest(
        appId: String,
        context: Context,
        appSecret: String
    ): Pair<AntiFatigueRequestBody, HashMap<String, String>> {
        // If the label lookup fails, appName falls back to an empty string so the request can
        // still be built.
        val appName = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
                .applicationInfo.loadLabel(context.packageManager).toString()
        } catch (e: Exception) {
            QuestionnaireLog.error("b", e.message)
            ""
        }
        val version: String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            QuestionnaireLog.error("b", e.message)
            ""
        }
        val versionCode = getVersionCode(context)
        // This timestamp is in milliseconds, while the header's ts is in seconds.
        val ts = System.currentTimeMillis().toString()

        val requestBody = AntiFatigueRequestBody(
            "030301",
            appId,
            appName,
            version,
            versionCode,
            ts
        )
        val jsonStr = Gson().toJson(requestBody)
        // openId and contentCategory are null here, so both go into the header as empty strings.
        val header = buildSignedHeader(context, jsonStr, null, appId, appSecret, null)
        return Pair(requestBody, header)
    }

    /**
     * 拉取空间数据
     * @return SpaceDataResponse? 空间数据响应，请求失败返回 null
     */
    fun fetchSpaceData(
        context: Context,
        appId: String,
        appSecret: String,
        openId: String?,
        contentCategory: String?
    ): SpaceDataResponse? {
        return try {
            // This builder returns headers first and the body second, the opposite order from
            // buildAntiFatigueRequest.
            val (headers, body) = buildSpaceDataRequest(context, appId, appSecret, openId, contentCategory)
            api.getSpaceData(
                appId,
                ServerConfig.getCdpMode(),
                headers,
                body
            )
                .execute()
                .body()
        } catch (e: Exception) {
            QuestionnaireLog.error("HttpService", "getStrategyFromServer has error -> $e")
            null
        }
    }

    @VisibleForTesting
    fun buildSpaceDataRequest(
        context: Context,
        appId: String,
        appSecret: String,
        openId: String?,
        contentCategory: String?
    ): Pair<HashMap<String, String>, SpaceDataRequestBody> {
        QuestionnaireLog.debug("HttpService", "getQuestionnairesFromServer ouid =$openId")
        // The repository behind repositoryLazy is created only on this fallback, when the cache
        // holds no entries.
        val spaceDataEntityList =
            if (CdpDataProcessor.spaceDataCache.isNullOrEmpty()) {
                CdpDataProcessor.repositoryLazy.value.getSpaceDataList()
            } else {
                CdpDataProcessor.spaceDataCache
            }
        // With no stored entries, the body has only the fixed event type, with no service list and
        // no timestamp.
        val requestBody = if (spaceDataEntityList.isNullOrEmpty()) {
            SpaceDataRequestBody("030301", null, null)
        } else {
            val serviceIdToVersionList = mutableListOf<SpaceDataRequestBody.ServiceInfo>()
            for (data in spaceDataEntityList) {
                serviceIdToVersionList.add(
                    SpaceDataRequestBody.ServiceInfo(
                        serviceId = data.serviceId.toString(),
                        version = data.version
                    )
                )
            }
            // eventType and timestamp come from the first entry only. A timestamp such as "abc"
            // that is not numeric becomes null through toLongOrNull.
            SpaceDataRequestBody(
                eventType = spaceDataEntityList[0].moduleId,
                serviceIdToVersion = serviceIdToVersionList,
                timestamp = spaceDataEntityList[0].timestamp.toLongOrNull(),
            )
        }

        // The signature covers this exact Gson output of requestBody, and requestBody is the
        // object returned with it.
        val jsonStr = Gson().toJson(requestBody)
        val pair = Pair(requestBody, jsonStr)
        return Pair(
            buildSignedHeader(
                context,
                pair.component2(),
                openId,
                appId,
                appSecret,
                contentCategory
            ), pair.component1()
        )
    }

    /**
     * 构建带签名的请求头
     */
    fun buildSignedHeader(
        appContext: Context,
        jsonStr: String,
        openId: String?,
        appId: String,
        appSecret: String,
        contentCategory: String?
    ): HashMap<String, String> {
        // Seconds since the epoch. The same value goes in the ts header and in the signed string.
        val ts = (System.currentTimeMillis() / 1000).toString()
        val map = hashMapOf<String, String>()
        map.apply {
            put("ts", ts)
            put("oplusOSVersion", DeviceInfo.getRomInfo())
            put("androidVersion", DeviceInfo.androidVersion.value)
            put("model", DeviceInfo.productName.value)
            // clientVersionCode and appVersion hold the same version code.
            put("clientVersionCode", getVersionCode(appContext).toString())
            put("clientPackage", appContext.packageName)
            put("appId", appId)
            put("openId", openId ?: "")
            // An empty placeholder, replaced once the digest is computed below.
            put("sign", "")
            put("brand", Build.BRAND ?: "")
            put("uLang", Locale.getDefault().language)
            put("otaVersion", DeviceInfo.otaVersion.value)
            put("appVersion", getVersionCode(appContext).toString())
            // The secret stays in the returned header map and is left out only of the debug log
            // below.
            put("secret", appSecret)
            put("contentCategory", contentCategory ?: "")
            // last character of the open id, empty when there is none
            put(
                "endNum",
                getOpenId(appContext)?.takeIf { it.isNotEmpty() }?.last()?.toString() ?: ""
            )
        }
        QuestionnaireLog.debug("BuildHeader", "header -> ${map.filterKeys { it != "secret" }}")
        // With jsonStr {"a":1}, appId x, secret s and ts 100, the signed input is {"a":1}&x=s&100.
        val str = StringBuffer().append(jsonStr).append("&").append(appId).append("=")
            .append(appSecret).append("&").append(map["ts"]).toString()
        // The 32-byte SHA-256 digest of the UTF-8 bytes becomes a 64-character lowercase hex
        // string. Each byte, negative ones included, is written as two hex digits.
        map["sign"] = MessageDigest.getInstance("SHA-256").digest(str.toByteArray())
            .joinToString("") {
                String.format("%02x", it)
            }
        return map
    }
}
