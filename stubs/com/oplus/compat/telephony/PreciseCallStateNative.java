// Stand-in for the host system's compat library: the precise state of the ringing, foreground
// and background calls.
package com.oplus.compat.telephony;

public class PreciseCallStateNative {
    private final int mRingingCallState;
    private final int mForegroundCallState;
    private final int mBackgroundCallState;

    public PreciseCallStateNative(int ringingCallState, int foregroundCallState, int backgroundCallState) {
        mRingingCallState = ringingCallState;
        mForegroundCallState = foregroundCallState;
        mBackgroundCallState = backgroundCallState;
    }

    public int getRingingCallState() {
        return mRingingCallState;
    }

    public int getForegroundCallState() {
        return mForegroundCallState;
    }

    public int getBackgroundCallState() {
        return mBackgroundCallState;
    }
}
