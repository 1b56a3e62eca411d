/*
 * Groups per-hour usage records with a usage type and an hour count; the list starts empty.
 */
package com.coloros.timemanagement.guareded;

import java.util.ArrayList;

public class UploadUsageSummary {

    public int usageType;
    public int hourCount;

    public ArrayList<UploadAppHourUseInfo> infos = new ArrayList<>();

}
