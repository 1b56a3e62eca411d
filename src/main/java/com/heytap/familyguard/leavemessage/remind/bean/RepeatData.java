/*
 * Holds one reminder's repeat settings, carried between components as a Parcelable. The settings
 * are the chosen repeat code, the frequency unit and interval derived from it, and the
 * end-of-repeat mode, date and count. Each end field has a separate temp twin. setChoseRepeatType
 * keeps the frequency pair in step with the chosen code. The other setters store values as given.
 * writeToParcel, the Parcel constructor and readFromParcel must use the same field order: nine
 * values, then the current time, then the chose-flag as an int. The end-date getters turn the
 * unset sentinel into the current time, and the copy constructor copies through those getters.
 */
package com.heytap.familyguard.leavemessage.remind.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.familyguard.leavemessage.remind.RepeatManage;

import java.util.Calendar;

public class RepeatData implements Parcelable {

    public static final Creator<RepeatData> CREATOR = new Creator<RepeatData>() {
        @Override
        public RepeatData createFromParcel(Parcel in) {
            return new RepeatData(in);
        }

        @Override
        public RepeatData[] newArray(int size) {
            return new RepeatData[size];
        }
    };

    /**
     * Starts as "does not repeat"; hasChoseRepeatType starts false. setChoseRepeatType does not
     * change the flag, so it must be set on its own.
     */
    private int mChoseRepeatType = RepeatManage.RE_TYPE_ONCE;
    private boolean hasChoseRepeatType = false;
    /**
     * Default frequency matches the RE_TYPE_ONCE mapping: no unit (-1) with interval 1.
     */
    private int mFreqType= RepeatManage.NO_CHOSE_STATE;
    private int mFreqNumber= RepeatManage.INTERVAL__DEFAULT;


    /**
     * Each committed end field has a temp twin with the same default. The two are stored, copied
     * and parceled independently.
     */
    private int mEndCheckType=RepeatManage.CHECK_STATE_NEVER;
    private int mTempEndCheckType=RepeatManage.CHECK_STATE_NEVER;

    private long mEndRepeatDate=RepeatManage.NO_CHOSE_STATE;
    private long mTempEndRepeatDate=RepeatManage.NO_CHOSE_STATE;

    private int mEndRepeatNumber= RepeatManage.CHECK_NUMBER_DEFAULT;
    private int mTempEndRepeatNumber= RepeatManage.CHECK_NUMBER_DEFAULT;

    /**
     * Set to the moment of construction unless copied or read from a parcel.
     */
    private long mCurrentTime;

    /**
     * Copies field by field through the getters. Because getEndRepeatDate returns now when the
     * stored value is -1, a copy of an unset date stores the current milliseconds and not the
     * sentinel. The temp date behaves the same way. A null source gives all defaults plus the
     * current time.
     */
    public RepeatData(RepeatData data) {
        if (data != null) {
            mChoseRepeatType = data.getChoseRepeatType();
            hasChoseRepeatType = data.isHasChoseRepeatType();
            mFreqType = data.getFreqType();
            mFreqNumber = data.getFreqNumber();


            mEndCheckType = data.getEndCheckType();
            mTempEndCheckType = data.getTempEndCheckType();

            mEndRepeatDate = data.getEndRepeatDate();
            mTempEndRepeatDate = data.getTempEndRepeatDate();

            mEndRepeatNumber = data.getEndRepeatNumber();
            mTempEndRepeatNumber = data.getTempEndRepeatNumber();

            mCurrentTime = data.getCurrentTime();
        }else {
            mCurrentTime = getEndDefaultData();
        }
    }

    /**
     * Current wall-clock time in epoch milliseconds, taken from a default Calendar.
     */
    public long getEndDefaultData(){
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * Overwrites this object in the exact order writeToParcel used. The trailing int is true for
     * any non-zero value.
     */
    public void readFromParcel(Parcel parcel) {
        mChoseRepeatType = parcel.readInt();
        mFreqType = parcel.readInt();
        mFreqNumber = parcel.readInt();

        mEndCheckType = parcel.readInt();
        mTempEndCheckType = parcel.readInt();
        mEndRepeatDate = parcel.readLong();

        mTempEndRepeatDate = parcel.readLong();

        mEndRepeatNumber = parcel.readInt();
        mTempEndRepeatNumber = parcel.readInt();
        mCurrentTime = parcel.readLong();
        int has = parcel.readInt();
        if(has==0){
            hasChoseRepeatType = false;
        }else {
            hasChoseRepeatType = true;
        }

    }


    /**
     * Stores the code, then derives unit and interval. For example, RE_TYPE_TWO_WEEKLY (3) gives
     * unit 1 (week) and interval 2. Codes outside 0–5, such as RE_TYPE_NOW (6), are stored but
     * leave the previous unit and interval unchanged.
     */
    public void setChoseRepeatType(int choseRepeatType) {
        mChoseRepeatType = choseRepeatType;
        switch (choseRepeatType) {
            case RepeatManage.RE_TYPE_ONCE: // 0
                mFreqType = -1;
                mFreqNumber = 1;
                break;
            case RepeatManage.RE_TYPE_DAYLY: // 1
                mFreqType = 0;
                mFreqNumber = 1;
                break;
            case RepeatManage.RE_TYPE_WEEKLY:// 2
                mFreqType = 1;
                mFreqNumber = 1;
                break;
            case RepeatManage.RE_TYPE_TWO_WEEKLY:// 3
                mFreqType = 1;
                mFreqNumber = 2;
                break;
            case RepeatManage.RE_TYPE_MONTHLY:// 4
                mFreqType = 2;
                mFreqNumber = 1;
                break;
            case RepeatManage.RE_TYPE_YEARLY:// 5
                mFreqType = 3;
                mFreqNumber = 1;
                break;
            default:
                break;
        }
    }

    public RepeatData() {
        mCurrentTime = getEndDefaultData();
    }

    /**
     * Used by CREATOR; the read order must mirror writeToParcel field for field.
     */
    protected RepeatData(Parcel in) {
        mChoseRepeatType = in.readInt();
        mFreqType = in.readInt();
        mFreqNumber = in.readInt();

        mEndCheckType = in.readInt();
        mTempEndCheckType = in.readInt();
        mEndRepeatDate = in.readLong();

        mTempEndRepeatDate = in.readLong();

        mEndRepeatNumber = in.readInt();
        mTempEndRepeatNumber = in.readInt();
        mCurrentTime = in.readLong();
        int has = in.readInt();
        if(has==0){
            hasChoseRepeatType = false;
        }else {
            hasChoseRepeatType = true;
        }
    }

    /**
     * The boolean is written last, as 1 or 0, because Parcel has no direct boolean slot in this
     * scheme.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mChoseRepeatType);
        out.writeInt(mFreqType);
        out.writeInt(mFreqNumber);

        out.writeInt(mEndCheckType);
        out.writeInt(mTempEndCheckType);
        out.writeLong(mEndRepeatDate);

        out.writeLong(mTempEndRepeatDate);

        out.writeInt(mEndRepeatNumber);
        out.writeInt(mTempEndRepeatNumber);
        out.writeLong(mCurrentTime);
        out.writeInt(hasChoseRepeatType?1:0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getChoseRepeatType() {
        return mChoseRepeatType;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public int getEndCheckType() {
        return mEndCheckType;
    }

    /**
     * Returns a fresh current time on each call while unset, so two calls can differ by a few
     * milliseconds.
     */
    public long getEndRepeatDate() {
        if (mEndRepeatDate == RepeatManage.NO_CHOSE_STATE) {
            return getEndDefaultData();
        } else {
            return mEndRepeatDate;
        }
    }

    public int getEndRepeatNumber() {
        return mEndRepeatNumber;
    }

    public int getFreqNumber() {
        return mFreqNumber;
    }

    public int getFreqType() {
        return mFreqType;
    }

    public int getTempEndCheckType() {
        return mTempEndCheckType;
    }

    /**
     * Same fallback as the committed end date: -1 becomes the current time.
     */
    public long getTempEndRepeatDate() {
        if (mTempEndRepeatDate == RepeatManage.NO_CHOSE_STATE) {
            return getEndDefaultData();
        } else {
            return mTempEndRepeatDate;
        }
    }

    public int getTempEndRepeatNumber() {
        return mTempEndRepeatNumber;
    }





    public boolean isHasChoseRepeatType() {
        return hasChoseRepeatType;
    }

    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    public void setEndCheckType(int endCheckType) {
        mEndCheckType = endCheckType;
    }

    public void setEndRepeatDate(long endRepeatDate) {
        mEndRepeatDate = endRepeatDate;
    }

    public void setEndRepeatNumber(int endRepeatNumber) {
        mEndRepeatNumber = endRepeatNumber;
    }

    public void setFreqNumber(int freqNumber) {
        mFreqNumber = freqNumber;
    }

    public void setFreqType(int freqType) {
        mFreqType = freqType;
    }

    public void setHasChoseRepeatType(boolean hasChoseRepeatType) {
        this.hasChoseRepeatType = hasChoseRepeatType;
    }

    public void setTempEndCheckType(int tempEndCheckType) {
        mTempEndCheckType = tempEndCheckType;
    }

    public void setTempEndRepeatDate(long tempEndRepeatDate) {
        mTempEndRepeatDate = tempEndRepeatDate;
    }

    public void setTempEndRepeatNumber(int tempEndRepeatNumber) {
        mTempEndRepeatNumber = tempEndRepeatNumber;
    }
}
