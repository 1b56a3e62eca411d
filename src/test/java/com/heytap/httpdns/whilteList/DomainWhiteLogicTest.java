/*
 * Walks DomainWhiteLogic through its life in one test. It stores the built-in white list, pulls
 * the list from the DNS server at init, answers inDnList, adds a host, and keeps the list on an
 * empty refresh. The request handler answers every URL with a signed response, but only requests
 * to the DN_LIST path get a body and are recorded. The steps share one database and depend on
 * their order, since each one checks the state the previous one left.
 */
package com.heytap.httpdns.whilteList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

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
import com.heytap.httpdns.serverHost.DnsServerClient;
import com.heytap.httpdns.serverHost.DnsServerHostGet;
import com.heytap.httpdns.serverHost.ServerConstants;
import com.heytap.httpdns.serverHost.ServerHostManager;
import com.heytap.nearx.net.IRequest;
import com.heytap.nearx.net.IResponse;
import com.heytap.nearx.taphttp.core.HeyCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DomainWhiteLogicTest {
    private static final String PRESET = "https://dns.preset.test";

    /**
     * Holds only white list requests, so the count of one after init leaves out any other request
     * the logic makes.
     */
    private final List<IRequest> whiteRequests = new ArrayList<>();
    private String whiteBody = "";

    @Test
    public void whiteListComesFromTheDnsServerAndDecidesWhichHostsItServes() {
        Context context = RuntimeEnvironment.getApplication();
        Logger logger = new Logger(LogLevel.LEVEL_NONE, "");
        SharedPreferences sp = context.getSharedPreferences("white_test", Context.MODE_PRIVATE);
        HeyCenter.Companion.addService(IApkInfo.class, new Apk());
        HeyCenter.Companion.addService(IRequestHandler.class, request -> {
            String body = "";
            // Any other path gets an empty body. The later check that the white list URL starts
            // with PRESET shows which host the request went to.
            if (request.getUrl().contains(ServerConstants.HttpDnsPath.DN_LIST)) {
                whiteRequests.add(request);
                body = whiteBody;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Every response carries the signature header, so any refusal in this test comes from
            // the body alone.
            return new IResponse(200, "", Collections.singletonMap("httpdns-signature", "sig"),
                    () -> bytes, () -> (long) bytes.length, Collections.emptyMap());
        });
        DeviceResource resource = new DeviceResource(context, logger, sp, new Device(), new DirectExecutor());
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(context, logger, "", "_white");
        EnvironmentVariant env = new EnvironmentVariant(ApiEnv.RELEASE, "CN");
        // The app id here is app1, yet the TAP-APP header checked below carries the package name
        // from Apk.
        HttpDnsConfig config = new HttpDnsConfig(true, "CN", "app1", "", true, true, null);
        ServerHostManager servers = new ServerHostManager(env, config, resource, dao, null);
        // The client finds servers through DnsServerHostGet built on PRESET and the manager, and
        // the white list request is expected to start with PRESET.
        DnsServerClient client = new DnsServerClient(env, logger, null, new DnsServerHostGet(PRESET, servers));
        DomainWhiteLogic logic = new DomainWhiteLogic(env, config, resource, dao, client, null);

        // The built-in list is only a start: it is stored while nothing was ever pulled.
        logic.setInnerWhiteList(Collections.singletonList("inner.test"));
        // The comparison relies on DomainWhiteEntity equality by value, since the test builds a
        // new entity to match the stored row.
        assertEquals(Collections.singletonList(new DomainWhiteEntity("inner.test")), dao.getWhiteDomainList());

        // Never pulled counts as expired, so init pulls the list from the DNS server.
        whiteBody = "a.test,b.test,";
        // With DirectExecutor the pull finishes inside init, so the next lines can check the store
        // at once.
        logic.init();

        assertEquals(1, whiteRequests.size());
        IRequest request = whiteRequests.get(0);
        assertTrue(request.getUrl().startsWith(PRESET + ServerConstants.HttpDnsPath.DN_LIST));
        assertEquals("com.example.app", request.getHeader().get("TAP-APP"));
        // The trailing comma adds no empty entry: exactly two hosts are stored, in the order the
        // server sent them.
        assertEquals(Arrays.asList(new DomainWhiteEntity("a.test"), new DomainWhiteEntity("b.test")),
                dao.getWhiteDomainList());
        assertTrue(logic.inDnList("a.test"));
        assertFalse(logic.inDnList("c.test"));
        // A successful pull marks the data as fresh, and that is what makes the next
        // setInnerWhiteList leave the store alone.
        assertFalse(logic.isWhiteDomainDataExpire());

        // Once a list was pulled, the built-in one no longer replaces it.
        logic.setInnerWhiteList(Collections.singletonList("inner.test"));
        assertFalse(dao.getWhiteDomainList().contains(new DomainWhiteEntity("inner.test")));

        // A host saved later is served at once, from memory and from the store.
        logic.saveInWhiteList("c.test");
        assertTrue(logic.inDnList("c.test"));
        assertTrue(dao.getWhiteDomainList().contains(new DomainWhiteEntity("c.test")));

        // An empty answer keeps the list.
        whiteBody = "";
        // refreshWhiteList returns false for an empty body. a.test still answering true shows the
        // list in memory was not cleared.
        assertFalse(logic.refreshWhiteList());
        assertTrue(logic.inDnList("a.test"));
    }
}
