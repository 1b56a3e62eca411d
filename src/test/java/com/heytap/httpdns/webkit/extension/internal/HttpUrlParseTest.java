/*
 * Checks HttpUrlParse on two jobs. The first is telling IPv4 and IPv6 literals apart from host
 * names. The second is splitting a full URL into scheme, host, port, path segments, query and
 * fragment.
 */
package com.heytap.httpdns.webkit.extension.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.common.bean.UrlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlParseTest {
    private final HttpUrlParse parse = new HttpUrlParse();

    @Test
    public void addressesAreToldFromHostNames() {
        assertTrue(parse.verifyAsIpAddress("10.0.0.1"));
        assertTrue(parse.verifyAsIpAddress("fe80::1"));
        assertFalse(parse.verifyAsIpAddress("api.example.test"));
        // Null input yields false rather than an exception.
        assertFalse(parse.verifyAsIpAddress(null));
    }

    @Test
    public void urlIsSplitIntoItsParts() {
        // A non-default port shows that the port is read from the URL. The path is expected back
        // as two segments with no empty leading one, the query without "?" and the fragment
        // without "#".
        UrlInfo info = parse.parse("https://api.example.test:8443/v1/items?id=3#top");

        assertEquals("https", info.getScheme());
        assertEquals("api.example.test", info.getHost());
        assertEquals(8443, info.getPort());
        assertEquals(Arrays.asList("v1", "items"), info.getPathSegments());
        assertEquals("id=3", info.getQuery());
        assertEquals("top", info.getFragment());
    }
}
