// Stand-in for the RTC engine's remote-assistance session. Engines of this process that enter
// the same room are connected to each other as two local peers: data, role requests and touch
// gestures from one reach the other's listener. An engine that finds no peer in the room within
// the parameters' reconnect timeout reports that no peer answered (WS_REMOTE_LOST). Listener
// calls are made on the main thread.
package com.oplus.ortc.remoteassistance;

import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.oplus.ortc.Logging;
import com.oplus.ortc.VideoSink;
import com.oplus.ortc.remoteassistance.ui.AssistanceTextureViewRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Engines are paired through the static sWaiting map, under that map's lock. The first engine in a
 * room waits there and arms a no-answer timer. The second engine removes that entry, cancels the
 * timer and links the two, and each listener then gets onPeerReady and MEDIA_CONNECTED. Data, role
 * requests and gestures reach the peer by posting to the peer's main-thread handler, and those
 * posts are dropped once that engine is destroyed. The audio, screen, privacy, render and rotation
 * setters only store their values.
 */
public class Assistance {
    private static final String TAG = "Assistance";

    /** Engines that entered a room and wait for a peer, by room id. */
    private static final Map<String, Assistance> sWaiting = new HashMap<>();

    private final Context mContext;
    private final AssistanceParameters mParameters;
    private final AssistanceListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNoAnswer = this::onNoAnswer;

    private String mRoomId;
    private String mUserId;
    private Assistance mPeer;
    private boolean mDestroyed;

    private Intent mShareScreenIntent;
    private Intent mSystemAudioIntent;
    private boolean mMicEnabled = true;
    private boolean mMicrophoneMute;
    private int mAudioInputMode;
    private int mMicrophoneGain;
    private boolean mPrivacyWindowEnabled;
    private final List<String> mPrivacyWindows = new ArrayList<>();
    private AssistanceTextureViewRender mAssistanceRender;
    private VideoSink mRemoteSink;
    private int mTouchRotation;
    private int mScreenRotation;
    private Path mGesturePath;

    public enum VideoQuality {
        LOW,
        MEDIUM,
        HIGH
    }

    /** What the signalling server reports about itself. */
    public static class ServerInfo {
        public final boolean isSupport;
        public final String serverVersion;
        public final int minSdkVersion;
        public final int maxSdkVersion;

        public ServerInfo(boolean isSupport, String serverVersion, int minSdkVersion, int maxSdkVersion) {
            this.isSupport = isSupport;
            this.serverVersion = serverVersion;
            this.minSdkVersion = minSdkVersion;
            this.maxSdkVersion = maxSdkVersion;
        }
    }

    private Assistance(Context context, AssistanceParameters parameters, AssistanceListener listener) {
        mContext = context;
        mParameters = parameters;
        mListener = listener;
    }

    public static Assistance createEngine(Context context, AssistanceParameters parameters, AssistanceListener listener) {
        return new Assistance(context, parameters, listener);
    }

    /** Enters the room: connects to a peer already waiting there, or waits for one. */
    public void enterRoom(String roomId, String userId, Intent mediaProjectionIntent) {
        if (mDestroyed || roomId == null) {
            return;
        }
        mRoomId = roomId;
        mUserId = userId;
        mShareScreenIntent = mediaProjectionIntent;
        join();
    }

    /** Enters the last room again with a new token, e.g. after the signalling link broke. */
    public void reEnterRoom(String token) {
        if (mDestroyed) {
            return;
        }
        mParameters.setToken(token);
        synchronized (sWaiting) {
            if (mPeer != null) {
                post(() -> mListener.onConnectionChanged(AssistanceListener.ConnectionState.MEDIA_CONNECTED));
                return;
            }
        }
        if (mRoomId != null) {
            join();
        }
    }

    private void join() {
        Assistance peer;
        synchronized (sWaiting) {
            if (mPeer != null) {
                return;
            }
            peer = sWaiting.get(mRoomId);
            // peer == this happens when the same engine joins again, for example through
            // reEnterRoom while it is still waiting, so it re-arms its timer instead of pairing
            // with itself.
            if (peer == null || peer == this) {
                sWaiting.put(mRoomId, this);
                mHandler.removeCallbacks(mNoAnswer);
                mHandler.postDelayed(mNoAnswer, mParameters.getMediaReconnectTimeout());
                Logging.d(TAG, "room " + mRoomId + ": waiting for a peer");
                return;
            }
            sWaiting.remove(mRoomId);
            peer.mHandler.removeCallbacks(peer.mNoAnswer);
            mPeer = peer;
            peer.mPeer = this;
        }
        Logging.d(TAG, "room " + mRoomId + ": " + mUserId + " connected to " + peer.mUserId);
        peer.notifyConnected();
        notifyConnected();
    }

    private void notifyConnected() {
        post(() -> {
            mListener.onPeerReady();
            mListener.onConnectionChanged(AssistanceListener.ConnectionState.MEDIA_CONNECTED);
        });
    }

    private void onNoAnswer() {
        synchronized (sWaiting) {
            if (mDestroyed || mPeer != null || sWaiting.get(mRoomId) != this) {
                return;
            }
            sWaiting.remove(mRoomId);
        }
        Logging.w(TAG, "room " + mRoomId + ": no peer answered");
        mListener.onConnectionChanged(AssistanceListener.ConnectionState.WS_REMOTE_LOST);
    }

    private Assistance peer() {
        synchronized (sWaiting) {
            return mPeer;
        }
    }

    private void post(Runnable runnable) {
        mHandler.post(() -> {
            if (!mDestroyed) {
                runnable.run();
            }
        });
    }

    public void sendData(String data) {
        Assistance peer = peer();
        if (peer != null) {
            peer.post(() -> peer.mListener.onRemoteData(data));
        }
    }

    public void requestChangeRole(boolean request) {
        Assistance peer = peer();
        if (peer != null) {
            peer.post(() -> peer.mListener.onRequestChangeRole(request));
        }
    }

    public void responseChangeRole(boolean response) {
        Assistance peer = peer();
        if (peer != null) {
            peer.post(() -> peer.mListener.onResponseChangeRole(response));
        }
    }

    public void changeRole(boolean change) {
        if (peer() != null) {
            post(mListener::onRoleChangeSuccess);
        }
    }

    public void openShareScreen(Intent mediaProjectionIntent) {
        mShareScreenIntent = mediaProjectionIntent;
    }

    public void recordSystemAudio(Intent mediaProjectionIntent) {
        mSystemAudioIntent = mediaProjectionIntent;
    }

    public void setMicrophoneMute(boolean mute) {
        mMicrophoneMute = mute;
    }

    public void setMicEnabled(boolean enabled) {
        mMicEnabled = enabled;
    }

    public void setAudioInputMode(int mode) {
        mAudioInputMode = mode;
    }

    public void setMicrophoneGain(int gain) {
        mMicrophoneGain = gain;
    }

    /** Windows (by title or package) kept out of the shared screen while enabled. */
    public void setPrivacyWindow(boolean enabled, List<String> windows, Bundle extras) {
        mPrivacyWindowEnabled = enabled;
        mPrivacyWindows.clear();
        if (windows != null) {
            mPrivacyWindows.addAll(windows);
        }
    }

    public void initAssistanceRender(AssistanceTextureViewRender render) {
        mAssistanceRender = render;
    }

    public void setAssistanceRender(VideoSink sink) {
        mRemoteSink = sink;
    }

    public void setTouchRotation(int degrees) {
        mTouchRotation = degrees;
    }

    public void setScreenRotation(int degrees) {
        mScreenRotation = degrees;
    }

    /**
     * A touch on the view that shows the peer's screen: the stroke from down to up goes to the
     * peer as a gesture, in the peer's screen coordinates.
     */
    public void onTouch(View view, MotionEvent event) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Scales view coordinates to this device's display size: x 540 on a 1080-wide view with a
        // 1440-pixel-wide display gives 720. The stored rotations are not applied.
        float x = event.getX() * metrics.widthPixels / view.getWidth();
        float y = event.getY() * metrics.heightPixels / view.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mGesturePath = new Path();
                mGesturePath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mGesturePath != null) {
                    mGesturePath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mGesturePath != null) {
                    mGesturePath.lineTo(x, y);
                    // Kept at least 1 ms, because GestureDescription.StrokeDescription throws on a
                    // duration that is not positive.
                    long duration = Math.max(1L, event.getEventTime() - event.getDownTime());
                    GestureDescription gesture = new GestureDescription.Builder()
                            .addStroke(new GestureDescription.StrokeDescription(mGesturePath, 0L, duration))
                            .build();
                    mGesturePath = null;
                    Assistance peer = peer();
                    if (peer != null) {
                        peer.post(() -> peer.mListener.onRemoteEvent(gesture));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mGesturePath = null;
                break;
            default:
                break;
        }
    }

    /** Leaves the room; a connected peer is told that this side disconnected. */
    public void destroy() {
        Assistance peer;
        synchronized (sWaiting) {
            if (mDestroyed) {
                return;
            }
            peer = mPeer;
            mPeer = null;
            if (peer != null) {
                peer.mPeer = null;
            }
            if (mRoomId != null && sWaiting.get(mRoomId) == this) {
                sWaiting.remove(mRoomId);
            }
        }
        mHandler.removeCallbacks(mNoAnswer);
        if (peer != null) {
            peer.post(peer.mListener::onRemoteDisconnected);
        }
        // Unlike the peer's notice, this callback runs on the caller's thread, before mDestroyed
        // is set.
        mListener.onAssistanceDestroyed();
        mDestroyed = true;
    }
}
