package com.coloros.timemanagement.model;

import sortable.SortableItem;

/**
 * One app as the app-limit pages and the limit sync see it: its package, label and icon, the
 * limit the server holds for it (switch, daily time, weekday bits, interval/round settings) and the
 * check state of the list it is shown in.
 */
public class AppInfoBean implements AppItem, SortableItem {
    private String packageName;
    private String appName;
    private String iconPath;
    private boolean limitSwitch;
    private Integer limitTime;
    private Integer interval;
    private Integer weekend;
    private Integer active;
    private boolean select;
    private boolean limited;
    private int weekdayBits;
    private int limitType;
    private int limitRound;
    private boolean limitActive;
    private boolean enabled;
    private transient boolean checked;
    private transient char firstLetter;

    public AppInfoBean(String packageName, String appName, String iconPath) {
        this.packageName = packageName;
        this.appName = appName;
        this.iconPath = iconPath;
    }

    /**
     * An app with its limit already set: setting type (the limit type), weekday bits, daily
     * duration (ms), count (rounds), and whether it is limited and the limit enabled.
     */
    public AppInfoBean(String packageName, String appName, String iconPath, int settingType, int weekdays,
                       long limitDuration, int limitCount, boolean limited, boolean enabled) {
        this(packageName, appName, iconPath);
        this.limitType = settingType;
        this.weekdayBits = weekdays;
        this.limitTime = (int) limitDuration;
        this.limitRound = limitCount;
        this.limited = limited;
        this.enabled = enabled;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public boolean getLimitSwitch() {
        return limitSwitch;
    }

    public void setLimitSwitch(boolean limitSwitch) {
        this.limitSwitch = limitSwitch;
    }

    public Integer getLimitTime() {
        return limitTime;
    }

    public Integer getInterval() {
        return interval;
    }

    public Integer getWeekend() {
        return weekend;
    }

    public Integer getActive() {
        return active;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isLimited() {
        return limited;
    }

    /** The limit's type under the list row's name. */
    public int getSettingType() {
        return limitType;
    }

    /** The limit's rounds under the list row's name. */
    public int getLimitCount() {
        return limitRound;
    }

    /** The limit's weekday bits (0..6) under the list row's name. */
    public int getWeekdays() {
        return weekdayBits;
    }

    /** The limit's daily time (ms) under the list row's name. */
    public long getLimitDuration() {
        return limitTime == null ? 0 : limitTime;
    }

    public int getWeekdayBits() {
        return weekdayBits;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getLimitRound() {
        return limitRound;
    }

    public boolean isLimitActive() {
        return limitActive;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "AppInfoBean(packageName=" + packageName + ", appName=" + appName + ", limitSwitch=" + limitSwitch
                + ", limitTime=" + limitTime + ")";
    }

    @Override
    public String getKey() {
        return packageName;
    }

    @Override
    public String getLabel() {
        return appName;
    }

    @Override
    public void setFirstLetter(char letter) {
        firstLetter = letter;
    }
}
