/*
 * Defines the integer codes for repeat choices, frequency units and end-of-repeat modes, and turns
 * a RepeatData into localized display text. The RE_TYPE_ codes are what RepeatData stores as its
 * chosen repeat. RepeatData.setChoseRepeatType maps each of them to a FREQ_TYPE_ unit plus an
 * interval. The three static helpers only read a RepeatData and the context's string resources.
 * They keep no state, so they can be called in any order.
 */
package com.heytap.familyguard.leavemessage.remind;

import android.content.Context;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.leavemessage.R;
import com.heytap.familyguard.leavemessage.remind.bean.RepeatData;

import java.text.DateFormat;

public class RepeatManage {

    //频率类型
    public static final int FREQ_TYPE_DAY = 0;
    /**
     * Units stored in RepeatData's frequency type. For example, both weekly and every-two-weeks
     * use FREQ_TYPE_WEEK, and only the interval tells them apart.
     */
    public static final int FREQ_TYPE_WEEK = 1;
    public static final int FREQ_TYPE_MONTH = 2;
    public static final int FREQ_TYPE_YEAR = 3;

    //不重复
    public static final int RE_TYPE_ONCE = 0;
    //每日重复
    public static final int RE_TYPE_DAYLY = 1;
    //每周重复
    public static final int RE_TYPE_WEEKLY = 2;
    //两周重复
    public static final int RE_TYPE_TWO_WEEKLY = 3;
    //每月重复
    public static final int RE_TYPE_MONTHLY = 4;
    //每年重复
    public static final int RE_TYPE_YEARLY = 5;

    //即时
    public static final int RE_TYPE_NOW = 6;

    //两周重复的间隔数
    public static final int RE_TYPE_TWO_WEEKLY_FREQ_NUMNER = 2;


    /**
     * End-of-repeat modes held in RepeatData's end check type. getEndRepeatInfoStr gives special
     * text only to CHECK_STATE_DATE, so CHECK_STATE_NUMBER gets the same "never" text as
     * CHECK_STATE_NEVER.
     */
    public static final int CHECK_STATE_NEVER = 0;
    public static final int CHECK_STATE_DATE = 1;
    public static final int CHECK_STATE_NUMBER = 2;
    /**
     * Starting value of RepeatData's end repeat counts, both committed and temp.
     */
    public static final int CHECK_NUMBER_DEFAULT = 3;

    /**
     * Sentinel for "not set", used for the unset frequency type and the unset end dates. The
     * end-date getters replace it with the current time.
     */
    public static final int NO_CHOSE_STATE = -1;
    /**
     * Default interval, so a single unit means every one day, week, month or year.
     */
    public static final int INTERVAL__DEFAULT = 1;


    private static final String TAG = "RepeatManage";

    private static final String DAYS_DELIMITER = ",";
    public static final String STRING_EMPTY = "";




    /**
     * Builds a hint to be appended after other text, so every branch starts with ", ". A null
     * RepeatData logs an error and yields the empty string. Any unknown code falls to "does not
     * repeat"; RE_TYPE_NOW (6) is an example.
     */
    public static String getRepeatHintStr(Context context, RepeatData mRepeatData) {

        if (mRepeatData==null) {
            OppoLog.e(TAG, "getRepeatHintStr error. RepeatData is null!");
            return STRING_EMPTY;
        }

        StringBuilder hint = new StringBuilder();
        switch (mRepeatData.getChoseRepeatType()) {
            case RE_TYPE_DAYLY:
                hint.append(", " + context.getResources().getString(R.string.daily));
                break;
            case RE_TYPE_WEEKLY:
                hint.append(", " + context.getResources().getString(R.string.weekly_plain));
                break;
            case RE_TYPE_TWO_WEEKLY:
                hint.append(", " + context.getResources().getString(R.string.every_two_weeks));
                break;
            case RE_TYPE_MONTHLY:
                hint.append(", " + context.getResources().getString(R.string.monthly));
                break;
            case RE_TYPE_YEARLY:
                hint.append(", " + context.getResources().getString(R.string.yearly_plain));
                break;
            case RE_TYPE_ONCE:
            default:
                hint.append(", " + context.getResources().getString(R.string.does_not_repeat));
                break;
        }
        return hint.toString();
    }






    /**
     * Returns the bare repeat label with no separator. The RepeatData must be non-null, because it
     * is read without a check. Unlike getRepeatHintStr, an unknown code such as RE_TYPE_NOW (6)
     * returns STRING_EMPTY and not "does not repeat".
     */
    public static String getRepeatHint(Context context, RepeatData mRepeatData) {
        String hint = STRING_EMPTY;
        switch (mRepeatData.getChoseRepeatType()) {
            case RE_TYPE_DAYLY:
                hint = context.getResources().getString(R.string.daily);
                break;
            case RE_TYPE_WEEKLY:
                hint = context.getResources().getString(R.string.weekly_plain);
                break;
            case RE_TYPE_TWO_WEEKLY:
                hint = context.getResources().getString(R.string.every_two_weeks);
                break;
            case RE_TYPE_MONTHLY:
                hint = context.getResources().getString(R.string.monthly);
                break;
            case RE_TYPE_YEARLY:
                hint = context.getResources().getString(R.string.yearly_plain);
                break;
            case RE_TYPE_ONCE:
                hint = context.getResources().getString(R.string.does_not_repeat);
                break;
            default:
                break;
        }

        return hint;
    }


    /**
     * A null RepeatData counts as "never ends". Only the date mode produces a date-based text.
     */
    public static String getEndRepeatInfoStr(Context context, RepeatData mRepeatData) {
        if (mRepeatData==null ) {
            return context.getResources().getString(R.string.end_repeat_never);
        }
        String hint = STRING_EMPTY;
        switch (mRepeatData.getEndCheckType()) {
            case CHECK_STATE_DATE:
                // If no end date was stored, the getter returns the current time. The hint then
                // shows today's date.
                long date = mRepeatData.getEndRepeatDate();
                // Medium date style in the locale of the current resource configuration, so the
                // date wording follows the device language.
                DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
                String dateHint = format.format(date);
                // The resource string is used as a format pattern, and the formatted date fills
                // its placeholder.
                hint = String.format(context.getResources().getString(R.string.end_repeat_date_hint),dateHint);
                break;
            default:
                hint = context.getResources().getString(R.string.end_repeat_never);
                break;
        }
        return hint;
    }


}
