/*
 * Routes the app's log calls to a SimpleLog obtained from LoggerManger, or to android.util.Log
 * when no SimpleLog is available. Module-tagged lines use FamilyGuard, the version name and the
 * module, joined by underscores. A develop-mode flag comes from a system setting and the tag's
 * loggable level, and a settings observer keeps it current. That flag gates verbose and debug
 * output on the android.util.Log path. init must run before the upload and flush methods, because
 * it sets the manager they delegate to on non-Oplus devices.
 */
package com.heytap.familyguard.common.log;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.familyguard.common.utils.OsUtils;
import com.oplus.compat.os.SystemPropertiesNative;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.wrapper.os.SystemProperties;

import logging.LogSettings;
import logging.Logger;
import logging.SimpleLog;

public class OppoLog {

    public static final String TAG = "FamilyGuard";
    public static final String DOT = "_";

    /**
     * Empty until setVersionName receives a non-empty value; it sits between FamilyGuard and the
     * module in every module-tagged log tag.
     */
    private static String sVersionName = "";
    /**
     * First set from a system property in the static block, then overwritten from the settings
     * table by initLogSwitch and its observer.
     */
    private static boolean sQELogOn = false;
    private static boolean sIsDebugTagOn = false;
    /**
     * Stays false until initLogSwitch runs, so v and d drop their lines on the android.util.Log
     * path before then.
     */
    private static boolean sDevelopMode = false;
    /**
     * Non-null only after init obtains a Logger; while null, every log method falls back to
     * android.util.Log.
     */
    private static SimpleLog sSimpleLog = null;
    private static LoggerManger sLoggerManager = null;

    private static final String LOGGING_STATUS_KEY = "log_switch_type";

    static {
        // The property is read through a different wrapper depending on OsUtils.isAboveV(); an
        // unsupported API only logs an error and leaves the flag false.
        try {
            if(OsUtils.isAboveV()){
                sQELogOn = SystemProperties.getBoolean("persist.sys.assert.panic", false);
            }else{
                sQELogOn = SystemPropertiesNative.getBoolean("persist.sys.assert.panic", false);
            }
        } catch (UnSupportedApiVersionException e) {
            Log.e("FamilyGuard", "log get panic exception:" + e);
        }
    }


    /**
     * Always false, so each log method chooses its output path only by whether sSimpleLog is set.
     */
    private static boolean isDebug() {
        return false;
    }

    public static boolean isDevelopMode() {
        return sDevelopMode;
    }


    /**
     * Switches are read before the manager is fetched; the manager's own init runs only on
     * non-Oplus devices, and a null Logger leaves output on android.util.Log.
     */
    public static void init(Context context, LogSettings.OpenIdProvider callback) {
        initLogSwitch(context);
        sLoggerManager = LoggerManger.getInstance(context);
        if(!OsUtils.INSTANCE.isOplusDevice()) {
            sLoggerManager.init(callback);
        }
        Logger d = sLoggerManager.getLogger();
        if(d != null) {
            sSimpleLog = d.getSimpleLog();
        }
        Log.i(TAG + DOT + sVersionName, "OppoLog init(), sQELogOn = " + sQELogOn + ", sIsDebugTagOn = " + sIsDebugTagOn);
    }

    public static void initLogSwitch(Context context) {
        // Any non-zero value of the setting turns QE logging on; a missing setting reads as 0 and
        // turns it off.
        sQELogOn = Settings.System.getInt(context.getContentResolver(), LOGGING_STATUS_KEY, 0) != 0;
        sIsDebugTagOn = Log.isLoggable(TAG, Log.DEBUG);
        // Develop mode is on if either switch is on; for example, setting value 1 with the tag not
        // loggable at DEBUG gives true.
        sDevelopMode = sQELogOn || sIsDebugTagOn || isDebug();
        Log.i(TAG + DOT + sVersionName, "OppoLog initLogSwitch(), sQELogOn = " + sQELogOn + ", sIsDebugTagOn = " + sIsDebugTagOn);
        //监听调试开关变化
        Uri uri = Settings.System.getUriFor(LOGGING_STATUS_KEY);
        // Descendant URIs also notify, and with a null Handler onChange runs on the thread that
        // delivers the notification rather than the main thread.
        context.getContentResolver().registerContentObserver(
                uri,
                true,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        // Only the settings switch is re-read here; the debug-tag result taken at
                        // registration is reused unchanged.
                        sQELogOn = Settings.System.getInt(context.getContentResolver(), LOGGING_STATUS_KEY, 0) != 0;
                        sDevelopMode = sQELogOn || sIsDebugTagOn || isDebug();
                        Log.i(TAG, "onChange sQELogOn:" + sQELogOn);
                    }
                }
        );
    }

    public static void setVersionName(String versionName) {
        // Null or empty names are ignored, so a version set earlier is kept.
        if (!TextUtils.isEmpty(versionName)) {
            sVersionName = versionName;
        }
    }

    public static String getVersionName(){
        return sVersionName;
    }

    public static void i(String moduleName, String msg) {
        if(sSimpleLog != null && !isDebug()){
            // Example: version 1.2 and module Net give the tag FamilyGuard_1.2_Net; with no
            // version set the tag is FamilyGuard__Net.
            sSimpleLog.i(TAG + DOT + sVersionName + DOT + moduleName, msg);
        } else {
            Log.i(TAG + DOT + sVersionName + DOT + moduleName, msg);
        }

    }

    public static void v(String moduleName, String msg) {
        // The SimpleLog path is not gated by develop mode; only the android.util.Log fallback
        // checks sDevelopMode.
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.v(TAG + DOT + sVersionName + DOT + moduleName, msg);
        } else {
            if (sDevelopMode) {
                Log.v(TAG + DOT + sVersionName + DOT + moduleName, msg);
            }
        }
    }

    public static void d(String moduleName, String msg) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.d(TAG + DOT + sVersionName + DOT + moduleName, msg);
        } else {
            if (sDevelopMode) {
                Log.d(TAG + DOT + sVersionName + DOT + moduleName, msg);
            }
        }

    }

    public static void w(String moduleName, String msg) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.w(TAG + DOT + sVersionName + DOT + moduleName, msg);
        } else {
            Log.w(TAG + DOT + sVersionName + DOT + moduleName, msg);
        }
    }

    public static void e(String moduleName, String msg) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.e(TAG + DOT + sVersionName + DOT + moduleName, msg);
        } else {
            Log.e(TAG + DOT + sVersionName + DOT + moduleName, msg);
        }
    }

    public static void i(String msg) {
        if(sSimpleLog != null && !isDebug()){
            // Single-argument variants log under the bare FamilyGuard tag, without version or
            // module.
            sSimpleLog.i(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    public static void v(String msg) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.v(TAG, msg);
        } else {
            if (sDevelopMode) {
                Log.v(TAG, msg);
            }
        }

    }

    public static void d(String msg) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.d(TAG, msg);
        } else {
            if (sDevelopMode) {
                Log.d(TAG, msg);
            }
        }

    }

    public static void w(String msg) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.w(TAG, msg);
        } else {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.e(TAG, msg);
        } else {
            Log.e(TAG, msg);
        }
    }

    public static void e(String moduleName, String msg, Throwable tr) {
        if(sSimpleLog != null && !isDebug()){
            // On the SimpleLog path the throwable is reduced to its localized message after a
            // space, so no stack trace is written; the android.util.Log path passes tr and prints
            // the trace.
            sSimpleLog.e(TAG + DOT + sVersionName + DOT + moduleName, msg + " " + tr.getLocalizedMessage());
        } else {
            Log.e(TAG + DOT + sVersionName + DOT + moduleName, msg, tr);
        }
    }

    public static void w(String moduleName, String msg, Throwable tr) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.w(TAG + DOT + sVersionName + DOT + moduleName, msg + " " + tr.getLocalizedMessage());
        }else {
            Log.w(TAG + DOT + sVersionName + DOT + moduleName, msg, tr);
        }
    }

    public static void e(String msg, Throwable tr) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.e(TAG, msg + " " + tr.getLocalizedMessage());
        }else {
            Log.e(TAG, msg, tr);
        }
    }

    public static void w(String msg, Throwable tr) {
        if(sSimpleLog != null && !isDebug()){
            sSimpleLog.w(TAG, msg + " " + tr.getLocalizedMessage());
        } else {
            Log.w(TAG, msg, tr);
        }
    }


    /**
     * sLoggerManager is assigned only in init, so on non-Oplus devices init must have been called
     * first.
     */
    public static void checkUpload() {
        if(!OsUtils.INSTANCE.isOplusDevice()) {
            sLoggerManager.checkUpload();
        } else {
            // Passing TAG as the module makes the resulting tag repeat FamilyGuard on both sides
            // of the version name.
            i(TAG, "oPlus device, not need checkUpload()");
        }
    }
    public static void reportUpload() {
        if(!OsUtils.INSTANCE.isOplusDevice()) {
            sLoggerManager.reportUpload();
        } else {
            i(TAG, "oPlus device, not need reportUpload()");
        }
    }

    public static void flush() {
        if(!OsUtils.INSTANCE.isOplusDevice()) {
            sLoggerManager.flush();
        } else {
            i(TAG, "oPlus device, not need flush()");
        }
    }

}
