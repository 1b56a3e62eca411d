/*
 * Holds one package's usage for one hour of one day, with Gson field names taken from the
 * annotations; the constructor sets only packageName.
 */
package com.coloros.timemanagement.guareded;

import com.google.gson.annotations.SerializedName;

public class UploadAppHourUseInfo {
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("appType")
    public int appType;
    @SerializedName("day")
    public String day;
    @SerializedName("hour")
    public int hour;
    @SerializedName("usedMillis")
    public long usedMillis;


    public UploadAppHourUseInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Prints appType under the label isGame.
        return "UploadAppHourUseInfo: {appPackage=" + packageName + ", isGame=" + appType + ", day=" + day + ", hour=" + hour + ", usedMillis=" + usedMillis + "}";
    }
}
