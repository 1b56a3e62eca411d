/*
 * Request payload whose public fields Gson maps to JSON keys of the same names; callers set fields
 * directly, and any int key missing from the JSON stays 0.
 */
package com.heytap.familyguard.module.appusage.entity;

import com.google.gson.annotations.SerializedName;

public class DelayRequestData {

    @SerializedName("clientVaId")
    public String clientVaId;

    @SerializedName("appPackage")
    public String appPackage;

    @SerializedName("appName")
    public String appName;

    @SerializedName("rounds")
    public int rounds;

    @SerializedName("type")
    public int type;

    @SerializedName("data")
    public int data;

    @SerializedName("usedMinute")
    public int usedMinute;

    @SerializedName("version")
    public int version;
}
