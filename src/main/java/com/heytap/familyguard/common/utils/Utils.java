/*
 * Static helpers: a status bar height lookup, network and location availability checks, a click
 * debouncer, weekday index conversion between two orderings, a version check on another app, and
 * HTTP-style error code classification. The weekday helpers come in inverse pairs, so converting
 * with repeatDayData2Ui and then repeatDayUi2Data gives back the original indexes for values 0 to
 * 6. The debouncer keeps its state in a static field shared by every caller.
 */
package com.heytap.familyguard.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.heytap.familyguard.common.log.OppoLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 将一些高频工具类代码放在这里
 */
public class Utils {
    private static final String APP_USAGE_PACKAGE = "com.coloros.digitalwellbeing";
    private static final String TAG = "Utils";
    /**
     * Window for isDuplicateClick; it is shorter than the 800 ms window in CommonUtils, and the
     * two keep separate timestamps.
     */
    private static final long DUPLICATE_CLICK_TIME = 400L;

    private static long sLastClickTime = 0;
    private static final String IS_SUPPORT_EDGE_GESTURE_STRING = "oppo.common.support.edge.gesture";

    /*
     * 支持通过数字健康获取应用使用情况的最低 versionCode 是2003003
     */
    private static final int SUPPORT_GET_APPUSGAE_BY_DIGITALWELLBEING = 2003003;

    private static int sAndroidQ = 10;
    private static int sWeekDaysSum = 7;

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension by name; an id of 0 means it was not found, and the
        // height stays 0.
        @SuppressLint("DiscouragedApi") int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        OppoLog.d(TAG, "getStatusBarHeight: " + result);
        return result;
    }

    private static boolean isConnectivityEnable(Context context, int type) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // True only for an active, available network of exactly the requested type, so an active
        // network of any other type reports false for both Wi-Fi and mobile.
        return (mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.getType() == type);
    }

    public static boolean isDuplicateClick() {
        long now = SystemClock.elapsedRealtime();
        long duration = now - sLastClickTime;
        // The timestamp moves on every call, so taps that keep coming under 400 ms apart keep
        // being rejected: after a quiet period, taps at 0, 300 and 600 ms give false, true, true.
        sLastClickTime = now;
        return duration < DUPLICATE_CLICK_TIME;
    }

    public static boolean isLocationServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider being enabled is enough.
        return gps || network;
    }

    /**
     * 从scehdule到UI层时对应的星期一到日的index 从{0,1,2,3,4,5,6} -> {1,2,3,4,5,6,0}
     *
     * @param scheduleDays 传入前面的list
     * @return 返回后面的
     */
    public static List<Integer> repeatDayData2Ui(@Nullable List<Integer> scheduleDays) {
        // Null or empty input is returned as the same object, not as a copy.
        if ((scheduleDays == null) || scheduleDays.size() == 0) {
            return scheduleDays;
        }
        List<Integer> result = new ArrayList<>();
        for (Integer pos : scheduleDays) {
            result.add(repeatDayDataPos2UiPos(pos));
        }
        return result;
    }

    /**
     * 从UI层返回到SCEHDULE对应的星期一到日的index 从{1,2,3,4,5,6,0} -> {0,1,2,3,4,5,6}
     *
     * @param scheduleDays 传入后面的list
     * @return 返回前面的
     */
    public static List<Integer> repeatDayUi2Data(@Nullable List<Integer> scheduleDays) {
        if (scheduleDays == null || scheduleDays.size() == 0) {
            return scheduleDays;
        }
        List<Integer> result = new ArrayList<>();
        for (Integer pos : scheduleDays) {
            result.add(repeatDayUiPos2DataPos(pos));
        }
        return result;
    }

    /**
     * Data index 6 wraps to UI index 0, and other values shift up by one, e.g. 2 becomes 3; values
     * outside 0 to 6 are shifted without any check.
     */
    public static int repeatDayDataPos2UiPos(int dataPos) {
        if (dataPos == sWeekDaysSum - 1) {
            return 0;
        } else {
            return dataPos + 1;
        }
    }

    /**
     * Inverse of repeatDayDataPos2UiPos: UI 0 becomes 6, and any other value drops by one, e.g. 3
     * becomes 2.
     */
    public static int repeatDayUiPos2DataPos(int uiPos) {
        if (uiPos == 0) {
            return sWeekDaysSum - 1;
        } else {
            return uiPos - 1;
        }
    }

    /**
     * 将数组的最后一个元素（星期天）移到首位，其余元素依次后移
     *
     * @param allDays 七天的名称
     * @return 星期天在首位的数组
     */
    public static String[] replaceSundayFirst(String[] allDays) {
        // An empty array throws here because the last index is -1; for example, {Mon,...,Sun}
        // becomes {Sun, Mon,...,Sat}.
        String sSunday = allDays[allDays.length - 1];
        String[] result = new String[allDays.length];
        result[0] = sSunday;
        for (int i = 1; i < allDays.length; i++) {
            result[i] = allDays[i - 1];
        }
        return result;
    }

    public static boolean supportGetAppUsageByDigitalWellBeing(Context context) {
        // Returns false when the package in APP_USAGE_PACKAGE is not found; otherwise its
        // versionCode, read through FieldUtils, must be at least 2003003.
        ApplicationInfo info = ApkInfoHelper.getApplicationInfo(context, APP_USAGE_PACKAGE);
        if (info != null) {
            int versionCode = FieldUtils.getVersionCode(info, "versionCode");
            return versionCode >= SUPPORT_GET_APPUSGAE_BY_DIGITALWELLBEING;
        }
        return false;
    }

    public static boolean isActivityRunning(Activity activity) {
        // Null, finishing or destroyed activities all count as not running.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static boolean isMobileDataActive(Context context) {
        return isConnectivityEnable(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isNetWorkConnected(Context context) {
        return isWiFiActive(context) || isMobileDataActive(context);
    }

    public static boolean isNetworkError(int code) {
        // The range 400 to 504 is inclusive, plus 599: 404 and 504 count, but 505 does not.
        return (code <= 504 && code >= 400) || code == 599;
    }

    public static boolean isWiFiActive(Context context) {
        return isConnectivityEnable(context, ConnectivityManager.TYPE_WIFI);
    }

}
