// Stand-in for the map SDK's initialiser: keeps the API key the app sets.
package com.amap.api.maps;

public final class MapsInitializer {
    private static volatile String sApiKey;

    private MapsInitializer() {
    }

    public static void setApiKey(String apiKey) {
        sApiKey = apiKey;
    }

    public static String getApiKey() {
        return sApiKey;
    }
}
