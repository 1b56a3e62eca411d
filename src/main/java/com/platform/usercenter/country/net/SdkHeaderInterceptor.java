/*
 * Changes each outgoing request's headers when the select-country SDK config is present and open,
 * passes the request down the chain, and then builds one summary string of the response status,
 * the timing and the final request headers. Header rewriting is wrapped in its own try/catch, so
 * any failure there leaves the original request unchanged and does not stop the call. After the
 * response arrives, the body is buffered only to check its size and whether it looks like text.
 * The caller always gets back the same Response object it would have received without this
 * interceptor.
 */
package com.platform.usercenter.country.net;

import android.text.TextUtils;

import com.platform.usercenter.country.open.SelectCountrySdkClient;
import com.platform.usercenter.country.open.SelectCountrySdkConfig;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import okio.Buffer;
import okio.BufferedSource;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import org.json.JSONObject;

/**
 * Rewrites region related request headers from the select-country SDK config
 * and logs the exchange in debug builds.
 */
public class SdkHeaderInterceptor implements Interceptor {

    private static final String TAG = "SdkHeaderInterceptor";
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final String X_CLIENT_COUNTRY = "X-Client-Country";
    private static final String EXT_MOBILE = "Ext-Mobile";
    private static final String X_BUSINESS_SYSTEM = "X-BusinessSystem";
    private static final String COUNTRY = "country";
    private static final String X_CONTEXT = "X-Context";
    private static final String X_APP = "X-APP";
    /**
     * Charset name passed to URLDecoder and URLEncoder when X-Context and X-App values are decoded
     * and re-encoded.
     */
    private static final String UTF_8 = "utf-8";

    /**
     * Any Content-Encoding other than identity (gzip, for example) counts as encoded, and the body
     * is then left uninspected.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * The X-App value is treated as URL-encoded JSON: it is decoded, its overseaClient field is
     * set, and it is encoded again. An empty value comes back as is, and a decode or JSON failure
     * is logged and returns the original value unchanged.
     */
    private String createXApp(String xApp, String overseaClient) {
        if (TextUtils.isEmpty(xApp)) {
            return xApp;
        }
        try {
            String decode = URLDecoder.decode(xApp, UTF_8);
            JSONObject jsonObject = new JSONObject(decode);
            jsonObject.put("overseaClient", overseaClient);
            return URLEncoder.encode(jsonObject.toString(), UTF_8);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return xApp;
    }

    /**
     * Same decode, edit and re-encode as createXApp, but sets the JSON's country field to the
     * current region, with the same fallback to the original value.
     */
    private String createXContext(String context, String country) {
        if (TextUtils.isEmpty(context)) {
            return context;
        }
        try {
            String decode = URLDecoder.decode(context, UTF_8);
            JSONObject jsonObject = new JSONObject(decode);
            jsonObject.put(COUNTRY, country);
            return URLEncoder.encode(jsonObject.toString(), UTF_8);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        return context;
    }

    /**
     * Copies at most the first 64 bytes into a separate buffer, leaving the source unread, and
     * checks up to 16 code points. Any control character other than whitespace marks the data as
     * binary. An empty buffer counts as text, and an EOFException while reading a code point
     * counts as binary.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            SelectCountrySdkConfig sdkConfig = SelectCountrySdkClient.get().getSelectCountrySdkConfig();
            boolean isHave = sdkConfig != null && sdkConfig.isOpen();
            if (isHave) {
                String curRegion = sdkConfig.getCurRegion();
                String context = request.headers().get(X_CONTEXT);
                String xApp = request.headers().get(X_APP);
                // set replaces any existing value for the name. Besides the X- headers, a plain
                // "country" header carrying the region is also added.
                Headers.Builder builder = request.headers().newBuilder()
                        .set(X_CLIENT_COUNTRY, curRegion)
                        .set(EXT_MOBILE, createExtMobile(curRegion, sdkConfig.isExp()))
                        .set(X_BUSINESS_SYSTEM, sdkConfig.getCurBrand())
                        .set(COUNTRY, curRegion);
                // X-Context and X-App are rewritten only when the incoming request already carries
                // them; they are never added.
                if (context != null) {
                    builder.set(X_CONTEXT, createXContext(context, curRegion));
                }
                if (xApp != null) {
                    // isExp() + "" gives the string "true" or "false", which is stored as a JSON
                    // string, not a boolean.
                    builder.set(X_APP, createXApp(xApp, sdkConfig.isExp() + ""));
                }
                Headers headers = builder.build();
                request = request.newBuilder().headers(headers).build();
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        StringBuilder sb = new StringBuilder();
        // The elapsed time covers chain.proceed, so it includes all later interceptors and the
        // network exchange.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();

        // A contentLength of -1 means the size is unknown, and the summary then says
        // "unknown-length".
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        sb.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url())
                .append(" (")
                .append(tookMs)
                .append("ms")
                .append("")
                .append(')');
        Headers headers = response.headers();
        sb.append("<--request head ");
        Headers header = request.headers();
        for (int i = 0, count = header.size(); i < count; i++) {
            sb.append(header.name(i))
                    .append(": ")
                    .append(header.value(i));
        }
        sb.append(" request head -->");
        if (!HttpHeaders.hasBody(response)) {
            sb.append("<-- END HTTP");
        } else if (bodyEncoded(response.headers())) {
            sb.append("<-- END HTTP (encoded body omitted)");
        } else {
            BufferedSource source = responseBody.source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    sb.append("")
                            .append("Couldn't decode the response body; charset is likely malformed.")
                            .append("<-- END HTTP");
                    // Returns the response at once, without writing the summary to the log.
                    return response;
                }
            }

            if (!isPlaintext(buffer)) {
                sb.append("")
                        .append("<-- END HTTP (binary ")
                        .append(buffer.size())
                        .append("-byte body omitted)");
                return response;
            }

            sb.append("<-- END HTTP (").append(buffer.size()).append("-byte body").append(")");
        }
        sb.append("toString ").append(request.toString());
        // The summary is written only when the environment reports DEBUG; otherwise the built
        // string is discarded.
        if (EnvConstantManager.getInstance().DEBUG()) {
            UCLogUtil.i(TAG,sb.toString());
        }
        return response;
    }

    /**
     * Builds the Ext-Mobile value from the exp flag and the region; for example, region "IN" with
     * exp true gives "///0/IN", and with exp false gives "///1/IN".
     */
    private String createExtMobile(String curRegion, boolean exp) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("///").append(exp ? "0" : "1").append("/").append(curRegion);
        return stringBuilder.toString();
    }
}
