/*
 * Models a to-do reminder as its text, an optional alarm time and its repeat settings, and passes
 * it between components as a Parcelable. The text and alarm are written as a string and a long.
 * The RepeatData is written with writeValue, which records its type so that it can be read back
 * with RepeatData's class loader, and which also handles a null value.
 */
package com.heytap.familyguard.leavemessage.remind.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Date;

public class ToDo implements Parcelable {
    private String mContent;
    private Date mAlarmTime;
    private RepeatData mRepeatData;

    public static final Creator<ToDo> CREATOR = new Creator<ToDo>() {
        @Override
        public ToDo createFromParcel(Parcel in) {
            return new ToDo(in);
        }

        @Override
        public ToDo[] newArray(int size) {
            return new ToDo[size];
        }
    };

    public ToDo() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mContent);
        // A null alarm is encoded as -1. A Date whose time is exactly -1 therefore also reads back
        // as null.
        out.writeLong(null != mAlarmTime ? mAlarmTime.getTime() : -1);
        out.writeValue(mRepeatData);
    }

    protected ToDo(Parcel in) {
        mContent = in.readString();

        long aLong = in.readLong();
        mAlarmTime = aLong == -1 ? null : new Date(aLong);
        mRepeatData = (RepeatData) in.readValue(RepeatData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getAlarmTime() {
        return mAlarmTime;
    }

    public String getContent() {
        return mContent;
    }

    public RepeatData getRepeatData() {
        return mRepeatData;
    }

    /**
     * Valid means set and strictly after the epoch, so a time of 0 or any negative milliseconds
     * counts as invalid.
     */
    public boolean isAlarmTimeValid() {
        return null != mAlarmTime && mAlarmTime.getTime() > 0;
    }

    public void setAlarmTime(Date AlarmTime) {
        mAlarmTime = AlarmTime;
    }

    public void setContent(String Content) {
        mContent = Content;
    }

    public void setRepeatData(RepeatData repeatData) {
        mRepeatData = repeatData;
    }

    @NonNull
    @Override
    public String toString() {
        // RepeatData shows no toString of its own, so it prints as its class name and hash.
        return "LeaveMessage{" +
                ", mContent='" + mContent + '\'' +
                ", mAlarmTime=" + mAlarmTime +
                ", mRepeatData=" + mRepeatData +
                '}';
    }


}
