/*
 * Carries one guarded member's position report, which Gson fills from JSON by the annotated keys
 * and which Android components pass to each other as a Parcelable; CREATOR rebuilds it through the
 * Parcel constructor, which must read the fields in the same order that writeToParcel writes them.
 */
package com.heytap.familyguard.map.guarded.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.heytap.familyguard.common.log.sensitive.SensitiveLogKt;

@Keep
public class GuardedPositionInfo implements Parcelable {

    @SerializedName("position")
    public String position;
    @SerializedName("clientUserId")
    public String clientUserId;
    /**
     * Gson maps the JSON key "uploadTime" onto this field, so renaming the field leaves the wire
     * format unchanged; it is a boxed Long so that an absent value stays null.
     */
    @SerializedName("uploadTime")
    public Long updateTime;

    @SerializedName("waiting")
    public boolean waiting = false;
    @SerializedName("delayMillis")
    public long delayMillis = 0;


    /**
     * Reads in exactly the order writeToParcel writes, so reordering one method without the other
     * shifts every later value.
     */
    protected GuardedPositionInfo(Parcel in) {
        position = in.readString();
        clientUserId = in.readString();
        // A zero byte means writeToParcel saw null and wrote no long after it; reading a long here
        // anyway would consume the waiting byte and delayMillis.
        if (in.readByte() == 0) {
            updateTime = null;
        } else {
            updateTime = in.readLong();
        }
        waiting = in.readByte() != 0;
        delayMillis = in.readLong();
    }

    @Override
    public String toString() {
        // Both identifiers go through SensitiveLogKt.toSensitiveLog before concatenation; the
        // other fields are printed as they are.
        return "GuardedPositionInfo{" +
                "position='" + SensitiveLogKt.toSensitiveLog(position) + '\'' +
                ", clientUserId='" + SensitiveLogKt.toSensitiveLog(clientUserId) + '\'' +
                ", updateTime=" + updateTime +
                ", waiting=" + waiting +
                ", delayMillis=" + delayMillis +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuardedPositionInfo> CREATOR = new Creator<GuardedPositionInfo>() {
        @Override
        public GuardedPositionInfo createFromParcel(Parcel in) {
            return new GuardedPositionInfo(in);
        }

        @Override
        public GuardedPositionInfo[] newArray(int size) {
            return new GuardedPositionInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(clientUserId);
        if (updateTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updateTime);
        }
        dest.writeByte((byte) (waiting ? 1 : 0));
        dest.writeLong(delayMillis);
    }

}
