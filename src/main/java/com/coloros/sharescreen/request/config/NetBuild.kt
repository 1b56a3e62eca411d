/*
 * Builds one shared network client and sends each request as an AES-encrypted, RSA-keyed and
 * signed payload to server endpoints for apply, SMS, token, result upload and result polling.
 * Callers get the instance from getInstance, call init once to build the OkHttp client, Retrofit
 * service and Gson, and then call a request method. Each request method validates its map through
 * checkParams, which also encrypts and signs it. sendRequest or the polling loop in getResult then
 * posts it, decodes the reply and reports the outcome through handleResponse. Live subscriptions
 * are tracked in one CompositeDisposable, and getResult polls on a single scheduled executor that
 * any later getResult call shuts down.
 */
package com.coloros.sharescreen.request.config

import android.os.Looper
import android.text.TextUtils

import androidx.annotation.VisibleForTesting

import com.coloros.sharescreen.common.utils.DuidUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.StorageUtils
import com.coloros.sharescreen.request.RequestApplication
import com.coloros.sharescreen.request.RequestPrefs
import com.coloros.sharescreen.request.config.converter.GosnTypeAdapter
import com.coloros.sharescreen.request.model.bean.AssistanceApply
import com.coloros.sharescreen.request.model.bean.AssistanceMsgVerify
import com.coloros.sharescreen.request.model.bean.BaseResponse
import com.coloros.sharescreen.request.model.bean.GetResult
import com.coloros.sharescreen.request.model.bean.SdkApplyInfo
import com.coloros.sharescreen.request.model.bean.SendSmsMessage
import com.coloros.sharescreen.request.model.bean.UploadResult
import com.coloros.sharescreen.request.model.bean.WebRtcToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.converter.gson.GsonConverterFactory
import callback.ResultCallback

import cipher.AesCipher
import cipher.RsaCipher

import cloudconfig.CloudConfig
import cloudconfig.CloudConfigStore

import interceptor.CacheInterceptor

import secret.SecretUtil

import service.INetRequestService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Build and initialize request, [getInstance] is the main entry for network request.
 */
class NetBuild {

    /**
     * Holds the in-flight subscriptions from sendRequest and getResult; handleResponse removes
     * each one when its outcome is delivered, and CompositeDisposable.remove also disposes it.
     */
    private lateinit var mDisposable: CompositeDisposable
    /**
     * Created in init from mRetrofit; every request goes through its sendRequest with the
     * encrypted JSON, sign and timestamp taken from checkParams.
     */
    lateinit var iNetRequestService: INetRequestService
    /**
     * Assigned in init; like the other lateinit fields it throws
     * UninitializedPropertyAccessException if read before init has run.
     */
    lateinit var appSecret: String
    private lateinit var mRetrofit: Retrofit
    /**
     * Serializes the caller's param map and the encrypted envelope in checkParams; replies are
     * parsed with a fresh Gson instance instead.
     */
    private lateinit var mGson: Gson
    /**
     * The poll executor of the most recent getResult call; a new call shuts this one down first,
     * so only one poll per instance keeps scheduling ticks, and cancelSchedule stops it.
     */
    private var executor: ScheduledExecutorService? = null

    /**
     * Accepts null and an already stopped executor; shutdownNow stops future ticks and interrupts
     * a running one, but requests already sent stay subscribed.
     */
    private fun unScheduleTask(service: ScheduledExecutorService?) {
        LogUtils.d("NetBuild", "cancelSchedule interval, executor:$service")
        service?.shutdownNow()
    }

    /**
     * The field is not cleared, so a repeated call just repeats shutdownNow, and a call before any
     * getResult does nothing.
     */
    fun cancelSchedule() {
        LogUtils.d("NetBuild", "cancelSchedule, executor:$executor")
        unScheduleTask(executor)
    }

    /**
     * Request apply of the SDK.
     * @param baseMap requires [vaId] [observerUserId] [clientUserId] [isMaster] [packageName]
     * @param callback done receive result or error
     */
    fun sdkApply(baseMap: Map<String, Any>, callback: ResultCallback<SdkApplyInfo>) {
        // Only the isMaster value is logged as is, while the ids are logged as non-blank flags; an
        // empty map skips logging and is then rejected by checkParams with -1.
        if (baseMap.isNotEmpty()) {
            val paramVaid = ParamUtil.stringOrDefault(baseMap["vaId"], "")
            val paramSrcid = ParamUtil.stringOrDefault(baseMap["observerUserId"], "")
            val paramDestid = ParamUtil.stringOrDefault(baseMap["clientUserId"], "")
            val paramIsMaster = ParamUtil.stringOrDefault(baseMap["isMaster"], "")
            LogUtils.i(
                "NetBuild", "sdkApply--- params paramIsMaster=$paramIsMaster, " +
                    "${paramVaid.isNotBlank()}, ${paramSrcid.isNotBlank()}, ${paramDestid.isNotBlank()}"
            )
        }
        // Keys are checked in list order and only the first blank one is reported, as -2;
        // checkParams has already called the callback on any failure, so returning is enough.
        val checkResult = checkParams(baseMap, callback, listOf("vaId", "observerUserId", "clientUserId", "isMaster", "packageName"))
        if (!checkResult.success) {
            return
        }
        sendRequest("/assistance/gather/observer/apply", checkResult, callback, SdkApplyInfo())
    }

    fun downloadData(baseMap: Map<String, Any>, callback: ResultCallback<CloudConfig>) {
        // With no required keys, only an empty map (-1) or a failed signature (-3) can stop this
        // request.
        val checkResult = checkParams(baseMap, callback, emptyList())
        if (!checkResult.success) {
            return
        }
        // The lambda runs only after the callback, and only when the code is 0 and the decoded
        // CloudConfig is non-null, persisting it through CloudConfigStore.
        sendRequest("/cloudStorage/downloadData", checkResult, callback, CloudConfig()) {
            CloudConfigStore.save(StorageUtils.getContext(), it)
        }
    }

    /**
     * Message send request.
     * @param baseMap requires [vaId] [srcMobile] [targetMobile] [roomInfoLink] [shortLink]
     * @param callback done receive result or error
     */
    fun sendSmsMessage(baseMap: Map<String, Any>, callback: ResultCallback<SendSmsMessage>) {
        val checkResult = checkParams(baseMap, callback, listOf("vaId", "srcMobile", "targetMobile", "roomInfoLink", "shortLink"))
        if (!checkResult.success) {
            return
        }
        sendRequest("/assistance/observer/sendSmsMessage", checkResult, callback, SendSmsMessage())
    }

    /**
     * Assist apply request.
     * @param baseMap requires [vaId] [srcMobile] [targetMobile] [isMaster]
     * @param callback done receive result or error
     */
    fun assistApply(baseMap: Map<String, Any>, callback: ResultCallback<AssistanceApply>) {
        if (baseMap.isNotEmpty()) {
            val paramSrcid = ParamUtil.stringOrDefault(baseMap["srcMobile"], "")
            val paramDestid = ParamUtil.stringOrDefault(baseMap["targetMobile"], "")
            val paramIsMaster = ParamUtil.stringOrDefault(baseMap["isMaster"], "")
            LogUtils.i(
                "NetBuild", "assistApply--- params paramIsMaster=$paramIsMaster, ${paramSrcid.isNotBlank()}, ${paramDestid.isNotBlank()}"
            )
        }
        // vaId is required here even though it is not logged above.
        val checkResult = checkParams(baseMap, callback, listOf("vaId", "srcMobile", "targetMobile", "isMaster"))
        if (!checkResult.success) {
            return
        }
        sendRequest("/assistance/observer/apply", checkResult, callback, AssistanceApply())
    }

    /**
     * Msg verify and get connect info.
     * @param baseMap requires [roomInfoLink]
     * @param callback done receive result or error
     */
    fun sendMsgVerify(baseMap: Map<String, Any>, callback: ResultCallback<AssistanceMsgVerify>) {
        // Only roomInfoLink is required, but any other keys in the map are still encrypted and
        // sent, since checkParams serializes the whole map.
        val checkResult = checkParams(baseMap, callback, listOf("roomInfoLink"))
        if (!checkResult.success) {
            return
        }
        sendRequest("/assistance/client/msgVerify", checkResult, callback, AssistanceMsgVerify())
    }

    /**
     * Request webrtc token
     * @param baseMap requires [vaId] [webRtcUserId]
     * @param callback done receive result or error
     */
    fun requestRtcToken(baseMap: Map<String, Any>, callback: ResultCallback<WebRtcToken>) {
        if (baseMap.isNotEmpty()) {
            val paramVaid = ParamUtil.stringOrDefault(baseMap["vaId"], "")
            val paramUsrid = ParamUtil.stringOrDefault(baseMap["webRtcUserId"], "")
            LogUtils.i("NetBuild", "requestRtcToken--- params paramVaid.isNotBlank=${paramVaid.isNotBlank()}" + ", paramUsrid.isNotBlank=${paramUsrid.isNotBlank()}")
        }
        val checkResult = checkParams(baseMap, callback, listOf("vaId", "webRtcUserId"))
        if (!checkResult.success) {
            return
        }
        sendRequest("/rtc/token", checkResult, callback, WebRtcToken())
    }

    /**
     * Assist upload result.
     * @param baseMap requires [instructionId] [status], plus [vaId] when [withId] is set, else [packageName]
     * @param callback done receive result or error
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun uploadResult(baseMap: Map<String, Any>, callback: ResultCallback<UploadResult>, withId: Boolean? = null) {
        // Example: withId = false with a map lacking vaId fails with -2 before any request is
        // sent; withId = null needs packageName instead of vaId.
        val keyList: List<String>
        val url: String
        if (true == withId) { // true: observer route, false: client route, null: instruction route
            keyList = listOf("vaId", "instructionId", "status")
            url = "/assistance/observer/uploadResult"
        } else if (false == withId) {
            keyList = listOf("vaId", "instructionId", "status")
            url = "/assistance/client/uploadResult"
        } else {
            keyList = listOf("instructionId", "status", "packageName")
            url = "/assistance/instruction/uploadResult"
        }
        val checkResult = checkParams(baseMap, callback, keyList)
        if (!checkResult.success) {
            return
        }
        sendRequest(url, checkResult, callback, UploadResult())
    }

    fun uploadResultCommon(baseMap: Map<String, Any>, callback: ResultCallback<UploadResult>) {
        // Only non-blank flags are logged, never the values themselves.
        if (baseMap.isNotEmpty()) {
            val paramInstructionId = ParamUtil.stringOrDefault(baseMap["instructionId"], "")
            val paramStatus = ParamUtil.stringOrDefault(baseMap["status"], "")
            val paramPackageName = ParamUtil.stringOrDefault(baseMap["packageName"], "")
            LogUtils.i(
                "NetBuild",
                "uploadResultCommon--- params ${paramInstructionId.isNotBlank()}, ${paramStatus.isNotBlank()}, ${paramPackageName.isNotBlank()}"
            )
        }
        // without vaId, goes through the instruction route
        uploadResult(baseMap, callback)
    }

    /**
     * Assist request get result, polled at a fixed delay.
     * @param baseMap requires [instructionId], plus [vaId] when [withId] is set, else [packageName]
     * @param callback done receive result or error
     * @param ignoreStatusList 状态，直到在此列表中，才会停止轮询
     * @param intervalMillis 轮询时，查询间隔
     * @param times 轮询次数
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getResult(
        baseMap: Map<String, Any>,
        callback: ResultCallback<GetResult>,
        ignoreStatusList: List<Int>,
        intervalMillis: Long,
        times: Int,
        withId: Boolean? = null
    ) {
        // Same routing as uploadResult: true and false need vaId and pick the observer or client
        // path, while null needs packageName and the instruction path.
        val keyList: List<String>
        val url: String
        if (true == withId) {
            keyList = listOf("vaId", "instructionId")
            url = "/assistance/observer/getResult"
        } else if (false == withId) {
            keyList = listOf("vaId", "instructionId")
            url = "/assistance/client/getResult"
        } else {
            keyList = listOf("instructionId", "packageName")
            url = "/assistance/instruction/getResult"
        }
        val checkResult = checkParams(baseMap, callback, keyList)
        if (!checkResult.success) {
            return
        }
        // State shared by every tick of this poll: tryTimes counts ticks, netErrorTimes counts
        // failed requests for logging, and disposable holds the latest tick's subscription.
        var tryTimes = 0
        var netErrorTimes = 0
        var disposable: Disposable? = null
        // Captures this call's executor, so ending this poll never shuts down one created by a
        // later getResult call, which overwrites the executor field.
        var pollExecutor: ScheduledExecutorService? = null
        val instructionId = ParamUtil.stringOrDefault(baseMap["instructionId"], "")
        LogUtils.d("NetBuild", "getResult--- interval=$intervalMillis, times=$times")

        // Runs on the executor thread once per tick; the request itself runs on a new thread and
        // its reply is handled on the main thread.
        fun runRequest() {
            LogUtils.d("NetBuild", "runRequest--- [$instructionId]")
            // Example with times = 3: ticks 1 to 3 send requests, and if none of their replies
            // ended the poll, tick 4 reports -4 from the executor thread rather than the main
            // thread.
            if (++tryTimes > times) {
                // With times 1 the single response has already ended the query; later ticks
                // return here with no callback.
                if (times == 1) { // 无需轮询，直接返回
                    LogUtils.i("NetBuild", "getResult times 1, return.")
                    return
                }
                LogUtils.w("NetBuild", "getResult query timeout")
                // 失败
                unScheduleTask(pollExecutor)
                handleResponse(callback, BaseResponse(-4, "getResult query timeout", GetResult()), disposable)
                return
            }
            var code = -1
            var message = "request exception!(local)"
            // Each tick sends a new request without waiting for the previous reply, so with a
            // short interval several requests can be in flight at once.
            disposable = iNetRequestService.sendRequest(url, checkResult.json, checkResult.sign, checkResult.ts)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val result: BaseResponse<GetResult>
                    // Empty data or a decode failure leaves code -1, which ends the poll as a
                    // failure.
                    if (null != response && !TextUtils.isEmpty(response.data)) {
                        result = try {
                            val statue = Gson().fromJson(SignUtil.de(response.data), GetResult::class.java)
                            BaseResponse(response.code, response.msg, statue)
                        } catch (e: Exception) {
                            LogUtils.e("NetBuild", "getResult| ${e.message}")
                            BaseResponse(code, message, GetResult())
                        }
                    } else {
                        result = BaseResponse(code, message, GetResult())
                    }
                    LogUtils.d(
                        "NetBuild",
                        "getResult|request|call#" + "isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()) + ", onSuccess: code:${response?.code}" + " | [${instructionId}]"
                    )
                    val status = result.data?.status
                    // 存在这些状态，则终止网络请求，并返回结果; a single query returns its one answer
                    if (0 != result.code || times == 1 || (status != null && ignoreStatusList.contains(status))) {
                        unScheduleTask(pollExecutor)
                        handleResponse(callback, result, disposable)
                    }
                }, { throwable ->
                    netErrorTimes++
                    LogUtils.d("NetBuild", "getResult|request|call#" + "onFailed:code:$code, message:$message, netErrorTimes:$netErrorTimes | [${instructionId}]")
                    throwable?.let { LogUtils.d("NetBuild", "getResult|contain error:${it.message}") }
                    // 网络问题，直接参与轮询，直到轮询结束，返回结果
                    if (times == 1) {
                        unScheduleTask(pollExecutor)
                        handleResponse(callback, BaseResponse(code, message, GetResult()), disposable)
                    }
                })
            // Tracked so that handleResponse can remove it; a tick whose reply does not end the
            // poll stays in mDisposable.
            mDisposable.add(disposable!!)
        }

        try {
            // Stops any earlier poll from this instance before starting a new one.
            unScheduleTask(executor)
            executor = Executors.newSingleThreadScheduledExecutor()
            pollExecutor = executor
            LogUtils.d("NetBuild", "new  executor $executor ")
            // The first tick runs at once, and later ticks start intervalMillis after the previous
            // runRequest returns; scheduleWithFixedDelay rejects a delay of zero or less, which
            // lands in the catch as -5.
            executor?.scheduleWithFixedDelay({ runRequest() }, 0L, intervalMillis, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            unScheduleTask(executor)
            LogUtils.e("NetBuild", "getResult Exception $e")
            callback.onFailed(-5, "getResult Exception")
        }

    }

    /**
     * Builds the http client used for requests.
     */
    @VisibleForTesting
    fun initClient(): OkHttpClient {
        LogUtils.d("NetBuild", "initClient()")
        // HeaderInterceptor sets the configured headers before CacheInterceptor, which receives a
        // CookieStore; the logger is a network interceptor, so it sees requests as sent on the
        // wire.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor)
            .addInterceptor(CacheInterceptor(CookieStore(), null))
            .addNetworkInterceptor(
                HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                    private val STRING_START = "<--"
                    private val STRING_END = "END"

                    override fun log(message: String?) {
                        message?.let {
                            // In OkHttp's log format, response lines start with "<--" and the body
                            // ends with "<-- END HTTP", so this keeps the response status line and
                            // drops request lines, headers and most body lines, with the base URL
                            // masked as "**".
                            if (it.contains(STRING_START) && !it.contains(STRING_END)) {
                                val url = baseUrl()
                                val replaceUrl = it.replace(url, "**")
                                LogUtils.d("NetBuild", "ss_logger= $replaceUrl")
                            }
                        }
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY)//枚举 请求信息级别
            )//添加拦截器
            .connectTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()
        return okHttpClient
    }

    /**
     * The server set for this run (the base-URL system property that the stand-in server sets)
     * comes first.
     */
    private fun baseUrl(): String {
        // Falls back to the fixed default URL when the system property is unset.
        return System.getProperty("familyguard.baseUrl") ?: "https://api.example"
    }

    /**
     * require init client, load [RequestConfig].
     */
    fun init() {
        // The coroutine is not awaited: the DUID is fetched only when none is stored, and
        // RequestConfig.load may finish after init returns, so HeaderInterceptor sees whatever has
        // loaded by request time.
        GlobalScope.launch(Dispatchers.IO) {
            LogUtils.d("NetBuild", "init() RequestPrefs.spSrcMobile.isNotBlank = ${RequestPrefs.spSrcMobile.isNotBlank()}")
            LogUtils.d("NetBuild", "init() RequestPrefs.spToken.isNotBlank = ${RequestPrefs.spToken.isNotBlank()}")
            if (TextUtils.isEmpty(RequestPrefs.spDuid)) {
                RequestPrefs.spDuid = DuidUtil.instance.getDuid(RequestApplication.getAppContext())
            }
            LogUtils.d("NetBuild", "init() RequestPrefs.spDuid.isNotBlank = ${RequestPrefs.spDuid.isNotBlank()}")
            RequestConfig.load()
        }
        // Everything below runs on the caller thread and must finish before any request method is
        // called, since those methods read the lateinit fields.
        val httpClient = initClient()
        appSecret = SecretUtil.getAppSecret("com.coloros.sharescreen")
        mDisposable = CompositeDisposable()
        mRetrofit = Retrofit.Builder()
            .client(httpClient)
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        mGson = GsonBuilder()
            .registerTypeAdapter(Map::class.java, GosnTypeAdapter<Map<String, Any>>())
            .create()
        iNetRequestService = mRetrofit.create<INetRequestService>(INetRequestService::class.java)
    }

    /**
     * Always takes the instruction route, so the map needs instructionId and packageName.
     */
    fun getResultPolling(baseMap: Map<String, Any>, callback: ResultCallback<GetResult>, ignoreStatusList: List<Int>, intervalMillis: Long, times: Int) {
        getResult(baseMap, callback, ignoreStatusList, intervalMillis, times)
    }

    // default check utils: encrypts the params with a random AES key and signs them
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun <T> checkParams(params: Map<String, Any>, callback: ResultCallback<T>, keyList: List<String>): CheckParamResult {
        // Starts with success false, which is what each failure path returns after calling
        // callback.onFailed.
        val checkParamResult = CheckParamResult()
        // Checked before the keys, so an empty map fails with -1 even when keyList is empty.
        if (params.isEmpty()) {
            LogUtils.e("NetBuild", "empty map params")
            callback.onFailed(-1, "empty map params")
            return checkParamResult
        }
        for (key in keyList) {
            if (ParamUtil.stringOrDefault(params[key], "").isBlank()) {
                LogUtils.e("NetBuild", "empty params")
                callback.onFailed(-2, "empty params")
                return checkParamResult
            }

        }
        // The whole map, including keys not in keyList, becomes the plaintext; a fresh AES key per
        // call encrypts it, and that key is itself RSA-encrypted into the aesKey field.
        val origin = mGson.toJson(params)
        val aesKey = AesCipher.randomKey()
        val base64 = AesCipher.encrypt(aesKey, origin)
        val baseMap = mutableMapOf<String, String>()
        baseMap["aesKey"] = RsaCipher.encrypt(aesKey)
        baseMap["data"] = base64
        val ts = ParamUtil.timestamp()
        // The sign covers the aesKey and data entries together with the timestamp, and the same ts
        // is sent alongside it.
        val sign = SignUtil.sign(baseMap, ts)
        if (TextUtils.isEmpty(sign)) {
            LogUtils.e("NetBuild", "error sign params")
            callback.onFailed(-3, "error sign params")
            return checkParamResult
        }
        val baseJson = mGson.toJson(baseMap)
        // Fills in the same instance and returns it, so callers see success true together with the
        // envelope JSON, sign and ts.
        return checkParamResult.update(true, aesKey, baseJson, ts, sign)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    data class CheckParamResult(var success: Boolean = false, var aesKey: String = "", var json: String = "", var ts: Int = 0, var sign: String = "") {

        fun update(success: Boolean, aesKey: String, json: String, ts: Int, sign: String): CheckParamResult {
            this.success = success
            this.aesKey = aesKey
            this.json = json
            this.ts = ts
            this.sign = sign
            return this
        }
    }

    // default handle data utils
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun <T : Any> sendRequest(
        url: String,
        d: CheckParamResult,
        g: ResultCallback<T>,
        e: T,
        f: ((T) -> Unit)? = null
    ) {
        var disposable: Disposable? = null
        var code = -1
        var message = "request exception!(local)"
        // Subscribes on a new thread and delivers the reply or error on the main thread.
        disposable = iNetRequestService.sendRequest(url, d.json, d.sign, d.ts)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                var result = BaseResponse(code, message, e)
                if (null != response && !TextUtils.isEmpty(response.data)) {
                    try {
                        // The data is decoded with SignUtil.de and parsed into the runtime class
                        // of e, so e fixes the reply type.
                        val data = Gson().fromJson(SignUtil.de(response.data), e.javaClass)
                        result = BaseResponse(response.code, response.msg, data)
                    } catch (ex: Exception) {
                        LogUtils.e("NetBuild", "sendRequest| ${ex.message}")
                    }
                } else if (null != response) {
                    // A reply without data keeps its own code and message but carries the empty
                    // instance e.
                    result = BaseResponse(response.code, response.msg, e)
                }
                // The callback comes first; the extra step f runs afterwards and only on code 0.
                handleResponse(g, result, disposable)
                if (0 == result.code) {
                    result.data?.let { f?.invoke(it) }
                }
            }, { throwable ->
                throwable?.let { LogUtils.d("NetBuild", "sendRequest|contain error:${it.message}") }
                // Every transport error is reported as -1 with the local message.
                handleResponse(g, BaseResponse(code, message, e), disposable)
            })
        mDisposable.add(disposable)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun <T> handleResponse(callback: ResultCallback<T>, response: BaseResponse<T>?, disposable: Disposable?) {
        disposable?.let { mDisposable.remove(it) }
        // Each call ends in exactly one callback: onFailed with -1 for null, onSuccess with the
        // data for code 0, or else onFailed with the server code and message.
        if (null == response) {
            callback.onFailed(-1, "response null")
            return
        }
        if (0 == response.code) {
            callback.onSuccess(response.data)
        } else {
            callback.onFailed(response.code, response.msg)
        }
    }


    /**
     * Added as an application interceptor in initClient; header replaces any header with the same
     * name, and the method and body pass through unchanged.
     */
    object HeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()
            val headers = RequestConfig.getHeaders()
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            builder.method(request.method(), request.body())
            return chain.proceed(builder.build())
        }
    }

    /**
     * Sends the same two cookies with every request, one built from "source" and "1" and one from
     * the stored RequestPrefs.spToken. Cookies in responses are discarded.
     */
    class CookieStore : CookieJar {

        /**
         * The token is read from RequestPrefs on each request, so a new spToken applies to the
         * next one; both cookies take the request host as their domain.
         */
        override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
            val lists = ArrayList<Cookie>()
            val cookieSource = Cookie.Builder().name("source").value("1")
                .domain(url.host()).build()
            val cookieToken = Cookie.Builder().name("otoken").value(RequestPrefs.spToken)
                .domain(url.host()).build()
            lists.add(cookieSource)
            lists.add(cookieToken)
            return lists
        }

        override fun saveFromResponse(url: HttpUrl, cookies: MutableList<Cookie>) {
            // no need
        }
    }

    companion object {
        @Volatile
        private var instance: NetBuild? = null

        fun getInstance(): NetBuild {
            return instance ?: synchronized(this) {
                instance ?: NetBuild().apply {
                    instance = this
                }
            }
        }
    }

}
