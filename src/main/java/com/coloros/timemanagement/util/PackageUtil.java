/*
 * Looks up installed packages through PackageManager activity queries. getLauncherAppList gathers
 * every package that has a launcher activity, then adds four more fixed packages, each only when
 * at least one activity is found for it. Each private helper queries one package and returns its
 * name or an empty string. getNotShowUsageWhiteList reads a package list from a string array
 * resource.
 */
package com.coloros.timemanagement.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.ArraySet;

import com.heytap.familyguard.common.R;
import com.heytap.familyguard.common.log.OppoLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class PackageUtil {

    private static String getAssistantScreenPackage(Context context) {
        Intent intent = new Intent();
        intent.setPackage("com.coloros.assistantscreen");
        // Queries activities for the intent that names this package and returns the first match's
        // package name, or an empty string when the list is null or empty; getLauncherAppList
        // skips empty results.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        return (resolveInfoList == null || resolveInfoList.isEmpty()) ? "" : resolveInfoList.get(0).activityInfo.packageName;
    }

    private static String getInstantAppPackage(Context context) {
        Intent intent = new Intent();
        intent.setPackage("com.nearme.instant.platform");
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        return (resolveInfoList == null || resolveInfoList.isEmpty()) ? "" : resolveInfoList.get(0).activityInfo.packageName;
    }

    public static Set<String> getLauncherAppList(Context context) {
        // ArraySet keeps each package name once, even when several launcher activities share a
        // package.
        Set<String> packageSet = new ArraySet<>();
        // Any exception in the launcher query is logged, and the set keeps what was collected so
        // far, so the extra packages below are still added.
        try {
            packageSet.clear();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo item : list) {
                packageSet.add(item.activityInfo.packageName);
            }
        } catch (Exception e) {
            OppoLog.e("PackageUtil", "getLauncherAppList() e: " + e);
        }
        // Each extra package is added only when its lookup returned a non-empty name. The helpers
        // run outside the try, so an exception thrown there reaches the caller.
        String instantAppPackage = PackageUtil.getInstantAppPackage(context);
        if (!TextUtils.isEmpty(instantAppPackage) && !packageSet.contains(instantAppPackage)) {
            packageSet.add(instantAppPackage);
        }
        String quickSearchBoxPackage = PackageUtil.getQuickSearchBoxPackage(context);
        if (!TextUtils.isEmpty(quickSearchBoxPackage) && !packageSet.contains(quickSearchBoxPackage)) {
            packageSet.add(quickSearchBoxPackage);
        }
        String assistantScreenPackage = PackageUtil.getAssistantScreenPackage(context);
        if (!TextUtils.isEmpty(assistantScreenPackage) && !packageSet.contains(assistantScreenPackage)) {
            packageSet.add(assistantScreenPackage);
        }
        String ocrScannerPackage = PackageUtil.getOcrScannerPackage(context);
        if (!TextUtils.isEmpty(ocrScannerPackage) && !packageSet.contains(ocrScannerPackage)) {
            packageSet.add(ocrScannerPackage);
        }

        return packageSet;
    }

	public static List<String> getNotShowUsageWhiteList(Context context) {

        String[] notShowAppWhiteListStr = context.getResources().getStringArray(R.array.app_time_not_show_usage_white_list);

        if (notShowAppWhiteListStr != null && notShowAppWhiteListStr.length > 0) {
            // Arrays.asList returns a fixed-size list backed by the resource array, so callers
            // cannot add or remove entries; the empty case below returns a mutable ArrayList
            // instead.
            List<String> notShowAppWhiteList = Arrays.asList(notShowAppWhiteListStr);

            return notShowAppWhiteList;
        }

        return new ArrayList<String>();

    }

    private static String getOcrScannerPackage(Context context) {
        Intent intent = new Intent();
        intent.setPackage("com.coloros.ocrscanner");
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        return (resolveInfoList == null || resolveInfoList.isEmpty()) ? "" : resolveInfoList.get(0).activityInfo.packageName;
    }

    private static String getQuickSearchBoxPackage(Context context) {
        Intent intent = new Intent();
        intent.setPackage("com.heytap.quicksearchbox");
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        return (resolveInfoList == null || resolveInfoList.isEmpty()) ? "" : resolveInfoList.get(0).activityInfo.packageName;
    }

}
