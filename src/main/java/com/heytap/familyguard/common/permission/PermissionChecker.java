/*
 * Checks and requests Android runtime permissions through static helpers that share no state.
 * requestPermission hands the permission array to a new PermissionCheckerFragment, which asks the
 * system and answers through PermissionListener; that answer is turned into an
 * OnPermissionCheckListener callback. hasPermission reads another installed package's requested
 * permissions and their flags, and the calendar lookup calls it for the calendar packages of the
 * detected OS family. hasAlwaysDeniedPermission decides from rationale checks, and
 * jumpAppPermissionSetting opens this app's system settings page.
 */
package com.heytap.familyguard.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.utils.OsUtils;
import com.heytap.familyguard.common.utils.PackageUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class PermissionChecker {
    public static final String TAG = "PermissionChecker";

    /**
     * Returns "" when the detected OS family's calendar already holds the permission, or when no
     * OS branch matches; otherwise returns the calendar package to act on. In the single-package
     * branches the name is returned even when that package is not installed, because hasPermission
     * then returns false. For example, on an Oplus device without com.coloros.calendar, the result
     * is "com.coloros.calendar".
     */
    public static String getPackageNameWhenNothasCalendarPermission(Context context, String permissionReadCalendar) {
        String packageName = "";

        if (OsUtils.INSTANCE.isOplusOS()) {
            boolean hasPermission = hasPermission(context, "com.coloros.calendar", permissionReadCalendar);
            if (hasPermission) {
                return "";
            }
            packageName = "com.coloros.calendar";
        } else if (OsUtils.INSTANCE.isMiOS()) {
            boolean hasPermission2 = hasPermission(context, "com.android.calendar", permissionReadCalendar);
            if (hasPermission2) {
                return "";
            }
            packageName = "com.android.calendar";
        } else if (OsUtils.INSTANCE.isHVOS()) {
            // Stops at the first calendar package that already holds the permission
            if (hasPermission(context, "com.huawei.calendar", permissionReadCalendar)
                    || hasPermission(context, "com.android.calendar", permissionReadCalendar)
                    || hasPermission(context, "com.honor.calendar", permissionReadCalendar)) {
                return "";
            }
            // None of the three holds the permission here, so the first installed one is picked in
            // the same order; if none is installed, the result stays "".
            if (PackageUtils.isInstalled(context, "com.huawei.calendar")) {
                packageName = "com.huawei.calendar";
            } else if (PackageUtils.isInstalled(context, "com.android.calendar")) {
                packageName = "com.android.calendar";
            } else if (PackageUtils.isInstalled(context, "com.honor.calendar")) {
                packageName = "com.honor.calendar";
            }
        } else if (OsUtils.INSTANCE.isVVOs()) {
            boolean hasPermission5 = hasPermission(context, "com.bbk.calendar", permissionReadCalendar);
            if (hasPermission5) {
                return "";
            }
            packageName = "com.bbk.calendar";
        }
        return packageName;
    }

    /**
     * Returns true as soon as one permission gets no rationale, so for [A, B] where only B returns
     * false, the result is true. A null or empty list returns false. A failed reflective check
     * also counts as no rationale.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> list) {
        if (list == null) {
            return false;
        }

        for (String permission : list) {
            if (!isShowRationalePermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a package that is not installed or whose info lookup throws.
     */
    public static boolean hasPermission(Context context, String packageName, String permission) {
        // 先判断是否安装了应用
        if (PackageUtils.isInstalled(context, packageName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // GET_PERMISSIONS is needed for requestedPermissions and their flags to be filled
                // in.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                String[] requestedPermissions = packageInfo.requestedPermissions;
                int[] requestedPermissionsFlags = packageInfo.requestedPermissionsFlags;
                if (requestedPermissions != null && requestedPermissionsFlags != null) {
                    // The two arrays are parallel, so index i pairs a permission name with its
                    // flags. The flags word must equal 3 exactly, so any extra flag bit makes the
                    // match fail.
                    for (int i = 0; i < requestedPermissionsFlags.length; i++) {
                        // 获取到使用了相应权限的应用的权限状态
                        if (requestedPermissions[i].equals(permission) && requestedPermissionsFlags[i] == 3) {
                            return true;
                        }
                    }
                }
                OppoLog.d(TAG, packageName + "has permission:" + permission);
            } catch (PackageManager.NameNotFoundException e) {
                OppoLog.d(TAG, "hasPermission: error :" + e.getMessage());
            }

        }
        OppoLog.d(TAG, packageName + "not has permission:" + permission);
        return false;
    }

    /**
     * An Activity answers directly. Any other context looks up a public
     * shouldShowRequestPermissionRationale(String) on the PackageManager's runtime class by
     * reflection.
     */
    private static boolean isShowRationalePermission(Context context, String permission) {
        if (context instanceof Activity) {
            return ((Activity) context).shouldShowRequestPermissionRationale(permission);
        }

        PackageManager packageManager = context.getPackageManager();
        Class<? extends PackageManager> cla = packageManager.getClass();
        Method method;
        try {
            method = cla.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return (boolean) method.invoke(packageManager, new Object[]{permission});
        } catch (Exception e) {
            // Any failure, such as the method being absent on that class or throwing, is reported
            // as false.
            return false;
        }
    }

    public static void jumpAppPermissionSetting(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK clears the task
        // that the settings screen starts in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * A null list returns with no callback. An empty list reports granted at once. A non-Activity
     * context returns silently and never calls the listener. Each call creates a new fragment.
     */
    public static void requestPermission(Context context, List<String> list, final OnPermissionCheckListener listener) {
        OppoLog.d(TAG, "requestPermission: permissions = " + list);
        if (list != null) {
            final String[] permissionNeededArray = list.toArray(new String[list.size()]);
            if (permissionNeededArray.length > 0) {
                if (!(context instanceof Activity)) {
                    return;
                }
                final Activity activity = (Activity) context;
                new PermissionCheckerFragment().checkPermission(activity, permissionNeededArray, new PermissionListener() {
                    @Override
                    public void granted(Boolean result) {
                        if (listener != null) {
                            if (result) {
                                listener.onPermissionGranted();
                            } else {
                                // On denial the whole requested list is reported, not only the
                                // permissions the user refused.
                                listener.onPermissionDenied(Arrays.asList(permissionNeededArray));
                            }
                        }
                    }
                });
            } else if (listener != null) {
                listener.onPermissionGranted();
            }
        }
    }

    /**
     * Receives the result of requestPermission, either the granted call or the denied list.
     */
    public interface OnPermissionCheckListener {
        void onPermissionDenied(List<String> list);

        void onPermissionGranted();
    }
}
