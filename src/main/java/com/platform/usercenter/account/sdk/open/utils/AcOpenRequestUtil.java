/*
 * Decides whether an OkHttp response should be read as having a body, from the request method, the
 * status code and the length headers.
 */
package com.platform.usercenter.account.sdk.open.utils;

import java.net.HttpURLConnection;

import okhttp3.Response;

/** HTTP facts: whether a response carries a body (not for HEAD, 1xx, 204 or 304 without a length). */
public final class AcOpenRequestUtil {
    private AcOpenRequestUtil() {
    }

    public static boolean hasBody(Response response) {
        if ("HEAD".equals(response.request().method())) {
            return false;
        }
        int code = response.code();
        // Any status outside 100–199, other than 204 and 304, counts as having a body, for example
        // 200 or 404. The other cases fall through to the headers.
        if ((code < 100 || code >= 200) && code != HttpURLConnection.HTTP_NO_CONTENT
                && code != HttpURLConnection.HTTP_NOT_MODIFIED) {
            return true;
        }
        String length = response.header("Content-Length");
        // A Content-Length other than "-1", or chunked transfer encoding, still means a body. For
        // example, a 304 with Content-Length "0" returns true.
        boolean hasLength = length != null && !length.equals("-1");
        return hasLength || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
    }
}
