/*
 * Checks how RealDnsInterceptor combines its local lookup with the interceptor after it in a
 * RealDnsChain started at index 0. An answer with addresses from the next interceptor is returned
 * as it is. The local lookup runs only when there is no next interceptor or its answer holds no
 * addresses.
 */
package com.heytap.common.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.common.bean.DnsRequest;
import com.heytap.common.bean.DnsResponse;
import com.heytap.common.bean.DnsType;
import com.heytap.httpdns.dnsList.DnsIndex;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.httpdns.IpInfo;

public class RealDnsInterceptorTest {
    /**
     * Hosts handed to the local lookup, in order; empty means the local lookup never ran.
     */
    private final List<String> localLookups = new ArrayList<>();

    private final RealDnsInterceptor realDns = new RealDnsInterceptor(host -> {
        localLookups.add(host);
        // Every local lookup answers with one fixed address for the host asked.
        return Collections.singletonList(new IpInfo(host, 0, "10.0.0.1", 0));
    }, null);

    private DnsRequest request() {
        return new DnsRequest(new DnsIndex("api.example.test", null, null, null, null), "https://api.example.test/a", false);
    }

    @Test
    public void withoutFurtherInterceptorsTheLocalLookupAnswers() {
        DnsResponse response = new RealDnsChain(Collections.singletonList(realDns), request(), 0).proceed(request());

        // A local answer comes back with code 101, and its address is tagged with the local DNS
        // type.
        assertEquals(101, response.getCode());
        assertEquals(Collections.singletonList("api.example.test"), localLookups);
        IpInfo ip = response.getIpInfoList().get(0);
        assertEquals("10.0.0.1", ip.getIp());
        assertEquals(DnsType.TYPE_LOCAL.value(), ip.getDnsType());
    }

    @Test
    public void addressesFromTheNextInterceptorWinOverTheLocalLookup() {
        ICommonInterceptor httpDns = chain -> new DnsResponse.Builder(chain.request())
                .ipList(Collections.singletonList(new IpInfo("api.example.test", 1, "10.9.9.9", 0)))
                .code(100).buildDnsResult();

        DnsResponse response = new RealDnsChain(Arrays.asList(realDns, httpDns), request(), 0).proceed(request());

        assertEquals(100, response.getCode());
        assertEquals("10.9.9.9", response.getIpInfoList().get(0).getIp());
        assertTrue(localLookups.isEmpty());
    }

    @Test
    public void anEmptyAnswerFallsBackToTheLocalLookup() {
        ICommonInterceptor httpDns = chain -> new DnsResponse.Builder(chain.request()).code(100).buildDnsResult();

        DnsResponse response = new RealDnsChain(Arrays.asList(realDns, httpDns), request(), 0).proceed(request());

        // The next interceptor's code 100 is not kept: the local fallback's 101 replaces it, after
        // exactly one lookup.
        assertEquals(101, response.getCode());
        assertEquals(1, localLookups.size());
    }
}
