// Stand-in for the account SDK's JSON helper: Gson to and from JSON.
package com.platform.usercenter.tools.json;

import com.google.gson.Gson;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T stringToClass(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
