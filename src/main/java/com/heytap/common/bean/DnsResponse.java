/*
 * Responses are made only through Builder and their fields are final; newBuilder copies the
 * request, addresses and code so that an interceptor can change one field and build a new
 * response.
 */
package com.heytap.common.bean;

import java.util.Collections;
import java.util.List;

import okhttp3.httpdns.IpInfo;

/**
 * The answer to a DnsRequest. Code 100 means the addresses came through the interceptors
 * (HTTP DNS), 101 that the local lookup gave them; any other code is a failed lookup.
 */
public class DnsResponse {
    public static final int CODE_HTTP_DNS = 100;
    public static final int CODE_LOCAL_DNS = 101;

    private final DnsRequest request;
    private final List<IpInfo> ipInfoList;
    private final int code;

    private DnsResponse(Builder builder) {
        this.request = builder.request;
        this.ipInfoList = builder.ipList;
        this.code = builder.code;
    }

    public DnsRequest getRequest() {
        return request;
    }

    public List<IpInfo> getIpInfoList() {
        return ipInfoList;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        // Both a success code and addresses are needed: code 100 with an empty list is a failure,
        // as is code 0 with addresses.
        return (code == CODE_HTTP_DNS || code == CODE_LOCAL_DNS) && ipInfoList != null && !ipInfoList.isEmpty();
    }

    public Builder newBuilder() {
        return new Builder(request).ipList(ipInfoList).code(code);
    }

    public static class Builder {
        private final DnsRequest request;
        private List<IpInfo> ipList = Collections.emptyList();
        /**
         * Defaults to 0, which is neither success code, so a response built without code(), such
         * as the one the root of RealDnsChain returns, is a failure.
         */
        private int code;

        public Builder(DnsRequest request) {
            this.request = request;
        }

        public Builder ipList(List<IpInfo> ipList) {
            // A null list becomes an empty one, so a built response never holds a null address
            // list.
            this.ipList = ipList == null ? Collections.<IpInfo>emptyList() : ipList;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public DnsResponse buildDnsResult() {
            return new DnsResponse(this);
        }
    }
}
