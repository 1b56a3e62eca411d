package interceptor

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the cookie jar's cookies (and any extra headers) with each request, and hands the
 * response's cookies back to the jar.
 */
class CacheInterceptor(
    private val cookieJar: CookieJar,
    private val extraHeaders: Map<String, String>?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val cookies = cookieJar.loadForRequest(request.url())
        if (cookies.isNotEmpty()) {
            builder.header("Cookie", cookies.joinToString("; ") { "${it.name()}=${it.value()}" })
        }
        extraHeaders?.forEach { (key, value) -> builder.header(key, value) }
        val response = chain.proceed(builder.build())
        val received = Cookie.parseAll(request.url(), response.headers())
        if (received.isNotEmpty()) {
            cookieJar.saveFromResponse(request.url(), received)
        }
        return response
    }
}
