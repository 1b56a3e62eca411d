/*
 * Holds one fence's settings: title, centre coordinates and place text, radius, daily start and
 * end times, start date, an array of checked flags, and local and network ids, along with the map
 * Circle and Marker drawn for it. It passes between components as a Parcelable, and the two map
 * objects are left out of the parcel. Time strings are stored raw and normalised through
 * FenceUtil.getFormatDecimal only when read. clone builds a new instance through the getters and
 * setters, so its times come out in that normalised form.
 */
package com.heytap.familyguard.map.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;
import com.heytap.familyguard.common.log.sensitive.SensitiveLogKt;
import com.heytap.familyguard.map.utils.FenceUtil;

import java.util.Arrays;

public class FenceSetData implements Parcelable, Cloneable {

    private String title;
    /**
     * -200 is the default for both coordinates until a centre is set; it lies outside the range of
     * real latitudes and longitudes.
     */
    private double centerLatitude = INVALID;
    private double centerLongitude = INVALID;
    private String centerLocation;
    /**
     * Circle and Marker live only in memory: they are not written to the parcel, so an instance
     * rebuilt from a Parcel has both null.
     */
    private Circle circle;
    private Marker mMarker;
    /**
     * Both times are kept as "hour:minute" strings; the getters split on the colon, so a value
     * without one fails when read.
     */
    private String startTime = "00:00";
    private String endTime = "00:00";
    private String startDate = "";
    private int radius = 500;
    /**
     * Eight flags, with index 0 false and 1 to 7 true by default; the array is handed over by
     * reference through its getter, setter and clone.
     */
    private boolean[] dateChecked = {false, true, true, true, true, true, true, true};
    /**
     * Both ids default to -1; NET_ID_INVALID equals that default, and netId may also hold
     * NET_ID_NEW (-111).
     */
    private int id = -1;
    private int netId = -1;
    public String locationMapPath;
    private final static double INVALID = -200;
    public static final int NET_ID_INVALID = -1;
    public static final int NET_ID_NEW = -111;

    public int getNetId() {
        return netId;
    }

    public void setNetId(int netId) {
        this.netId = netId;
    }


    public FenceSetData() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one side must be
     * made to the other, or later fields are read from the wrong place.
     */
    protected FenceSetData(Parcel in) {
        title = in.readString();
        centerLatitude = in.readDouble();
        centerLongitude = in.readDouble();
        centerLocation = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        startDate = in.readString();
        radius = in.readInt();
        dateChecked = in.createBooleanArray();
        id = in.readInt();
        netId = in.readInt();
        locationMapPath = in.readString();
    }

    /**
     * Runs the constant "00:00" through the same split-and-format steps that getEndTime applies to
     * a stored value.
     */
    public static String getDefaultEndTime(){
        String splitEndTime = "00:00";
        String[] splitEndTimes = splitEndTime.split(":");
        return FenceUtil.getFormatDecimal(Integer.parseInt(splitEndTimes[0])) +":"+ FenceUtil.getFormatDecimal(Integer.parseInt(splitEndTimes[1]));
    }

    public static String getDefaultStartTime(){
        String splitStartTime = "00:00";
        String[] splitStartTimes = splitStartTime.split(":");
        return FenceUtil.getFormatDecimal(Integer.parseInt(splitStartTimes[0])) +":"+ FenceUtil.getFormatDecimal(Integer.parseInt(splitStartTimes[1]));
    }

    /**
     * Formats on every call: "9:5" splits into 9 and 5, each goes through
     * FenceUtil.getFormatDecimal, and the two are joined with a colon. A value with no colon
     * throws ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    public String getEndTime(){
        String[] splitEndTimes = endTime.split(":");
        return FenceUtil.getFormatDecimal(Integer.parseInt(splitEndTimes[0])) +":"+ FenceUtil.getFormatDecimal(Integer.parseInt(splitEndTimes[1]));
    }

    public String getStartTime(){
        String[] splitStartTimes = startTime.split(":");
        return FenceUtil.getFormatDecimal(Integer.parseInt(splitStartTimes[0])) +":"+ FenceUtil.getFormatDecimal(Integer.parseInt(splitStartTimes[1]));
    }

    @Override
    public String toString() {
        // Coordinates, place text and netId pass through SensitiveLogKt.toSensitiveLog before
        // going into the text; startDate and locationMapPath are not included.
        return "FenceSetData{" +
                "title='" + title + '\'' +
                ", centerLatitude=" + SensitiveLogKt.toSensitiveLog(String.valueOf(centerLatitude)) +
                ", centerLongitude=" + SensitiveLogKt.toSensitiveLog(String.valueOf(centerLongitude)) +
                ", centerLocation='" + SensitiveLogKt.toSensitiveLog(centerLocation) + '\'' +
                ", circle=" + circle +
                ", mMarker=" + mMarker +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", radius=" + radius +
                ", dateChecked=" + Arrays.toString(dateChecked) +
                ", id=" + id +
                ", netId=" + SensitiveLogKt.toSensitiveLog(Integer.valueOf(netId)) +
                '}';
    }

    public static final Creator<FenceSetData> CREATOR = new Creator<FenceSetData>() {
        @Override
        public FenceSetData createFromParcel(Parcel in) {
            return new FenceSetData(in);
        }

        @Override
        public FenceSetData[] newArray(int size) {
            return new FenceSetData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeDouble(centerLatitude);
        dest.writeDouble(centerLongitude);
        dest.writeString(centerLocation);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(startDate);
        dest.writeInt(radius);
        // writeBooleanArray writes the length first, so createBooleanArray on the read side gets
        // back the same number of flags.
        dest.writeBooleanArray(dateChecked);
        dest.writeInt(id);
        dest.writeInt(netId);
        dest.writeString(locationMapPath);
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public String getCenterLocation() {
        return centerLocation;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    public Circle getCircle() {
        return circle;
    }

    public boolean[] getDateChecked() {
        return dateChecked;
    }

    public int getId() {
        return id;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public int getRadius() {
        return radius;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public void setCenterLocation(String centerLocation) {
        this.centerLocation = centerLocation;
    }

    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void setDateChecked(boolean[] dateChecked) {
        this.dateChecked = dateChecked;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Does not call super.clone; values are copied through setters, so times pass through the
     * formatting getters and any malformed time throws here. dateChecked, Circle and Marker are
     * shared with the source, not duplicated.
     */
    @Override
    public FenceSetData clone() {
        FenceSetData m = new FenceSetData();
        m.setNetId(getNetId());
        m.setId(getId());
        m.setDateChecked(getDateChecked());
        m.setCenterLongitude(getCenterLongitude());
        m.setCenterLatitude(getCenterLatitude());
        m.setCenterLocation(getCenterLocation());
        m.setRadius(getRadius());
        m.setTitle(getTitle());
        m.setStartTime(getStartTime());
        m.setEndTime(getEndTime());
        m.setCircle(getCircle());
        m.setMarker(getMarker());
        m.setStartDate(getStartDate());
        return m;
    }
}
