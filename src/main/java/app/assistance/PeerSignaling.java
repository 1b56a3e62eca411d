package app.assistance;

import com.oplus.ortc.IceCandidate;
import com.oplus.ortc.PeerConnection;
import com.oplus.ortc.SessionDescription;
import com.oplus.ortc.remoteassistance.Assistance;

import java.util.List;

/**
 * Signaling contract for one assistance session: room joining, SDP and ICE exchange, plus mute and
 * camera control. Results come back through PeerListener.
 */
public interface PeerSignaling {
    class ConnectionParams {
        public final String serverUrl;
        public final String roomId;
        public final String sessionTag;
        public final String userId;
        public final String deviceId;
        public final String token;
        public final boolean useVideo;
        public final boolean useAudio;
        public final boolean isHost;

        /**
         * The argument order differs from the field order: token comes second and sessionTag
         * sixth. Callers passing strings positionally must follow this order, not the field
         * layout.
         */
        public ConnectionParams(String serverUrl, String token, String roomId, String userId, String deviceId, String sessionTag, boolean useVideo, boolean useAudio, boolean isHost) {
            this.serverUrl = serverUrl;
            this.token = token;
            this.roomId = roomId;
            this.userId = userId;
            this.deviceId = deviceId;
            this.sessionTag = sessionTag;
            this.useVideo = useVideo;
            this.useAudio = useAudio;
            this.isHost = isHost;
        }
    }

    /**
     * Mutable and shared by reference through SessionConfig, so every holder of the same config
     * sees the same counts.
     */
    class Counters {
        public int sendCount = 0;
        public int recvCount = 0;
    }

    class SessionConfig {
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean isCaller;
        public final String sessionId;
        public final String userId;
        public final Counters counters;
        public final String serverUrl;
        public final SessionDescription sessionDescription;
        public final List<IceCandidate> candidates;

        /**
         * counters is the last argument, after candidates, even though it is declared before them.
         */
        public SessionConfig(List<PeerConnection.IceServer> iceServers, boolean isCaller, String sessionId, String userId, String serverUrl,SessionDescription sessionDescription, List<IceCandidate> candidates, Counters counters) {
            this.iceServers = iceServers;
            this.isCaller = isCaller;
            this.sessionId = sessionId;
            this.userId = userId;
            this.serverUrl = serverUrl;
            this.sessionDescription = sessionDescription;
            this.counters = counters;
            this.candidates = candidates;
        }
    }

    void connect();
    void release();
    void disconnect();
    int getState();
    void setRoomId(String roomId);
    void addIceCandidate(IceCandidate localCandidate);
    void setLocalDescription(SessionDescription localDescription);
    void setRemoteDescription(SessionDescription remoteSdp);
    void connect(ConnectionParams params);
    void removeIceCandidates(IceCandidate[] candidates);
    void sendMessage(String message);
    void joinRoom2(String serverId, String token, String withVideo);

    void setMuted(boolean muted);
    void setCameraEnabled(boolean enabled);

    /**
     * Callbacks for the signaling events; the 2-suffixed names stand as declared.
     */
    interface PeerListener {
        void onSessionConfig(SessionConfig config);
        void onPeerReady();
        void onRequestChangeRole(boolean grant);
        void onResponseChangeRole(boolean grant);

        void onRoomJoined(String roomId);
        void onIceServers(List<PeerConnection.IceServer> iceServers);
        void onLocalDescription(SessionDescription sdp);
        void onIceCandidate2(IceCandidate candidate);
        void onIceCandidates(IceCandidate[] candidates);
        void onConnected2();
        void onDisconnected();
        void onError();
        void onMessage(String message);
        void onServerInfo(Assistance.ServerInfo msg);
    }
}
