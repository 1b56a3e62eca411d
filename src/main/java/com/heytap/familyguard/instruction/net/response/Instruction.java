/*
 * Carries one instruction record between the network layer and Android components. Gson can fill
 * the fields from JSON by the keys in each annotation, and the Parcelable methods let the object
 * travel in an Intent or Bundle. writeToParcel writes the seven fields, and the Parcel constructor
 * reads them back in the same order through the public constructor, so the two must stay in step.
 * The class offers only getters, so callers cannot change a record after it is built.
 */
package com.heytap.familyguard.instruction.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * An instruction sent by another member or the server; senderData holds its type-specific JSON.
 */
@Keep
public class Instruction implements Parcelable {
    @SerializedName("instructionId")
    private String instructionId;
    @SerializedName("senderUserId")
    private String senderUserId;
    @SerializedName("senderUsername")
    private String senderUsername;
    @SerializedName("senderAvatar")
    private String senderAvatar;
    @SerializedName("type")
    private int type;
    @SerializedName("familyId")
    private long familyId;
    @SerializedName("senderData")
    private String senderData;

    public Instruction(String instructionId, String senderUserId, String senderUsername, String senderAvatar,
                       int type, long familyId, String senderData) {
        this.instructionId = instructionId;
        this.senderUserId = senderUserId;
        this.senderUsername = senderUsername;
        this.senderAvatar = senderAvatar;
        this.type = type;
        this.familyId = familyId;
        this.senderData = senderData;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, an int, a long, then one more
     * string. Reordering either side shifts every later field onto the wrong value.
     */
    protected Instruction(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readLong(),
                in.readString());
    }

    public String getInstructionId() {
        return instructionId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getSenderUsername() {
        return senderUsername;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public int getType() {
        return type;
    }

    public long getFamilyId() {
        return familyId;
    }

    public String getSenderData() {
        return senderData;
    }

    /**
     * Null strings are allowed here, since Parcel.writeString records a null and readString
     * returns it.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(instructionId);
        out.writeString(senderUserId);
        out.writeString(senderUsername);
        out.writeString(senderAvatar);
        out.writeInt(type);
        out.writeLong(familyId);
        out.writeString(senderData);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray serves
     * typed arrays of the given size.
     */
    public static final Creator<Instruction> CREATOR = new Creator<Instruction>() {
        @Override
        public Instruction createFromParcel(Parcel in) {
            return new Instruction(in);
        }

        @Override
        public Instruction[] newArray(int size) {
            return new Instruction[size];
        }
    };

    /**
     * Leaves out senderAvatar but prints senderData in full.
     */
    @Override
    public String toString() {
        return "Instruction{instructionId=" + instructionId + ", senderUserId=" + senderUserId + ", senderUsername="
                + senderUsername + ", type=" + type + ", familyId=" + familyId + ", senderData=" + senderData + "}";
    }
}
