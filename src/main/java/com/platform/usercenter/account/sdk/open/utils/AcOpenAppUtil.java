package com.platform.usercenter.account.sdk.open.utils;

import java.util.Locale;

/** Facts about the host app: whether it runs as the export (outside the home region) build. */
public final class AcOpenAppUtil {
    private static final String HOME_REGION = "CN";

    private AcOpenAppUtil() {
    }

    public static boolean isExp() {
        return !HOME_REGION.equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
