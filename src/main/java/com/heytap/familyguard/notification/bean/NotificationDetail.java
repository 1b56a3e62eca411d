/*
 * Carries one notification-centre entry between screens. The full constructor takes every field,
 * and the Parcelable pair writes and reads them in one fixed order, so an entry can travel in a
 * Bundle or Intent. read and selected are ObservableBoolean holders that a data-binding layout can
 * watch. Both are final with no setter, so only their values change and bound views stay attached
 * to the same objects. Every other field has a plain getter and setter.
 */
package com.heytap.familyguard.notification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.databinding.ObservableBoolean;

/**
 * One entry of the notification centre, built from a notification query or a live instruction.
 * type is the list it belongs to (0 guard, 1 request, 2 message); instructionType is the
 * instruction's own code. id is null for an entry built from a live instruction.
 */
@Keep
public class NotificationDetail implements Parcelable {
    private String id;
    private long familyId;
    private String userName;
    private String userPhoto;
    private String userId;
    private String instructionId;
    private int instructionType;
    private int instructionStatus;
    private long createTime;
    private String createDate;
    private String senderData;
    private String summaryData;
    /**
     * The caller passes this holder to the constructor and it is kept by reference, so any other
     * code holding the same object sees changes made through getRead(), and the reverse.
     */
    private final ObservableBoolean read;
    private String content;
    private int repeatFrequency;
    private long remindTime;
    private long endTime;
    private int type;
    /**
     * Not a constructor argument, so each new entry starts unselected. Only the parcel constructor
     * restores a saved value.
     */
    private final ObservableBoolean selected = new ObservableBoolean(false);

    /**
     * Stores each argument as given, with no checks, so null strings and zero numbers pass
     * straight through to the getters.
     */
    public NotificationDetail(String id, long familyId, String userName, String userPhoto, String userId, String instructionId, int instructionType, int instructionStatus, long createTime, String createDate, String senderData, String summaryData, ObservableBoolean read, String content, int repeatFrequency, long remindTime, long endTime, int type) {
        this.id = id;
        this.familyId = familyId;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.userId = userId;
        this.instructionId = instructionId;
        this.instructionType = instructionType;
        this.instructionStatus = instructionStatus;
        this.createTime = createTime;
        this.createDate = createDate;
        this.senderData = senderData;
        this.summaryData = summaryData;
        this.read = read;
        this.content = content;
        this.repeatFrequency = repeatFrequency;
        this.remindTime = remindTime;
        this.endTime = endTime;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInstructionId() {
        return instructionId;
    }

    public void setInstructionId(String instructionId) {
        this.instructionId = instructionId;
    }

    public int getInstructionType() {
        return instructionType;
    }

    public void setInstructionType(int instructionType) {
        this.instructionType = instructionType;
    }

    public int getInstructionStatus() {
        return instructionStatus;
    }

    public void setInstructionStatus(int instructionStatus) {
        this.instructionStatus = instructionStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSenderData() {
        return senderData;
    }

    public void setSenderData(String senderData) {
        this.senderData = senderData;
    }

    public String getSummaryData() {
        return summaryData;
    }

    public void setSummaryData(String summaryData) {
        this.summaryData = summaryData;
    }

    public ObservableBoolean getRead() {
        return read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRepeatFrequency() {
        return repeatFrequency;
    }

    public void setRepeatFrequency(int repeatFrequency) {
        this.repeatFrequency = repeatFrequency;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ObservableBoolean getSelected() {
        return selected;
    }

    protected NotificationDetail(Parcel in) {
        // Reads in exactly the order writeToParcel writes: 18 values for this(...), then the
        // selected flag, with Java evaluating the arguments left to right. Adding, removing or
        // moving a field on one side only shifts every later value and mixes types, for example a
        // long read where a String was written.
        this(in.readString(),
                in.readLong(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readInt(),
                in.readInt(),
                in.readLong(),
                in.readString(),
                in.readString(),
                in.readString(),
                new ObservableBoolean(in.readInt() != 0),
                in.readString(),
                in.readInt(),
                in.readLong(),
                in.readLong(),
                in.readInt());
        // Runs after this(...) has built the entry with selected still false from its initializer.
        // This last int, written as 1 or 0, restores the saved state.
        selected.set(in.readInt() != 0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeLong(familyId);
        out.writeString(userName);
        out.writeString(userPhoto);
        out.writeString(userId);
        out.writeString(instructionId);
        out.writeInt(instructionType);
        out.writeInt(instructionStatus);
        out.writeLong(createTime);
        out.writeString(createDate);
        out.writeString(senderData);
        out.writeString(summaryData);
        // Booleans cross the parcel as int 1 or 0, and the reader turns any non-zero back into
        // true. The receiving entry gets a new holder with the same value, not the sender's
        // object.
        out.writeInt(read.get() ? 1 : 0);
        out.writeString(content);
        out.writeInt(repeatFrequency);
        out.writeLong(remindTime);
        out.writeLong(endTime);
        out.writeInt(type);
        // Written last, after the 18 constructor values, to match the final readInt in the parcel
        // constructor.
        out.writeInt(selected.get() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Rebuilds entries from a parcel: createFromParcel delegates to the protected constructor, and
     * newArray only returns an array of nulls of the asked size.
     */
    public static final Creator<NotificationDetail> CREATOR = new Creator<NotificationDetail>() {
        @Override
        public NotificationDetail createFromParcel(Parcel in) {
            return new NotificationDetail(in);
        }

        @Override
        public NotificationDetail[] newArray(int size) {
            return new NotificationDetail[size];
        }
    };
}
