/*
 * Carries a map position (coordinates, place and city names, photo URL and upload time) with id
 * fields, plus status flags and objects kept only in memory. It passes between components as a
 * Parcelable. Only the coordinates, ids, names, photo URL and upload time are parcelled, so after
 * unparcelling the flags, lackOfCapacity, abnormalAppStatus and originLocation hold their
 * defaults. clone copies those same parcelled fields into an existing object rather than making a
 * new one.
 */
package com.heytap.familyguard.map.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;
import com.heytap.familyguard.common.log.sensitive.SensitiveLogKt;
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean;

public class MapData implements Parcelable {
    /**
     * Public so callers can compare against it; -200 lies outside both the latitude and longitude
     * ranges, and both coordinates start at it.
     */
    public static final double INVALID = -200;

    private double latitude = INVALID;
    private double longitude = INVALID;
    private String clientUserId;
    private Long familyId;
    private String city;
    private String name;
    private String mPhotoUrl;
    /**
     * Stays 0 until an upload time is set.
     */
    private long uploadTime = 0;
    private int lackOfCapacity;
    private String locationName;
    private boolean isPollingTimeout = false;
    private boolean isInstructionSuccess = false;
    private boolean waitting = false;
    private AbnormalAppStatusBean abnormalAppStatus = null;
    private AMapLocation originLocation = null;

    public MapData() {

    }

    /**
     * Overwrites in target the nine fields that are also parcelled. Target's status flags,
     * lackOfCapacity, abnormalAppStatus and originLocation keep their own values, and object
     * fields are copied by reference.
     */
    public void clone(MapData target) {
        target.city = city;
        target.latitude = latitude;
        target.longitude = longitude;
        target.clientUserId = clientUserId;
        target.familyId = familyId;
        target.name = name;
        target.mPhotoUrl = mPhotoUrl;
        target.locationName = locationName;
        target.uploadTime = uploadTime;
    }

    @Override
    public String toString() {
        // Labels clientUserId as vendorId and familyId as teeId, and masks them along with city
        // and name through SensitiveLogKt.toSensitiveLog; coordinates are left out.
        return "MapData{" +
                ", vendorId='" + SensitiveLogKt.toSensitiveLog(clientUserId) + '\'' +
                ", teeId='" + SensitiveLogKt.toSensitiveLog(familyId) + '\'' +
                ", city='" + SensitiveLogKt.toSensitiveLog(city) + '\'' +
                ", name='" + SensitiveLogKt.toSensitiveLog(name) + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(clientUserId);
        // A nullable Long can't go straight into writeLong, so a flag byte comes first: 0 for null
        // with nothing after it, or 1 followed by the value. The constructor reads this flag
        // before deciding whether to read a long.
        if (familyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(familyId);
        }
        dest.writeString(city);
        dest.writeString(name);
        dest.writeString(locationName);
        dest.writeString(mPhotoUrl);
        dest.writeLong(uploadTime);
    }

    public static final Creator<MapData> CREATOR = new Creator<MapData>() {
        @Override
        public MapData createFromParcel(Parcel in) {
            return new MapData(in);
        }

        @Override
        public MapData[] newArray(int size) {
            return new MapData[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes; on both sides locationName comes before
     * mPhotoUrl.
     */
    protected MapData(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        clientUserId = in.readString();
        if (in.readByte() == 0) {
            familyId = null;
        } else {
            familyId = in.readLong();
        }
        city = in.readString();
        name = in.readString();
        locationName = in.readString();
        mPhotoUrl = in.readString();
        uploadTime = in.readLong();
    }

    public AbnormalAppStatusBean getAbnormalAppStatus() {
        return abnormalAppStatus;
    }

    public String getCity() {
        return city;
    }

    public String getClientUserId() {
        return clientUserId;
    }

    public Long getFamilyId() {
        return familyId;
    }

    public boolean getIsInstructionSuccess() {
        return isInstructionSuccess;
    }

    public boolean getIsPollingTimeout() {
        return isPollingTimeout;
    }

    public int getLackOfCapacity() {
        return lackOfCapacity;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public AMapLocation getOriginLocation() {
        return originLocation;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public boolean getWaitting() {
        return waitting;
    }

    public void setAbnormalAppStatus(AbnormalAppStatusBean exceptionStatus) {
        this.abnormalAppStatus = exceptionStatus;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public void setFamilyId(Long teeId) {
        this.familyId = teeId;
    }

    /**
     * Setter names drop the "is" prefix while the getters keep it; for example, setPollingTimeout
     * pairs with getIsPollingTimeout.
     */
    public void setInstructionSuccess(boolean instructionSuccess) {
        isInstructionSuccess = instructionSuccess;
    }

    public void setLackOfCapacity(int lackOfCapacity) {
        this.lackOfCapacity = lackOfCapacity;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginLocation(AMapLocation originLocation) {
        this.originLocation = originLocation;
    }

    public void setPhotoUrl(String photoUrl) {
        this.mPhotoUrl = photoUrl;
    }

    public void setPollingTimeout(boolean pollingTimeout) {
        isPollingTimeout = pollingTimeout;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setWaitting(boolean waitting) {
        this.waitting = waitting;
    }
}
