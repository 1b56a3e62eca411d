// Stand-in for the RTC engine's remote-assistance listener: what the engine reports about a
// session.
package com.oplus.ortc.remoteassistance;

import android.accessibilityservice.GestureDescription;

import com.oplus.ortc.StatsReport;

public interface AssistanceListener {
    enum ConnectionState {
        /** The signalling link broke. */
        WS_FAILED,
        /** No peer answered in the room, or the peer's signalling went away. */
        WS_REMOTE_LOST,
        MEDIA_CONNECTED,
        MEDIA_DISCONNECTED,
        MEDIA_FAILED
    }

    enum ErrorReason {
        AUDIO_RECORD_ERR
    }

    void onAssistanceDestroyed();

    void onConnectionChanged(ConnectionState state);

    void onRemoteDisconnected();

    void onRemoteData(String data);

    void onRemoteEvent(GestureDescription gesture);

    void onError(ErrorReason reason);

    void onPeerReady();

    void onPoorNetwork();

    void onResponseChangeRole(boolean response);

    void onRequestChangeRole(boolean request);

    void onRoleChangeSuccess();

    void onServerInfo(Assistance.ServerInfo info);

    void onCapturerStoped();

    void onStatsReady(StatsReport[] reports);

    void onSignatureError(String errorMessage);

    void onPrivacyWindowUnsupported();

    void onSystemAudioUnsupported(int code);
}
