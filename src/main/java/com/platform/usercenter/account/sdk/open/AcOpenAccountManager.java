/*
 * A single shared instance holds a Config built once, when the class loads, from the default
 * locale's country and the device brand. getInstance and getConfig always hand out those same
 * objects.
 */
package com.platform.usercenter.account.sdk.open;

import android.os.Build;

import java.util.Locale;

/** The open account SDK's entry point: the region and brand its requests say they come from. */
public final class AcOpenAccountManager {
    private static final AcOpenAccountManager INSTANCE = new AcOpenAccountManager();

    /**
     * Read only once, so a later change of the default locale does not change the stored country.
     */
    private final Config config = new Config(Locale.getDefault().getCountry(), Build.BRAND);

    private AcOpenAccountManager() {
    }

    public static AcOpenAccountManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private final String country;
        private final String brand;

        Config(String country, String brand) {
            // Null inputs become empty strings, so neither getter returns null.
            this.country = country == null ? "" : country;
            this.brand = brand == null ? "" : brand;
        }

        public String getCountry() {
            return country;
        }

        public String getBrand() {
            return brand;
        }
    }
}
