/*
 * Wraps one TrackApi instance behind static methods. init configures the SDK, and after that
 * onCommon and onCommonNoParamLimit forward a tag, event ID and parameter map to it. The report
 * helpers each build a small String map from one or two StatConst keys and send it under
 * STAT_TAG_DEFAULT. Calls made before init, or while sStatisticsEnable is false, are dropped
 * rather than queued. Code that must wait for setup registers an IInitNotifier, which runs once,
 * either when initTrack finishes or at once if it already has.
 */
package com.heytap.familyguard.common.statistics;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.VisibleForTesting;

import com.heytap.familyguard.common.BuildConfig;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.log.sensitive.SensitiveLog;
import com.heytap.familyguard.common.openid.OpenIdManager;
import com.heytap.familyguard.common.utils.OsUtils;
import com.heytap.familyguard.common.utils.SellModeUtil;
import com.oplus.nearx.track.TrackApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatUtil {
    /**
     * This stays null until initTrack runs, and both forwarding methods check it before tracking.
     */
    private static TrackApi sTrackApi;
    /**
     * Holds notifiers registered before setup finished. Both methods that touch it are
     * synchronized on the class, and initTrack empties it.
     */
    private static ArrayList<IInitNotifier> sListeners = new ArrayList<>();
    /**
     * Set only after the app config and vaid are applied, so a notifier never runs against a
     * half-configured tracker.
     */
    private static boolean sInitComplete = false;

    private static final String TAG = "StatUtil";
    private static final boolean DEBUG = false;
    /**
     * Setting this to false makes every report a no-op without touching the SDK. Nothing is logged
     * in that case.
     */
    public static boolean sStatisticsEnable = true;

    public static void init(Application context) {
        OppoLog.i(TAG, "init");
        initTrack(context, DEBUG);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    static synchronized void initTrack(Application context, boolean debug) {
        TrackApi.init(context, new TrackApi.SdkConfig.Builder("CN")
                .debug(debug)
                .build());
        sTrackApi = TrackApi.getInstance(BuildConfig.TRACK_APP_ID);
        TrackApi.AppConfig trackConfig = new TrackApi.AppConfig.Builder("TRACK_APP_KEY_PLACEHOLDER", "TRACK_APP_SECRET_PLACEHOLDER")
                .build();
        sTrackApi.setAppConfig(trackConfig);
        if (!OsUtils.INSTANCE.isOplusDevice()) {
            long time = SystemClock.elapsedRealtime();
            String vaid = OpenIdManager.INSTANCE.getVaidString(true);
            // The logged cost is the elapsed milliseconds of the synchronous getVaidString call.
            // The vaid passes through SensitiveLog before it is logged.
            OppoLog.i(TAG, "get vaid:" + SensitiveLog.INSTANCE.encryptDataSynchronized(vaid) + " cost :" + (SystemClock.elapsedRealtime() - time));
            sTrackApi.setVaid(vaid);
        }
        // The flag is set before listeners run. A listener that registers another one inside
        // initComplete re-enters the class lock, finds the flag true and is called directly.
        // Without that, it would be added to the list being iterated.
        sInitComplete = true;
        Iterator<IInitNotifier> iterator = sListeners.iterator();
        while (iterator.hasNext()) {
            IInitNotifier listener = iterator.next();
            listener.initComplete();
            // Each notifier is removed right after it runs, leaving the list empty. If one throws,
            // the exception leaves initTrack and the remaining notifiers stay queued.
            iterator.remove();
        }
    }

    public static void onCommon(Context context, String tag, String eventId, Map<String, String> map) {
        if (sStatisticsEnable) {
            if (sTrackApi != null) {
                sTrackApi.track(tag, eventId, map);
            } else {
                OppoLog.e(TAG, "onCommon stat don't init");
            }
        }
    }

    public static void onError(Context context) {
    }

    public static void onDebug(final Context context) {
    }

    /**
     * Same path as onCommon, but map values may be any Object instead of only String.
     */
    public static void onCommonNoParamLimit(String tag, String eventId, Map<String, Object> map) {
        if (sStatisticsEnable) {
            if (sTrackApi != null) {
                sTrackApi.track(tag, eventId, map);
            } else {
                OppoLog.e(TAG, "onCommon stat don't init");
            }
        }
    }

    /**
     * For example, type 3 sends {"type":"3"} under STAT_TAG_DEFAULT.
     */
    public static void reportEventType(Context context, String eventId, int type) {
        Map<String, String> map = new HashMap<>();
        map.put(StatConst.KEY_SINGLE_TYPE, "" + type);
        onCommon(context, StatConst.STAT_TAG_DEFAULT, eventId, map);
    }

    public static void reportCount(Context context, String eventId, int count) {
        Map<String, String> map = new HashMap<>();
        map.put(StatConst.KEY_COUNT, "" + count);
        onCommon(context, StatConst.STAT_TAG_DEFAULT, eventId, map);
    }

    public static void reportClickEvent(Context context, String eventId, String id) {
        Map<String, String> map = new HashMap<>();
        map.put(StatConst.KEY_ID, id);
        onCommon(context, StatConst.STAT_TAG_DEFAULT, eventId, map);
    }

    /**
     * guardId is put into the map as given. HashMap accepts a null value, and what track does with
     * it is up to the SDK.
     */
    public static void reportEventJumpPath(Context context, String eventId, int jumpFrom, String guardId) {
        Map<String, String> map = new HashMap<>();
        map.put(StatConst.KEY_JUMP_FROM, "" + jumpFrom);
        map.put(StatConst.KEY_GUARD_USER_ID, guardId);
        onCommon(context, StatConst.STAT_TAG_DEFAULT, eventId, map);
    }

    public static void reportMemberCount(Context context, String eventId, int count) {
        Map<String, String> map = new HashMap<>();
        map.put(StatConst.KEY_MEMBER_COUNT, "" + count);
        onCommon(context, StatConst.STAT_TAG_DEFAULT, eventId, map);
    }

    public static void reportBoolValue(Context context, String eventId, boolean value) {
        Map<String, String> map = new HashMap<>();
        map.put(StatConst.KEY_FLAG_BOOL, value ? StatConst.VALUE_1 : StatConst.VALUE_0);
        onCommon(context, StatConst.STAT_TAG_DEFAULT, eventId, map);
    }

    public static void reportIntValue(Context context, String eventId, int value) {
        Map<String, String> map = new HashMap<>();
        map.put(StatConst.KEY_FLAG_INT, "" + value);
        onCommon(context, StatConst.STAT_TAG_DEFAULT, eventId, map);
    }

    public static void reportCountOnce(Context context, String eventId) {
        reportCount(context, eventId, 1);
    }

    public static void reportAppStart(Context context, String eventId) {
        // Sends a count of 2 in sell mode (VALUE_START_IN_SELLMODE) and 1 otherwise, under
        // KEY_COUNT.
        reportCount(context, eventId, SellModeUtil.isSellMode(context) ? StatConst.VALUE_START_IN_SELLMODE : 1);
    }

    /**
     * A notifier registered after setup runs on the caller's thread before this returns. One
     * registered earlier runs on the thread that calls initTrack.
     */
    public static synchronized void registerInitCompleteListener(IInitNotifier notifier) {
        if (sInitComplete) {
            notifier.initComplete();
        } else {
            sListeners.add(notifier);
        }
    }

    /**
     * @param reqCode 请求类型
     */

    public static void reportRequestFollowPermission(Context context, int reqCode) {
        // Any exception from building the map or tracking is caught here and its stack trace
        // printed, so reporting never throws to the caller.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(StatConst.KEY_REQUEST_PERMISSION_TYPE, Integer.toString(reqCode));
            StatUtil.onCommon(context, StatConst.STAT_TAG_DEFAULT, StatConst.ID_FOLLOW_PERMISSION_APPLY, map);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * @param resp 同意或者拒绝
     */

    public static void reportRequestFollowPermissionReply(Context context, int resp) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(StatConst.KEY_REQUEST_PERMISSION_REPLY_TYPE, Integer.toString(resp));
            StatUtil.onCommon(context, StatConst.STAT_TAG_DEFAULT, StatConst.ID_FOLLOW_PERMISSION_REPLY, map);
        } catch (Exception exception) {
            OppoLog.e(TAG, "reportRequestFollowPermissionReply exception:" + exception);
        }
    }

    /**
     * Unlike the permission helpers above, this has no try/catch, so an exception from track
     * reaches the caller.
     */
    public static void reportFollowedPermission(Context context, String eventId, int reqCode) {
        Map<String, String> map = new HashMap<>();
        map.put(StatConst.KEY_PERMISSION, reqCode + "");
        onCommon(context, StatConst.STAT_TAG_DEFAULT, eventId, map);
    }

    /**
     * @param freqRemind  时间统计
     * @param ringRemind  强提醒消息
     */

    public static void reportSetMessageTime(Context context, int freqRemind, int ringRemind) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(StatConst.KEY_MESSAGE_SET_TYPE, Integer.toString(freqRemind));
            map.put(StatConst.KEY_MESSAGE_SET_STRING_REMIND, Integer.toString(ringRemind));
            StatUtil.onCommon(context, StatConst.STAT_TAG_DEFAULT, StatConst.ID_MESSAGE_TIME_SET, map);
        } catch (Exception exception) {
            OppoLog.e(TAG, "reportSetMessageTime exception:" + exception);
        }
    }

    /**
     * Callback for setup completion. initComplete is invoked at most once per registration.
     */
    public interface IInitNotifier {
        void initComplete();
    }
}
