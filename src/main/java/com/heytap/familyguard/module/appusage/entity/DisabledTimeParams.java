/*
 * Gson model pairing one disabled-time schedule with the list of apps it applies to, each field
 * bound to the JSON key of the same name. The outer class holds a DisabledTimeSettings and a list
 * of DisabledApp. Accessors hand out and store the same references without copying. toString nests
 * the inner objects' toString output, so logging the outer object prints the whole tree.
 */
package com.heytap.familyguard.module.appusage.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisabledTimeParams {

    @SerializedName("disableTimeSetting")
    DisabledTimeSettings disableTimeSetting;

    @SerializedName("appLimitSettingList")
    List<DisabledApp> appLimitSettingList;

    /**
     * Returns the stored list itself, so changes the caller makes to it alter this object.
     */
    public List<DisabledApp> getAppLimitSettingList() {
        return appLimitSettingList;
    }

    public DisabledTimeSettings getDisableTimeSetting() {
        return disableTimeSetting;
    }

    /**
     * Keeps the caller's list as given; later edits to that list show up here.
     */
    public void setAppLimitSettingList(List<DisabledApp> appLimitSettingList) {
        this.appLimitSettingList = appLimitSettingList;
    }

    public void setDisableTimeSetting(DisabledTimeSettings disableTimeSetting) {
        this.disableTimeSetting = disableTimeSetting;
    }

    @Override
    public String toString() {
        return "DisabledTimeParams{"
                + "disableTimeSetting="
                + disableTimeSetting
                + ", appLimitSettingList="
                + appLimitSettingList
                + '}';
    }

    /**
     * Being static, it can be instantiated by Gson without an enclosing DisabledTimeParams; each
     * int field reads 0 when its key is absent.
     */
    public static class DisabledTimeSettings {

        @SerializedName("method")
        int method;

        @SerializedName("daysOfWeek")
        int daysOfWeek;

        @SerializedName("timeStartOfDay")
        int timeStartOfDay;

        @SerializedName("timeEndOfDay")
        int timeEndOfDay;

        public int getDaysOfWeek() {
            return daysOfWeek;
        }

        public int getMethod() {
            return method;
        }

        public int getTimeEndOfDay() {
            return timeEndOfDay;
        }

        public int getTimeStartOfDay() {
            return timeStartOfDay;
        }

        public void setDaysOfWeek(int daysOfWeek) {
            this.daysOfWeek = daysOfWeek;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public void setTimeEndOfDay(int timeEndOfDay) {
            this.timeEndOfDay = timeEndOfDay;
        }

        public void setTimeStartOfDay(int timeStartOfDay) {
            this.timeStartOfDay = timeStartOfDay;
        }

        @Override
        public String toString() {
            return "DisabledTimeSettings{"
                    + "method="
                    + method
                    + ", daysOfWeek="
                    + daysOfWeek
                    + ", timeStartOfDay="
                    + timeStartOfDay
                    + ", timeEndOfDay="
                    + timeEndOfDay
                    + '}';
        }
    }

    /**
     * Per-app entry; appName can be set but has no getter here, so outside code reads it only
     * through toString, while appPackage and disableTimeType have both accessors.
     */
    public static class DisabledApp {

        @SerializedName("appPackage")
        String appPackage;

        @SerializedName("appName")
        String appName;

        @SerializedName("disableTimeType")
        int disableTimeType;

        public String getAppPackage() {
            return appPackage;
        }

        public int getDisableTimeType() {
            return disableTimeType;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public void setDisableTimeType(int disableTimeType) {
            this.disableTimeType = disableTimeType;
        }

        @Override
        public String toString() {
            return "DisabledApp{"
                    + "appPackage='"
                    + appPackage
                    + '\''
                    + ", appName='"
                    + appName
                    + '\''
                    + ", disableTimeType="
                    + disableTimeType
                    + '}';
        }
    }
}
