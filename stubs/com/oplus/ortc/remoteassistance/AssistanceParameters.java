// Stand-in for the RTC engine's remote-assistance session parameters.
package com.oplus.ortc.remoteassistance;

/**
 * Only the token and the reconnect timeout (default 30000 ms, the wait for a peer) are read back;
 * the other settings are stored and never read.
 */
public class AssistanceParameters {
    private String mToken = "";
    private boolean mMaster;
    private int mMediaReconnectTimeout = 30000;
    private String mSdkAppId = "";
    private boolean mVideoDefaultOn;
    private Assistance.VideoQuality mVideoQuality = Assistance.VideoQuality.LOW;
    private boolean mCallStatsEnabled;

    public AssistanceParameters() {
    }

    public AssistanceParameters setToken(String token) {
        mToken = token;
        return this;
    }

    public String getToken() {
        return mToken;
    }

    public AssistanceParameters setMaster(boolean master) {
        mMaster = master;
        return this;
    }

    public AssistanceParameters setMediaReconnectTimeout(int timeoutMillis) {
        mMediaReconnectTimeout = timeoutMillis;
        return this;
    }

    public AssistanceParameters setSdkAppId(String sdkAppId) {
        mSdkAppId = sdkAppId;
        return this;
    }

    public AssistanceParameters setVideoDefaultOn(boolean on) {
        mVideoDefaultOn = on;
        return this;
    }

    public AssistanceParameters setVideoQuality(Assistance.VideoQuality quality) {
        mVideoQuality = quality;
        return this;
    }

    public AssistanceParameters setCallStatsEnabled(boolean enabled) {
        mCallStatsEnabled = enabled;
        return this;
    }

    int getMediaReconnectTimeout() {
        return mMediaReconnectTimeout;
    }
}
