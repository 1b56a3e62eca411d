/*
 * Holds one disabled-time rule: a method code, a weekday bit mask, and a start and end offset
 * within the day in milliseconds. Gson serializes the fields under the annotated names, and clone
 * copies the rule.
 */
package com.coloros.timemanagement.disabledtime.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 禁用时间段
 */
public class DisabledTimePolicy implements Serializable, Cloneable {
    /**
     * 配置方式
     */
    @SerializedName("method")
    int method;

    /**
     * 选中的星期，以位掩码表示
     */
    @SerializedName("daysOfWeek")
    int daysOfWeek;
    /**
     * 开始
     */
    @SerializedName("timeStartOfDay")
    long timeStartOfDay;

    /**
     * 结束
     */
    @SerializedName("timeEndOfDay")
    long timeEndOfDay;


    public static final long HOUR_TO_MILLISECOND = 60 * 60 * 1000;


    public DisabledTimePolicy() {
        // Sets bits 1 to 5, giving 62; in the encoding that weekdayToBit produces, those bits are
        // days 2 to 6.
        for (int i = 0; i < 5; i++) {
            daysOfWeek |= 1 << (i + 1);
        }

        // The defaults run from 23 h (82,800,000 ms) to 8 h (28,800,000 ms), so the start is later
        // in the day than the end.
        this.timeStartOfDay = 23 * HOUR_TO_MILLISECOND;
        this.timeEndOfDay = 8 * HOUR_TO_MILLISECOND;
    }


    @Override
    public DisabledTimePolicy clone() {
        // Builds the copy through the constructor instead of super.clone, then overwrites all four
        // fields, so the constructor defaults never stay in the copy.
        DisabledTimePolicy timePolicy = new DisabledTimePolicy();
        timePolicy.setMethod(this.method);
        timePolicy.setDaysOfWeek(this.daysOfWeek);
        timePolicy.setTimeStartOfDay(this.timeStartOfDay);
        timePolicy.setTimeEndOfDay(this.timeEndOfDay);

        return timePolicy;
    }


    public int getDaysOfWeek() {
        return daysOfWeek;
    }

    public int getMethod() {
        return method;
    }

    public long getTimeEndOfDay() {
        return timeEndOfDay;
    }

    public long getTimeStartOfDay() {
        return timeStartOfDay;
    }

    public void setDaysOfWeek(int daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setTimeEndOfDay(long timeEndOfDay) {
        this.timeEndOfDay = timeEndOfDay;
    }

    public void setTimeStartOfDay(long timeStartOfDay) {
        this.timeStartOfDay = timeStartOfDay;
    }

}
