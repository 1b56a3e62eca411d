/*
 * Static helpers shared by screens: an MD5 hex digest of a UTF-8 string, keyguard and secure-lock
 * checks, a global click throttle, and a status-bar-height spacer view that initAppBarLayout
 * inserts at the top of an AppBarLayout. The spacer's height comes from Utils.getStatusBarHeight,
 * so both getStatusBarView overloads and initAppBarLayout depend on that lookup. The click
 * throttle keeps its last accepted time in a static field shared by every caller in the process.
 */
package com.heytap.familyguard.common.utils;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.common.R;
import com.heytap.familyguard.common.log.OppoLog;
import com.oplus.compat.utils.util.VersionUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Wall-clock time in milliseconds of the last click that isFrequentlyClick let through; it
     * starts at 0, so the first call passes.
     */
    private static long sLastClickTime;
    private static final long CLICK_DELAY = 800;
    private static final int MD5_CHECK_MASK = 0xff;
    private static final int MD5_CHECK_NUM = 0x1;

    private static String bytes2hex(byte[] bts) {
        StringBuilder builder = new StringBuilder();
        final int bitMask = 0xFF;
        // Each byte becomes exactly two hex digits, which gives 32 characters for a 16-byte MD5
        // digest.
        for (int i = 0; i < bts.length; i++) {
            // "&" 操作以后必须使用 & 0xFF 操作还原负数 否则会转成 2位16进制数 如 ffffffea 错误
            String hex = Integer.toHexString(bts[i] & bitMask);
            // Values below 16 give a single digit and are padded: byte 5 gives "5", stored as
            // "05", while byte -22 masks to 234 and gives "ea".
            if (hex.length() == MD5_CHECK_NUM) {
                builder.append("0" + hex);
            } else {
                builder.append(hex);
            }
        }
        return builder.toString().toLowerCase(Locale.getDefault());
    }

    public static View getStatusBarView(Context context) {
        return getStatusBarView(context, true);
    }

    @SuppressLint("UnsafeHashAlgorithmDetector")
    public static String getStringMd5(String str) {
        MessageDigest md5;
        try {
            // If the algorithm is unavailable, the failure is logged and null is returned, so
            // callers must handle null.
            md5 = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            OppoLog.e(TAG, "getMd5 failed " + e);
            return null;
        }
        // Hashing the UTF-8 bytes makes the digest independent of the platform default charset.
        byte[] bt = md5.digest(str.getBytes(Charset.forName("UTF-8")));
        return bytes2hex(bt);
    }

    public static void initAppBarLayout(Context context, AppBarLayout layout) {
        initAppBarLayout(context, layout, true);
    }

    public static boolean isDeviceSecure(Context context) {
        boolean ret = false;
        final KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (manager != null) {
            ret = manager.isDeviceSecure();
        }
        return ret;
    }

    public static boolean isFrequentlyClick() {
        long currentTime = System.currentTimeMillis();
        // A click within 800 ms of the last accepted click counts as frequent and does not move
        // the timestamp, so the window is measured from the accepted click: clicks at 0, 500 and
        // 900 ms give false, true, false.
        if (currentTime - sLastClickTime < CLICK_DELAY) {
            return true;
        }
        sLastClickTime = currentTime;
        return false;
    }

    public static boolean isKeyguardUp(Context context) {
        boolean isUp = false;
        try {
            final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Uses isKeyguardLocked when OsUtils reports isAboveS, and otherwise the
            // restricted-input check; any exception, including one from a missing KeyguardManager,
            // is logged and yields false.
            if (OsUtils.INSTANCE.isAboveS()) {
                isUp = keyguardManager.isKeyguardLocked();
            } else {
                isUp = keyguardManager.inKeyguardRestrictedInputMode();
            }
        } catch (Exception e) {
            OppoLog.e(TAG, "isKeyguardUp failed! " + e.getMessage());
        }
        return isUp;
    }

    public static View getStatusBarView(Context context, Boolean backgroupForStatusBar) {
        int statusBarHeight = Utils.getStatusBarHeight(context);
        ImageView statusBarView = new ImageView(context);
        // Without the background colour the view stays transparent and only reserves space.
        if (backgroupForStatusBar) {
            statusBarView.setBackgroundColor(
                    context.getColor(R.color.color_fafafa));
        }
        statusBarView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The view takes the full parent width and exactly the status bar height, which is 0 if
        // that dimension cannot be found.
        statusBarView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        return statusBarView;
    }

    @SuppressLint("NewApi")
    public static View initAppBarLayout(Context context, AppBarLayout layout, Boolean backgroupForStatusBar) {
        // When either argument is missing, it returns null without touching the layout.
        if (context == null || layout == null) {
            return null;
        }
        View statusBarView = getStatusBarView(context, backgroupForStatusBar);
        // Index 0 places the spacer before every existing child, so the bar's own content starts
        // below it.
        layout.addView(statusBarView, 0, statusBarView.getLayoutParams());
        // The extra ScreenUtils call on the spacer happens only when VersionUtils.isT() is true.
        if (VersionUtils.isT()) {
            ScreenUtils.setUnderStatusBarIgnoringVisibility(statusBarView);
        }

        return statusBarView;
    }

    public static boolean getImmersiveTheme(Context context) {
        return context.getResources().getBoolean(R.bool.is_immersive_theme);
    }

    public static boolean isViewLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
