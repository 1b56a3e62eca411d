/*
 * createBuilder starts a Builder from the WebView's agent and a tag. It appends package, version,
 * brand and openSdk pairs in that order and returns the builder, so the caller can add more pairs,
 * such as business, before buildString joins them.
 */
package ui.window;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Builds the user agent of the account web pages: the WebView's own, then the tag with
 * "key/value" pairs (app package and version, brand, open-SDK flag, business and the caller's).
 */
public enum UserAgentHelper {
    INSTANCE;

    public Builder createBuilder(String userAgent, Context context, String tag, boolean isOpenSdk, String brand) {
        Builder builder = new Builder(userAgent, tag);
        builder.append("package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.append("version", String.valueOf(info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            builder.append("version", "");
        }
        builder.append("brand", brand);
        builder.append("openSdk", isOpenSdk ? "1" : "0");
        return builder;
    }

    public static final class Builder {
        private final String userAgent;
        private final String tag;
        private final StringBuilder pairs = new StringBuilder();

        Builder(String userAgent, String tag) {
            // Nulls become empty strings so that buildString never writes "null". Null values are
            // handled the same way in append.
            this.userAgent = userAgent == null ? "" : userAgent;
            this.tag = tag == null ? "" : tag;
        }

        public Builder append(String key, String value) {
            // The ';' goes only between pairs, for example package/a;version/1.0.
            if (pairs.length() > 0) {
                pairs.append(';');
            }
            pairs.append(key).append('/').append(value == null ? "" : value);
            return this;
        }

        public Builder appendBusiness(String business) {
            return append("business", business);
        }

        public String buildString() {
            // The result is trimmed, so an empty agent gives no leading space. For example, "" and
            // tag "T" with one pair give "T(package/a)".
            return (userAgent + " " + tag + "(" + pairs + ")").trim();
        }
    }
}
