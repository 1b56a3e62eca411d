package app.assistance;

import com.heytap.httpdns.webkit.extension.util.HttpRequest;
import com.heytap.httpdns.webkit.extension.util.HttpResponse;
import com.heytap.httpdns.webkit.extension.util.IHttpHandler;
import com.heytap.common.net.UrlBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function0;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpRequestHandler implements IHttpHandler {

    public OkHttpClient client;

    public OkHttpRequestHandler() {
        // Only the connect timeout is set to 3 seconds; read and write keep the client defaults.
        client = new OkHttpClient.Builder().connectTimeout(3000, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Keeps one value per header name, so a header that appears several times ends up as a single
     * map entry.
     */
    public final Map<String, String> headersToMap(Headers headers) {
        HashMap<String, String> response = new HashMap<>();
        for (String name: headers.names()) {
            String value = headers.get(name);
            response.put(name, value);
        }
        return response;
    }

    /**
     * A null map yields empty headers. The + "" step turns a null value into the text "null"
     * rather than dropping it.
     */
    public final Headers mapToHeaders(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();

        if (headers != null) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                builder.add(key, headers.get(key) + "");
            }
        }
        return builder.build();
    }

    @Override
    public HttpResponse doRequest(HttpRequest request) throws IOException {
        // Query parameters from the request are appended to its URL before the call is built.
        Request okRequest = new Request.Builder()
                .url(new UrlBuilder(request.getUrl())
                        .addParam(request.getParams())
                        .build())
                .headers(mapToHeaders(request.getHeader()))
                .build();
        try {
            // This is a synchronous call that blocks the calling thread until the response arrives
            // or an IOException is thrown.
            Response response = client.newCall(okRequest).execute();
            Map<String, String> responseHeaders = headersToMap(response.headers());
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                byte[] bytes;
                try {
                    // The whole body is read into memory here, so the suppliers below just return
                    // the captured array. A failed read propagates the IOException instead of
                    // returning a partial response.
                    bytes = responseBody.bytes();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
                // This is read after the body has been consumed. It reports the declared length,
                // which may differ from bytes.length and can be -1 when the length is unknown.
                final long contentLength = responseBody.contentLength();
                return new HttpResponse(response.code(),
                        "",
                        responseHeaders,
                        new Function0<byte[]>() {
                            @Override
                            public byte[] invoke() {
                                return bytes;
                            }
                        },
                        new Function0<Long>() {
                            @Override
                            public Long invoke() {
                                return contentLength;
                            }
                        },
                        request.getConfigs());
            } else {

                // A missing body is reported as an empty array with length 0, so callers never
                // receive a null body from this branch.
                return new HttpResponse(response.code(), "",
                        responseHeaders,
                        new Function0<byte[]>() {
                            @Override
                            public byte[] invoke() {
                                return new byte[0];
                            }
                        },
                        new Function0<Long>() {
                            @Override
                            public Long invoke() {
                                return (long) 0;
                            }
                        },
                        request.getConfigs());
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
