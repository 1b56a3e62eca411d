/*
 * Formats and parses times, durations and weekday selections for display. Durations are split into
 * hours and minutes and rendered with string resources. Clock times follow the device locale's
 * separator and AM/PM order. Weekday selections travel as bit masks, produced by weekdayToBit and
 * read through DisabledTimeSetting to build flags or text. Compact yyyyMMdd-style dates and
 * timestamps are converted through DateTimeUtils, while getDayStartMillis works in a fixed GMT+8
 * zone.
 */
package com.coloros.timemanagement.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.coloros.timemanagement.R;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.utils.DateTimeUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.DisabledTimeSetting;

public class TimeFormatUtil {
    private static final List<Integer> WEEK_DAYS = new ArrayList<>(7);

    public static final TimeZone GMT8_TIME_ZONE = TimeZone.getTimeZone("GMT+8");

    static {
        for (int i = 0; i < 7; i++) {
            WEEK_DAYS.add(i + 1);
        }
    }

    public static String formatDuration(Context context, long interval) {
        // Hours and minutes come from integer division, so seconds are dropped: 5,430,000 ms gives
        // h = 1 and m = 30.
        long h = interval / (60 * 60 * 1000);
        long m = interval % (60 * 60 * 1000) / (60 * 1000);
        if (interval == 0) {
            return context.getString(R.string.duration_minutes, 0);
        }

        // Any value under one minute, including a negative one, gets the less-than-a-minute text;
        // zero was already handled above.
        if (interval < (60 * 1000)) {
            return context.getString(R.string.duration_less_than_one_minute);
        }


        if (h > 0) {
            // Whole hours drop the minutes, so 7,200,000 ms gives the hours-only text with 2.
            if (m == 0) {
                return context.getString(R.string.duration_hours, h);
            }

            return context.getString(R.string.duration_hours_minutes, h, m);
        }


        return context.getString(R.string.duration_minutes, m);
    }


    public static String formatTimeOfDay(int hour, int minute, boolean is24HourFormat) {
        // Out-of-range input yields an empty string rather than an exception.
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Only the language is compared, so every Chinese region puts the AM/PM text before the
        // hour. Every other language appends it after the minutes with no space.
        boolean isCN = "zh".equals(Locale.getDefault().getLanguage());

        String amPmText = "";
        if (is24HourFormat) {
            builder.append(String.format(Locale.getDefault(), "%02d", hour));
        } else {
            int index = hour < 12 ? 0 : 1;
            amPmText = new DateFormatSymbols().getAmPmStrings()[index];
            if (isCN) {
                builder.append(amPmText);
            }
            // Converts to a 12-hour clock: 0 becomes 12, 13 to 23 become 1 to 11, and 12 stays 12.
            // Hour 15 with minute 5 gives 3, the separator, 05 and then the PM text outside
            // Chinese.
            if (hour == 0) {
                hour = 12;
            }
            if (hour > 12) {
                hour -= 12;
            }
            builder.append(String.format(Locale.getDefault(), "%d", hour));
        }
        builder.append(getTimeSeparator());
        builder.append(String.format(Locale.getDefault(), "%02d", minute));

        if (isCN == false) {
            builder.append(amPmText);
        }
        return builder.toString();
    }

    /**
     * 把紧凑的日期（yyyyMMdd）和小时拼接为整点时间，返回其时间戳。
     */
    public static long getStartTimeMillis(int date, int hour) {
        StringBuilder nowCalendar = new StringBuilder();
        nowCalendar.append(date);
        // Pads single-digit hours to two digits, so hour 7 appends 070000 and hour 15 appends
        // 150000 after the eight date digits.
        if (hour < 10) {
            nowCalendar.append("0");
        }
        nowCalendar.append(hour).append("0000");
        long time = DateTimeUtils.parseCompactYMDHmsNoBlankTime(nowCalendar.toString(), -1);
        OppoLog.i("getStartTimeMills", "getStartTimeMills:" + time);
        return time;
    }

    public static long getDayStartMillis(long time) {
        // Clears the time fields in GMT+8, so the result is that zone's midnight at the start of
        // the day containing time, whatever the device zone is.
        Calendar calendar = Calendar.getInstance(GMT8_TIME_ZONE);
        calendar.setTimeInMillis(time);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    public static char getTimeSeparator() {
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "Hm");

        // Takes the character right after the last H, so a pattern such as HH:mm gives ':'. When H
        // ends the pattern, the colon fallback below is used.
        int index = pattern.lastIndexOf('H') + 1;
        if (index < pattern.length()) {
            return pattern.charAt(index);
        }

        return ':';
    }


    /**
     * 星期1到7的迭代器
     */
    public static Iterator<Integer> getWeekDayIterator() {
        return WEEK_DAYS.iterator();
    }

    /**
     * 星期（1到7）转换为位掩码
     */
    public static int weekdayToBit(int day) {
        int bit = 0;

        // Days 2 to 7 map to bit (day - 1), while day 1 takes bit 7 (128), so bit 0 is never set;
        // any other day returns 0.
        switch (day) {
            case 1:
                bit = 0b10000000;
                break;

            case 2:
                bit = 0b10;
                break;

            case 3:
                bit = 0b100;
                break;

            case 4:
                bit = 0b1000;
                break;

            case 5:
                bit = 0b10000;
                break;

            case 6:
                bit = 0b100000;
                break;

            case 7:
                bit = 0b1000000;
                break;


        }
        return bit;
    }

    /**
     * 位掩码表示的星期转换一个boolean数组.
     * @param context 上下文参数
     * @param daysOfWeek 位掩码表示的星期
     */
    public static boolean[] toWeekdayFlags(Context context, int daysOfWeek) {
        boolean[] weekday = new boolean[7];
        DisabledTimeSetting setting = new DisabledTimeSetting();
        setting.setDaysOfWeek(daysOfWeek);

        // Array index i holds the flag for day i + 1, so index 0 is day 1 and index 6 is day 7.
        for (int day = 0; day < 7; day++) {
            if (setting.isWeekdaySelected(day + 1)) {
                weekday[day] = true;
            }
        }
        return weekday;
    }


    /**
     * 位掩码表示的星期转换为文本
     * @param context 上下文参数
     * @param weekdays 位掩码表示的星期
     */
    public static String getWeekdaysText(Context context, int weekdays) {
        String[] weekdayMap = context.getResources().getStringArray(R.array.weekday_names);

        if (weekdayMap == null) {
            return "";
        }

        DisabledTimeSetting setting = new DisabledTimeSetting();
        setting.setDaysOfWeek(weekdays);

        if (setting.isWeekdaySelectedAll()) {
            return context.getResources().getString(R.string.weekdays_all);
        } else if (setting.isWeekdaySelectedNone()) {
            return context.getResources().getString(R.string.weekdays_none);
        }

        List<String> days = new ArrayList<String>();
        int lastDay = -1;
        int lastDaySerial = 0;
        for (int day = 0; day < 7; day++) {
            if (setting.isWeekdaySelected(day + 1)) {
                // The run only grows while each selected day follows the previous one. After the
                // first gap, lastDay stops moving and lastDaySerial stays 0, so the range form
                // below is used only when all selected days are consecutive and there are at least
                // three of them.
                if (lastDay == day - 1 || lastDay == -1) { // 相邻
                    lastDay = day;
                    lastDaySerial++;
                } else {
                    lastDaySerial = 0;
                }

                // weekdayMap[i] is the name for day i + 1, so the array must hold at least seven
                // names in that order.
                days.add(weekdayMap[day]);
            }
        }

        // Example: days 2 to 6 give a run of 5 and print the first name, the connector and the
        // last name. Days 1, 2, 3 and 5 reset the run at day 5 and print all four names separated
        // by spaces.
        if (lastDaySerial > 2 && days.size() > 2) {
            String connectorText = context.getString(R.string.weekdays_range_connector);

            // Locale.equals needs an exact match, so only these three locales join without spaces;
            // other Chinese regions get the spaced form.
            if (Locale.CHINESE.equals(Locale.getDefault()) ||
                    Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault()) ||
                    Locale.TRADITIONAL_CHINESE.equals(Locale.getDefault())) {
                return days.get(0) + connectorText + days.get(days.size() - 1);
            }

            return days.get(0) + " " + connectorText + " " + days.get(days.size() - 1);
        } else if (days.size() > 0) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < days.size(); i++) {
                builder.append(days.get(i));
                if (i < days.size() - 1) {
                    builder.append(" ");
                }

            }

            return builder.toString();
        }

        return "";
    }

    /**
     * 把紧凑的日期格式换为分隔符格式,例：20201111 ->2020-11-11
     * @param date 紧凑的日期格式
     */
    public static String formatCompactDate(int date) {
        final String day = String.valueOf(date);
        // The substrings need at least eight digits; a shorter date throws
        // StringIndexOutOfBoundsException.
        final String year = day.substring(0, 4);
        final String month = day.substring(4, 6);
        final String monthOfDay = day.substring(6, 8);
        return new StringBuilder(year).append("-").append(month)
                .append("-")
                .append(monthOfDay)
                .toString();
    }

    /**
     * 把时间拆分为年月日和小时.第一个数组值表示年月日，第二个数组值为小时
     * @param time 毫秒时间戳
     */
    public static int[] splitDateTime(long time) {

        // Integer.parseInt drops leading zeros, so an hour formatted as 07 comes back as 7.
        int[] date = new int[]{Integer.parseInt(DateTimeUtils.formatCompactYMDTime(time)),
                Integer.parseInt(DateTimeUtils.formatHTime(time))};
        return date;
    }

    /**
     * 把紧凑字符串格式的时间转换为毫秒记录
     * @param dateTime 紧凑的日期格式
     */
    public static long parseCompactDateTime(String dateTime) {
        return DateTimeUtils.parseCompactYMDHmsTime(dateTime, 0);
    }

    public static String formatHourMinute(Context context, int hour, int minute) {
        // Widens to long before multiplying and reuses formatDuration, so 2 hours 15 minutes
        // becomes 8,100,000 ms and gets the hours-and-minutes text.
        long time = (long) hour * 60L * 60L * 1000L + (long) minute * 60L * 1000L;
        return formatDuration(context, time);
    }

    public static String formatCompactDateTime(long time) {
        return DateTimeUtils.formatCompactYMDHmsTime(time);
    }
}
