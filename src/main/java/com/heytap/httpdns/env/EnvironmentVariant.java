package com.heytap.httpdns.env;

/** The server environment and region that the DNS servers are chosen for. */
public class EnvironmentVariant {
    private final ApiEnv apiEnv;
    private final String region;

    public EnvironmentVariant(ApiEnv apiEnv, String region) {
        this.apiEnv = apiEnv;
        this.region = region == null ? "" : region;
    }

    public ApiEnv getApiEnv() {
        return apiEnv;
    }

    public String getRegion() {
        return region;
    }

    public boolean isReleaseEnv() {
        return apiEnv == ApiEnv.RELEASE;
    }
}
