/*
 * Holds the payload of a share-stop instruction. Gson fills the private fields through their
 * serialized names, since the class has no setters and no constructor arguments, and callers only
 * read them through the getters. A key missing from the JSON leaves a string null and an int 0.
 */
package com.heytap.familyguard.notification.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A member stops sharing some of its data; changedContent holds the bits that stop.
 */
@Keep
public class InstructionShareDataStopBean {
    @SerializedName("memberUserId")
    private String memberUserId;
    @SerializedName("memberUsername")
    private String memberUsername;
    @SerializedName("childUsername")
    private String childUsername;
    @SerializedName("subscribeContent")
    private int subscribeContent;
    @SerializedName("changedContent")
    private int changedContent;

    public String getMemberUserId() {
        return memberUserId;
    }

    public String getMemberUsername() {
        return memberUsername;
    }

    public String getChildUsername() {
        return childUsername;
    }

    public int getSubscribeContent() {
        return subscribeContent;
    }

    public int getChangedContent() {
        return changedContent;
    }
}
