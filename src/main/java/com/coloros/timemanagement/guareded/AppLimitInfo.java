/*
 * Gson-mapped record of one guarded app, sent to the server under the JSON keys in the
 * @SerializedName annotations. It is built in one of two ways: from a package name alone and then
 * filled through setters, or through the full constructor, which takes every field except
 * daysInWeekMask. equals and hashCode cover all ten fields, while toString prints only six of
 * them.
 */
package com.coloros.timemanagement.guareded;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One app of the guarded device as it is uploaded to the server: installed (action 1) or removed
 * (action 2), with the limit the well-being provider holds for it (weekdays, mode, rounds, active
 * time) and whether the app is on the limit white list.
 */
public class AppLimitInfo {
    @SerializedName("packageName")
    private String packageName;
    /**
     * The label is serialized under the key "appName", not "appLabel".
     */
    @SerializedName("appName")
    private String appLabel;
    /**
     * There is no getter for this field, so only setActionType, the constructor and serialization
     * touch it.
     */
    @SerializedName("actionType")
    private int actionType;
    @SerializedName("daysInWeek")
    private int daysInWeek;
    @SerializedName("inWhiteList")
    private boolean inWhiteList;
    @SerializedName("limitMode")
    private int limitMode;
    @SerializedName("roundNumber")
    private int roundNumber;
    @SerializedName("activeTime")
    private int activeTime;
    @SerializedName("methodEnabled")
    private boolean methodEnabled;
    /**
     * Neither constructor sets the mask, so it stays 0 until setDaysInWeekMask is called.
     */
    @SerializedName("daysInWeekMask")
    private int daysInWeekMask;

    /**
     * Every other field keeps its Java default: a null label, 0 for each int and false for each
     * boolean. Any of these the upload needs must be set through setters.
     */
    public AppLimitInfo(String packageName) {
        this.packageName = packageName;
    }

    /**
     * daysInWeekMask is not a parameter and stays 0 here.
     */
    public AppLimitInfo(String packageName, String appLabel, int actionType, int daysInWeek, boolean inWhiteList,
                        int limitMode, int roundNumber, int activeTime, boolean methodEnabled) {
        this.packageName = packageName;
        this.appLabel = appLabel;
        this.actionType = actionType;
        this.daysInWeek = daysInWeek;
        this.inWhiteList = inWhiteList;
        this.limitMode = limitMode;
        this.roundNumber = roundNumber;
        this.activeTime = activeTime;
        this.methodEnabled = methodEnabled;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getDaysInWeek() {
        return daysInWeek;
    }

    public void setDaysInWeek(int daysInWeek) {
        this.daysInWeek = daysInWeek;
    }

    public void setInWhiteList(boolean inWhiteList) {
        this.inWhiteList = inWhiteList;
    }

    public int getLimitMode() {
        return limitMode;
    }

    public void setLimitMode(int limitMode) {
        this.limitMode = limitMode;
    }

    public void setRoundNumber(int roundNumber) {
        this.roundNumber = roundNumber;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setMethodEnabled(boolean methodEnabled) {
        this.methodEnabled = methodEnabled;
    }

    public int getDaysInWeekMask() {
        return daysInWeekMask;
    }

    public void setDaysInWeekMask(int daysInWeekMask) {
        this.daysInWeekMask = daysInWeekMask;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppLimitInfo)) {
            return false;
        }
        AppLimitInfo that = (AppLimitInfo) o;
        // Every field is compared, including label and mask. Two records for the same package are
        // therefore unequal if any limit value differs. Objects.equals treats two null package
        // names or labels as equal.
        return actionType == that.actionType && daysInWeek == that.daysInWeek && inWhiteList == that.inWhiteList
                && limitMode == that.limitMode && roundNumber == that.roundNumber && activeTime == that.activeTime
                && methodEnabled == that.methodEnabled && daysInWeekMask == that.daysInWeekMask
                && Objects.equals(packageName, that.packageName) && Objects.equals(appLabel, that.appLabel);
    }

    @Override
    public int hashCode() {
        // The same ten fields as equals keep equal objects' hashes equal. Changing any field
        // through a setter after the object is stored in a hash-based collection changes its hash.
        return Objects.hash(packageName, appLabel, actionType, daysInWeek, inWhiteList, limitMode, roundNumber,
                activeTime, methodEnabled, daysInWeekMask);
    }

    @Override
    public String toString() {
        // roundNumber, activeTime, methodEnabled and daysInWeekMask are left out. Two records that
        // log identically can still be unequal.
        return "AppLimitInfo{packageName=" + packageName + ", appLabel=" + appLabel + ", actionType=" + actionType
                + ", daysInWeek=" + daysInWeek + ", limitMode=" + limitMode + ", inWhiteList=" + inWhiteList + "}";
    }
}
