/*
 * Tests how ServerHostManager fetches the list of DNS server hosts, parses it and keeps it. Each
 * test sets the response body and whether it is signed. A request handler registered with
 * HeyCenter records every request and answers with those two values. A fresh database per test
 * keeps stored lists from leaking between tests. In each test the first call to getServerHostList
 * returns null, and the second call shows whether the answer was kept.
 */
package com.heytap.httpdns.serverHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.common.iinterface.IApkInfo;
import com.heytap.common.iinterface.IRequestHandler;
import com.heytap.httpdns.DnsTestEnv.Apk;
import com.heytap.httpdns.DnsTestEnv.Device;
import com.heytap.httpdns.DnsTestEnv.DirectExecutor;
import com.heytap.httpdns.HttpDnsDao;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.DeviceResource;
import com.heytap.httpdns.env.EnvironmentVariant;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.net.IRequest;
import com.heytap.nearx.net.IResponse;
import com.heytap.nearx.taphttp.core.HeyCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServerHostManagerTest {
    private static final String PRESET = "https://dns.preset.test";
    /**
     * Counts databases opened across tests. Each setUp uses the next number as the database
     * suffix, so no test sees rows that another one stored.
     */
    private static int dbCount;

    private final List<IRequest> requests = new ArrayList<>();
    /**
     * Body the registered handler returns; each test sets it before calling the manager.
     */
    private String body = "";
    /**
     * When true the handler adds the httpdns-signature header. unsignedAnswerIsNotKept clears it
     * to show that an answer without that header is not kept.
     */
    private boolean signed = true;
    private ServerHostManager manager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        Logger logger = new Logger(LogLevel.LEVEL_NONE, "");
        SharedPreferences sp = context.getSharedPreferences("dns_test", Context.MODE_PRIVATE);
        HeyCenter.Companion.addService(IApkInfo.class, new Apk());
        // Registered before the manager is built. The lambda reads body and signed at call time,
        // so setting them inside a test still changes the answer.
        HeyCenter.Companion.addService(IRequestHandler.class, request -> {
            requests.add(request);
            Map<String, String> header = new HashMap<>();
            if (signed) header.put("httpdns-signature", "sig");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            return new IResponse(200, "", header, () -> bytes, () -> (long) bytes.length, Collections.emptyMap());
        });
        DeviceResource resource = new DeviceResource(context, logger, sp, new Device(), new DirectExecutor());
        // Incrementing before use gives the suffixes _test1, _test2 and so on, one per test method
        // run.
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(context, logger, "", "_test" + (++dbCount));
        manager = new ServerHostManager(new EnvironmentVariant(ApiEnv.RELEASE, "CN"),
                new HttpDnsConfig(true, "CN", "", "", true, false, null), resource, dao, null);
    }

    @Test
    public void serverListIsFetchedOnceThenServedFromCache() {
        // Lines hold host, a number and a scheme flag. "bad" lacks fields and h3 has zero in its
        // second field, so only h1 and h2 are expected back, in their input order.
        body = "h1,600,1\nh2,600,0\nbad\nh3,0,1";

        // The first call yields null while the list is fetched. The second call is answered
        // without a new request, which is why exactly one request is counted.
        assertNull(manager.getServerHostList(PRESET));
        List<ServerHostInfo> list = manager.getServerHostList(PRESET);

        assertEquals(1, requests.size());
        IRequest request = requests.get(0);
        assertTrue(request.getUrl().endsWith(ServerConstants.HttpDnsPath.GET_HTTPDNS_SERVER_LIST + "?region=CN"));
        assertEquals("com.example.app", request.getHeader().get("Package-Name"));
        assertEquals("1", request.getHeader().get("forceHttps"));
        // A third field of 1 gives https on port 443 and 0 gives http on port 80, so h1 and h2
        // cover both cases.
        assertEquals(2, list.size());
        assertEquals("h1", list.get(0).getHost());
        assertEquals("https", list.get(0).getScheme());
        assertEquals(443, list.get(0).getPort());
        assertEquals("h2", list.get(1).getHost());
        assertEquals("http", list.get(1).getScheme());
        assertEquals(80, list.get(1).getPort());
    }

    @Test
    public void unsignedAnswerIsNotKept() {
        body = "h1,600,1";
        signed = false;

        assertNull(manager.getServerHostList(PRESET));
        // Without the signature header nothing is kept, so the second call fetches again and two
        // requests are counted.
        assertNull(manager.getServerHostList(PRESET));
        assertEquals(2, requests.size());
    }

    @Test
    public void placeholderServerMeansNoServer() {
        // A host of "-" means there is no server. Both calls return null, yet no second request is
        // made, so the answer still counts as fetched.
        body = "-,600,1";

        assertNull(manager.getServerHostList(PRESET));
        assertNull(manager.getServerHostList(PRESET));
        assertEquals(1, requests.size());
    }
}
