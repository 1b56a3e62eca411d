/*
 * Builds one Retrofit client and the OkHttp interceptor chain that every call goes through. init
 * creates the instance, whose constructor sets up Gson, then OkHttp, then Retrofit, and create
 * hands out service proxies from it. On the way out, a request passes the privacy gate, gets
 * device headers, a user-token cookie and a sign header over its plaintext body, and then has its
 * body encrypted. A network failure below that becomes a code-599 response. On the way back, 200
 * bodies are decrypted, a token-expired code triggers one refresh and retry, and the converter
 * parses the JSON and hands any BaseResponse to the helper's block.
 */
package com.heytap.familyguard.common.network

import android.os.Build

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.heytap.familyguard.common.app.AppStatus
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.AppSecretInfo
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.proxy.ThrowableResolver
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.utils.ApkInfoHelper
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.PrivacyUtils
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.clients.IAcAccountClient

import okio.Buffer
import okhttp3.logging.HttpLoggingInterceptor
import java.io.OutputStreamWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit


import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

class ApiService(private val helper: IApiServiceHelper) {

    companion object {

        const val TAG = "ApiService"

        val skip_encrypt_array = listOf<String>()

        const val CONNECT_TIMEOUT = 30L

        // 设置网络请求最大并发数量
        const val MAX_REQUEST = 12

        const val MAX_RESPONSE_SIZE = 262144000

        // 刷新token的等待时间（秒）
        const val TIMEOUT_TOKEN_REFRESH = 5L

        /**
         * Set only by init; instance and create dereference it with !!, so calling either before
         * init throws a NullPointerException.
         */
        private var serviceInstance: ApiService? = null

        @JvmStatic
        fun init(helper: IApiServiceHelper) {
            // A second init replaces the instance, but proxies created earlier stay bound to the
            // Retrofit they came from.
            serviceInstance = ApiService(helper)
        }

        val instance: ApiService
            get() = serviceInstance!!
        /**
         * Every call made through the returned proxy runs the interceptor chain built in
         * initOkhttp.
         */
        fun <T> create(service: Class<T>): T = serviceInstance!!.retrofit.create(service)
    }

    lateinit var retrofit: Retrofit
    lateinit var gson: Gson
    private lateinit var okHttpClient: OkHttpClient

    /**
     * Order matters: initOkhttp hands gson to EncryptInterceptor, and initRetrofit needs
     * okHttpClient, so each lateinit is set before the next step reads it.
     */
    init {
        initGson()
        initOkhttp()
        initRetrofit()

        // BaseResponse 自动识别
        ThrowableResolverFactory.registerThrowableResolver(BaseAPIThrowableResolverFactory())
    }

    private fun initGson() {
        // This gson is the one EncryptInterceptor uses to parse decrypted bodies; Retrofit's
        // converters get a separate plain Gson in initRetrofit, so this adapter does not reach
        // them.
        gson = GsonBuilder().registerTypeAdapter(Map::class.java, InnerTypeAdapter<Any>()).create()
    }

    /**
     * Application interceptors run in the order added, so the sign is computed over the plaintext
     * body before EncryptInterceptor replaces it, and the exception catcher only wraps the calls
     * made below EncryptInterceptor.
     */
    private fun initOkhttp() {
        // 设置打印日志拦截器
        val level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC

        // 设置OkHttpClient拦截器和参数
        val builder = OkHttpClient.Builder()
                .addInterceptor(PrivacyInterceptor())
                .addInterceptor(BaseHeaderInterceptor(helper))
                .addInterceptor { chain ->
                    val requestBuilder: Request.Builder = chain.request().newBuilder()
                    // Reads the token at request time; EncryptInterceptor swaps this cookie for a
                    // fresh one when it retries after a token refresh.
                    requestBuilder.addHeader("cookie", "userToken=${helper.getUserToken()}")
                    chain.proceed(requestBuilder.build())
                }
                .addInterceptor(SignHeaderInterceptor())
                .addInterceptor(EncryptInterceptor(helper::getVaidString, helper::saveUserToken, helper::getUserToken, helper::setTokenDeviceId, gson))
                .addInterceptor { chain ->
                    try {
                        // A failure below this point becomes a synthetic 599 response with a "{}"
                        // body, so EncryptInterceptor sees a non-200 code and passes it up instead
                        // of an exception.
                        chain.proceed(chain.request())
                    } catch (e: Exception) {
                        OppoLog.d(TAG, "http exception message: ${e.message}")
                        Response.Builder()
                                .request(chain.request())
                                .protocol(Protocol.HTTP_1_1)
                                .body(ResponseBody.create(InnerRequestConverter.MEDIA_TYPE, "{}"))
                                .code(599)
                                .message(e.message ?: "")
                                .build()
                    }
                }
                .addNetworkInterceptor(HttpLoggingInterceptor(HttpLogger()).setLevel(level))
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .protocols(listOf(Protocol.HTTP_1_1))
        // 创建OkHttpClient对象
        okHttpClient = builder.build()

        // 设置网络请求最大并发数量
        okHttpClient.dispatcher().setMaxRequests(MAX_REQUEST)
    }

    private fun initRetrofit() {
        // The base URL is read once here, so a later environment switch does not reach this
        // Retrofit until init runs again.
        retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(getBaseUrl())
                .addConverterFactory(InnerConverterFactory.create(Gson(), helper::responseBodyConverterBlock))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
    }

    private fun getBaseUrl(): String {
        return EnvironmentSwitch.environmentBaseUrl
    }

    /**
     * Turns a Retrofit body value into a JSON request body; EncryptInterceptor later reads this
     * plaintext back and encrypts it.
     */
    private class InnerRequestConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>,
    ) : Converter<T, RequestBody> {
        companion object {

            private val UTF_8: Charset = Charset.forName("UTF-8")
            /**
             * Also the content type of the synthetic "{}" bodies built by the privacy gate and the
             * exception catcher.
             */
            val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaTypeOrOctetStream()
        }

        override fun convert(o: T): RequestBody {
            // A String goes out as-is, not JSON-quoted, e.g. the String {"a":1} is sent as those
            // seven characters rather than as a quoted JSON string.
            return if (o is String) {
                RequestBody.create(MEDIA_TYPE, o)
            } else {
                // Other values are written by the adapter into an in-memory UTF-8 buffer; closing
                // the JsonWriter flushes the OutputStreamWriter, so the buffer holds every byte
                // before it is read.
                val buffer = Buffer()
                val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
                val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
                adapter.write(jsonWriter, o)
                jsonWriter.close()
                RequestBody.create(MEDIA_TYPE, buffer.readByteString())
            }
        }

    }

    private class InnerResponseBodyConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>,
        private val block: (BaseResponse<*>?) -> Unit,
    ) : Converter<ResponseBody, T> {
        /**
         * Parses the body with the adapter for the declared return type and reports the result to
         * block, passing a BaseResponse through and anything else as null.
         */
        override fun convert(value: ResponseBody): T? {
            val reader = gson.newJsonReader(value.charStream())
            // use closes the body on every exit, including the early null returns and the thrown
            // JsonIOException.
            return value.use {
                val result: T?
                try {
                    result = adapter.read(reader)
                } catch (e: Exception) {
                    OppoLog.e(TAG, "InnerResponseBodyConverter exception:$e")
                    // A parse failure is logged and yields null from use, so convert returns null
                    // and block is not called for this response.
                    return@use null
                } catch (e: Throwable) {
                    OppoLog.e(TAG, "InnerResponseBodyConverter throwable:$e")
                    return@use null
                }
                // Rejects trailing content, e.g. a body of {}{} fails here after the first object
                // has been read.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
                when (result) {
                    is BaseResponse<*> -> {
                        // Nonzero codes are logged at error level and zero at debug level; in both
                        // cases block then receives the response.
                        if (result.code != 0) {
                            OppoLog.e(
                                TAG,
                                "response error: code:${result.code} msg:${result.message} traceId:${result.traceId}"
                            )
                        } else {
                            OppoLog.d(
                                TAG,
                                "response code:${result.code} msg:${result.message} traceId:${result.traceId}"
                            )
                        }
                        block(result)
                    }
                    else -> {
                        // Non-BaseResponse results still invoke block, with null, so the helper
                        // hears about every successfully parsed body.
                        block(null)
                    }
                }
                result
            }
        }
    }

    /**
     * Supplies the converters for every request and response type, since neither factory method
     * returns null.
     */
    private class InnerConverterFactory(
        private val gson: Gson,
        private val block: (BaseResponse<*>?) -> Unit,
    ) : Converter.Factory() {
        companion object {
            @JvmOverloads
            fun create(gson: Gson? = Gson(), block: (BaseResponse<*>?) -> Unit): InnerConverterFactory {
                // Fails fast with the message "gson == null" when a null Gson is passed.
                return InnerConverterFactory(Objects.requireNonNull<Gson>(gson, "gson == null"), block)
            }
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<Annotation?>,
            methodAnnotations: Array<Annotation?>,
            retrofit: Retrofit,
        ): Converter<*, RequestBody>? {
            val adapter: TypeAdapter<Any?> =
                gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
            return InnerRequestConverter(
                gson, adapter
            )
        }

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit,
        ): Converter<ResponseBody, *>? {
            // The declared type, e.g. BaseResponse<Foo>, picks the adapter, so generic fields are
            // parsed with their real element types.
            val adapter: TypeAdapter<Any?> =
                gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
            return InnerResponseBodyConverter(
                gson, adapter, block
            )
        }

    }

    /**
     * Writes Int, Long, String and Map values as their string form, e.g. 42 becomes the JSON
     * string "42" and a map becomes its toString text. Null writes JSON null, and any other type
     * is logged and nothing is written.
     */
    private class InnerTypeAdapter<T> : TypeAdapter<T>() {
        override fun write(out: JsonWriter, o: T?) {
            if (o == null) {
                OppoLog.i(TAG, "InnerTypeAdapter value is null")
                out.nullValue()
                return
            }
            when (o) {
                is Int,
                is Long,
                is String,
                is Map<*, *>,
                -> {

                }
                else -> {
                    OppoLog.i(TAG, "InnerTypeAdapter value unsupport type")
                    return
                }
            }
            out.value("$o")
        }

        override fun read(`in`: JsonReader): T? {
            return null
        }
    }

    /**
     * Sits behind a network interceptor at BASIC level, so it logs the request and response lines
     * of the traffic as sent, after encryption, without headers or bodies.
     */
    private class HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            OppoLog.d(TAG, "HttpLogger $message")
        }
    }

    /**
     * Encrypts each request body and decrypts 200 responses, and it retries once after a token
     * refresh. The lambdas reach the helper's device-id and token storage.
     */
    private class EncryptInterceptor(
        val getVaidString: (Boolean) -> String,
        val saveUserToken: (String) -> Unit,
        val getUserToken: () -> String,
        val setTokenDeviceId: (String) -> Unit,
        private val gson: Gson,
    ) : Interceptor {
        /**
         * body.string() has already consumed the original body, so the decrypted text must be put
         * back as a fresh body for the converter to read.
         */
        private fun getDecryptedResponse(
            response: Response,
            contentType: MediaType?,
            content: String,
        ): Response {
            return response.newBuilder()
                .body(ResponseBody.create(contentType, content))
                .build()
        }

        /**
         * Starts from the chain's request, so headers set upstream, including sign and cookie, are
         * kept; only the body is replaced and two headers are appended.
         */
        private fun getEncryptedRequest(
            chain: Interceptor.Chain,
            method: String,
            contentType: MediaType?,
            encryptedData: String,
            cipherInfo: String,
        ): Request.Builder {
            return chain.request().newBuilder()
                .method(method, RequestBody.create(contentType, encryptedData))
                .addHeader("cipherInfo", cipherInfo)
                .addHeader("deviceId", getVaidString(true))
        }

        /**
         * Last token obtained by refreshToken; it is shared by every thread that uses this
         * interceptor and persists across calls.
         */
        private var newToken: String? = null

        /**
         * A refresh runs only when no token has been fetched yet or when the caller's token equals
         * the last fetched one. If a thread passes stale token A after another thread already
         * fetched B, B is returned without asking the account client again.
         */
        @Synchronized
        private fun refreshToken(token: String): String? {
            OppoLog.d(TAG, "refreshToken--token")
            if (this.newToken == null || this.newToken == token) {
                val secretInfo: AppSecretInfo = ApkInfoHelper.getAppSecretInfo(
                    BaseApplication.application,
                    EnvironmentSwitch.releaseEnvironment
                )

                // One latch serves both the login callback and the synchronous token read, and it
                // is counted down when either path finishes.
                val latch = CountDownLatch(1)
                // In the foreground an interactive login may be shown; in the background only the
                // stored account token is read.
                if (AppStatus.isApplicationInForeground()) {
                    OppoLog.d(TAG, "refreshToken--reqReSignIn")

                    val accountClient: IAcAccountClient? =
                        secretInfo.appId?.let { AcAccountManager.getClient(it) }
                    accountClient?.login(BaseApplication.context,
                        true,
                        object : AcCallback<AcApiResponse<AcAccountToken>>() {
                            override fun call(response: AcApiResponse<AcAccountToken>) {
                                OppoLog.d(TAG, "refreshToken--login code: ${response.code}")
                                if (response.isSuccess) {
                                    response.data?.let {
                                        // The device id from the login result is saved here, and
                                        // BaseHeaderInterceptor sends it as tokenDeviceId on later
                                        // requests.
                                        setTokenDeviceId(it.deviceId)
                                    }
                                    this@EncryptInterceptor.newToken = response.data?.accessToken
                                }
                                latch.countDown()
                            }
                        })
                } else {
                    OppoLog.d(TAG, "refreshToken--getToken")
                    val accountClient: IAcAccountClient? =
                        secretInfo.appId?.let { AcAccountManager.getClient(it) }
                    // If there is no client or no token result, nothing counts the latch down, so
                    // the wait below runs its full timeout.
                    accountClient?.let { client ->
                        client.accountToken?.let {
                            OppoLog.i(TAG, "refreshToken, code: ${it.code}")
                            if (it.isSuccess) {
                                this@EncryptInterceptor.newToken =
                                    it.data?.accessToken
                            }
                            latch.countDown()
                        }
                    }
                }

                // Waits at most TIMEOUT_TOKEN_REFRESH seconds and ignores whether it timed out;
                // the newToken held at that moment, possibly null or unchanged, is returned.
                latch.await(TIMEOUT_TOKEN_REFRESH, TimeUnit.SECONDS)
            } else {
                OppoLog.d(TAG, "refreshToken--not need refresh token")
            }

            return this.newToken
        }

        /**
         * Requests without a body skip the let block and reach the plain proceed at the end, so
         * only body-carrying calls are encrypted.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val path = request?.url()?.encodedPath()
            // 当前如果path不在加密名单里 直接跳过
            if (skip_encrypt_array.contains(path)) {
                OppoLog.w(TAG, "path = $path not encrypt now, but will support encrypt soon")
                return chain.proceed(chain.request())
            }

            val buffer = Buffer()

            request.body()?.let { requestBody ->
                requestBody.writeTo(buffer)
                // The plaintext is kept so that the retry can encrypt it again under a new
                // session.
                val plaintTextData = buffer.readUtf8()
                buffer.close()

                // 加密参数
                val encryptedRequestParamsBean =
                    EncryptHelper.encrypt(
                        BaseApplication.context,
                        plaintTextData
                    )

                // 加密请求
                var encryptedResponse = chain.proceed(
                    getEncryptedRequest(chain,
                        request.method(),
                        requestBody.contentType(),
                        encryptedRequestParamsBean.encryptedData,
                        encryptedRequestParamsBean.encryptedDataHeader)
                        .build())

                // Only 200 responses are decrypted; any other code, including the 599 from the
                // exception catcher, is returned with its body untouched.
                if (encryptedResponse.code() == 200) {
                    // Decryption uses the session from the same encrypt call that produced this
                    // request, so each response is read with its own request's bean.
                    encryptedResponse.body()?.let { encrypedResponseBody ->
                        val decryptedResponse = EncryptHelper.decrypt(BaseApplication.context,
                            encrypedResponseBody.string(),
                            encryptedRequestParamsBean.session)
                        encryptedResponse =
                            getDecryptedResponse(encryptedResponse,
                                encrypedResponseBody.contentType(),
                                decryptedResponse)
                        // userToken过期
                        val resp = gson.fromJson(decryptedResponse, BaseResponse::class.java)
                        // When the decrypted code is 2004002, a new token is fetched. A null
                        // result leaves the decrypted first response as the answer.
                        if (2004002 == resp.code) {
                            val newToken = refreshToken(getUserToken())
                            if (null != newToken) {
                                // The token is saved first so that getUserToken on the next line,
                                // and the cookie interceptor on later calls, return the new value.
                                saveUserToken(newToken)
                                val credential = "userToken=${getUserToken()}"
                                // 加密重新请求
                                val newEncryptedRequestParamsBean =
                                    EncryptHelper.encrypt(BaseApplication.context,
                                            plaintTextData)

                                // The retry re-encrypts under a fresh session and replaces the
                                // upstream cookie with the new token. It runs only once, so a
                                // second expired code goes back to the caller.
                                encryptedResponse = chain.proceed(getEncryptedRequest(chain,
                                        request.method(),
                                        requestBody.contentType(),
                                        newEncryptedRequestParamsBean.encryptedData,
                                        newEncryptedRequestParamsBean.encryptedDataHeader)
                                        .removeHeader("cookie")
                                        .addHeader("cookie", credential)
                                        .build())
                                // Same rule as the first attempt: only a 200 retry is decrypted,
                                // and other codes pass through as received.
                                if (encryptedResponse.code() == 200) {
                                    encryptedResponse.body()?.let { newEncrypedResponseBody ->
                                        val newDecryptedResponse =
                                                EncryptHelper.decrypt(BaseApplication.context,
                                                        newEncrypedResponseBody.string(),
                                                        newEncryptedRequestParamsBean.session)
                                        encryptedResponse =
                                                getDecryptedResponse(encryptedResponse,
                                                        newEncrypedResponseBody.contentType(),
                                                        newDecryptedResponse)
                                    }
                                }
                            }
                        }
                    }
                }
                return encryptedResponse
            }
            return chain.proceed(chain.request())
        }

    }

    /**
     * 签名拦截器
     */
    private class SignHeaderInterceptor : Interceptor {
        // 签名加密使用
        private fun getBodyStr(request: Request): String {
            // Copies the body into a fresh buffer to read it as text; a request without a body
            // gives an empty string.
            val buffer = Buffer()

            request.body()?.let {
                it.writeTo(buffer)
            }

            val contentType: MediaType? = request.body()?.contentType()

            // The content type's charset wins, with UTF-8 as the fallback both when the type has
            // no charset and when there is no content type.
            val charset: Charset? =
                if (contentType != null) contentType.charset(Charset.forName("UTF-8"))
                else Charset.forName("UTF-8")

            charset?.let {
                buffer.readString(charset)?.let {
                    return it
                }
            }
            return ""
        }

        // 签名加密使用
        private fun getParamsStr(request: Request): String {
            // Joins the first value of each query name with &. For example, ?a=1&a=2&flag&b=3
            // gives a=1&b=3, because the second value of a is dropped and flag has a null value.
            var paramsStr = ""
            val names: Set<String> = request.url().queryParameterNames()
            names.toList().forEach { value ->
                request.url().queryParameterValues(value)
                    .takeIf { it.isNotEmpty() && null != it[0] }
                    ?.let {
                        paramsStr += if (paramsStr.isNotEmpty()) "&" else ""
                        paramsStr += "$value=${it[0]}"
                    }
            }
            return paramsStr
        }

        // 签名加密使用
        private fun getSign(request: Request, timestamp: Long): String {
            // The digest input is body&params&method&path&timestamp&package, lowercased with
            // Locale.ROOT. For example, a POST whose body is {} and which has no query gives
            // "{}&&post&<path>&<timestamp>&com.heytap.familyguard". Any change to the order, the
            // separators or the lowercasing changes the digest.
            val sb = StringBuilder()
            sb.append(getBodyStr(request))
            sb.append("&")
            sb.append(getParamsStr(request))
            sb.append("&")
            sb.append(request.method())
            sb.append("&")
            sb.append(request.url().encodedPath())
            sb.append("&")
            sb.append(timestamp)
            sb.append("&")
            sb.append("com.heytap.familyguard")
            return ApkInfoHelper.getSha256(sb.toString().lowercase(Locale.ROOT))
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val builder: Request.Builder = chain.request().newBuilder()
            builder.addHeader("packageName", "com.heytap.familyguard")
            // One timestamp feeds both the header and the digest input, so the header always
            // matches the value signed; reading the clock twice could make them differ.
            val timestamp = System.currentTimeMillis()
            builder.addHeader("timestamp", "$timestamp")
            builder.addHeader("sign", getSign(chain.request(), timestamp))
            return chain.proceed(builder.build())
        }
    }

    /**
     *  在原有头部信息添加 机型设备等静态信息
     */
    private class BaseHeaderInterceptor(val helper: IApiServiceHelper) : Interceptor {

        /**
         * Values are read from the helper on every request, so a token device id saved by
         * EncryptInterceptor appears on the next call.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder: Request.Builder = chain.request().newBuilder()
            //手机型号
            builder.addHeader("model", OsUtils.phoneModel)
            //系统ota版本，暂时没有，先设置为空
            builder.addHeader("otaVersion", "")
            //色彩版本
            builder.addHeader("colorOSVersion", OsUtils.getOplusOSVersion())
            //android版本号
            builder.addHeader("androidVersion", Build.VERSION.SDK_INT.toString())
            //客户端版本
            builder.addHeader("clientVersionCode", helper.getClientVersionName())
            // VA id
            builder.addHeader("vaId", helper.getVaidString(true))
            // token
            builder.addHeader("tokenDeviceId", helper.getTokenDeviceId())
            return chain.proceed(builder.build())
        }
    }

    /**
     * 隐私政策拦截器
     */
    private class PrivacyInterceptor : Interceptor {
        /**
         * As the first interceptor, it short-circuits everything below, so a request without
         * consent gets no headers, signing, encryption or network access.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            //如果未同意隐私协议，拦截网络请求，自定义响应状态码和Message
            if (PrivacyUtils.checkPrivacyPolicy()) {
                return chain.proceed(chain.request())
            } else {
                OppoLog.e(TAG, "PrivacyInterceptor don't agree privacy")
                // Code 5999 with a "{}" body marks the refusal; Retrofit treats codes outside
                // 200–299 as error responses and does not run the response converter on them.
                val response: Response = Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .body(ResponseBody.create(InnerRequestConverter.MEDIA_TYPE, "{}"))
                    .code(5999)
                    .message("don't agree privacy")
                    .build()
                return response
            }
        }
    }

    /**
     * Registered in the ApiService constructor, so throwables for calls declared as
     * retrofit2.Response<...> turn into successful responses.
     */
    private class BaseAPIThrowableResolverFactory :
        ThrowableResolver.Factory<retrofit2.Response<*>> {
        inner class Resolver : ThrowableResolver<retrofit2.Response<*>> {
            override fun resolve(throwable: Throwable?): retrofit2.Response<*> {
                // Any throwable, or null, becomes a success wrapping a BaseResponse built from -1
                // and the message, so callers see a code instead of an exception.
                return retrofit2.Response.success(BaseResponse<Any>(-1,
                    throwable?.message))
            }
        }

        override fun create(type: Type): ThrowableResolver<retrofit2.Response<*>>? {
            // Only a parameterized type whose raw type is retrofit2.Response gets a resolver; a
            // bare Class or any other type yields null.
            return (type as? ParameterizedType)?.let {
                if (it.rawType == retrofit2.Response::class.java) {
                    Resolver()
                } else {
                    null
                }
            }
        }

    }
}
