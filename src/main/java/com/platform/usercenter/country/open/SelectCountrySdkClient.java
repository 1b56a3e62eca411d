package com.platform.usercenter.country.open;

/** The country picker's entry point: holds the host's settings (none until a host sets them). */
public final class SelectCountrySdkClient {
    private static final SelectCountrySdkClient INSTANCE = new SelectCountrySdkClient();

    private volatile SelectCountrySdkConfig config;

    private SelectCountrySdkClient() {
    }

    public static SelectCountrySdkClient get() {
        return INSTANCE;
    }

    public SelectCountrySdkConfig getSelectCountrySdkConfig() {
        return config;
    }
}
