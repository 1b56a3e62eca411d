/*
 * Carries the index, URL and retry flag fixed at construction, plus a concurrent map of extras in
 * which interceptors leave typed values by key.
 */
package com.heytap.common.bean;

import com.heytap.httpdns.dnsList.DnsIndex;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One host lookup passed along the DNS interceptor chain. Interceptors leave notes for each other
 * in its extras.
 */
public class DnsRequest {
    private final DnsIndex dnsIndex;
    private final String url;
    private final boolean httpRetry;
    private final ConcurrentHashMap<String, Object> extras = new ConcurrentHashMap<>();

    public DnsRequest(DnsIndex dnsIndex, String url, boolean httpRetry) {
        this.dnsIndex = dnsIndex;
        this.url = url;
        this.httpRetry = httpRetry;
    }

    public DnsIndex getDnsIndex() {
        return dnsIndex;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHttpRetry() {
        return httpRetry;
    }

    /**
     * A missing key or a value of another type yields def; the string "true" does not count as
     * true.
     */
    public boolean getBoolean(String key, boolean def) {
        Object value = extras.get(key);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public void putBoolean(String key, boolean value) {
        extras.put(key, value);
    }

    /**
     * Returns null both when the key is missing and when it holds a non-string.
     */
    public String getString(String key) {
        Object value = extras.get(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * value must not be null, since ConcurrentHashMap rejects null values with a
     * NullPointerException.
     */
    public void putString(String key, String value) {
        extras.put(key, value);
    }
}
