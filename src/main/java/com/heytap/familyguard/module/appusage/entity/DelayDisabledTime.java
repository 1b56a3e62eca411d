/*
 * Gson-mapped record of one app's delay data, each field bound to the JSON key of the same name.
 */
package com.heytap.familyguard.module.appusage.entity;

import com.google.gson.annotations.SerializedName;

public class DelayDisabledTime {
    @SerializedName("appPackage")
    private String appPackage;

    /**
     * type, data and usedMinute have no accessors in this class, so they are filled by Gson and
     * read back only through toString.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("data")
    private int data;

    @SerializedName("usedMinute")
    private int usedMinute;

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    @Override
    public String toString() {
        return "DelayDisabledTime{"
                + "appPackage='"
                + appPackage
                + '\''
                + ", type="
                + type
                + ", data="
                + data
                + ", usedMinute="
                + usedMinute
                + '}';
    }
}
