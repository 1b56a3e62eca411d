// Stand-in for the host's instant-app router. A request opens the instant-app url with whatever
// activity on the device handles it, and answers through the callback whether one did.
package com.oplus.instant.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.oplus.instant.router.callback.Callback;

public final class Instant {
    public static final int RESPONSE_OK = 1;
    public static final int RESPONSE_NOT_SUPPORTED = -1;

    /** Scheme of instant-app urls; the platform is installed when something handles it. */
    private static final String INSTANT_URL_PROBE = "hap://app/";

    private static volatile StatisticsProvider sStatisticsProvider;

    private Instant() {
    }

    /** Receives the statistics of launches made through the router. */
    public interface StatisticsProvider {
        void onStatistics(java.util.Map<String, String> data);
    }

    public static void setStatisticsProvider(StatisticsProvider provider) {
        sStatisticsProvider = provider;
    }

    public static boolean isInstantPlatformInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(INSTANT_URL_PROBE));
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static Builder createBuilder(String appId, String appSecret) {
        return new Builder(appId, appSecret);
    }

    public static final class Builder {
        private final String mAppId;
        private final String mAppSecret;
        private String mUrl;
        private Callback mCallback;

        private Builder(String appId, String appSecret) {
            mAppId = appId;
            mAppSecret = appSecret;
        }

        public Builder setRequestUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setCallback(Callback callback) {
            mCallback = callback;
            return this;
        }

        public Request build() {
            return new Request(mAppId, mUrl, mCallback);
        }
    }

    public static final class Request {
        private final String mAppId;
        private final String mUrl;
        private final Callback mCallback;

        private Request(String appId, String url, Callback callback) {
            mAppId = appId;
            mUrl = url;
            mCallback = callback;
        }

        public void request(Context context) {
            Callback.Response response;
            if (mUrl == null || !isInstantPlatformInstalled(context)) {
                response = new Callback.Response(RESPONSE_NOT_SUPPORTED, "instant platform not available");
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    response = new Callback.Response(RESPONSE_OK, "started " + mUrl);
                } catch (ActivityNotFoundException e) {
                    response = new Callback.Response(RESPONSE_NOT_SUPPORTED, "no handler for " + mUrl);
                }
            }
            StatisticsProvider provider = sStatisticsProvider;
            if (provider != null) {
                java.util.Map<String, String> data = new java.util.HashMap<>();
                data.put("app_id", mAppId);
                data.put("url", String.valueOf(mUrl));
                data.put("code", String.valueOf(response.getCode()));
                provider.onStatistics(data);
            }
            if (mCallback != null) {
                mCallback.onResponse(response);
            }
        }
    }
}
