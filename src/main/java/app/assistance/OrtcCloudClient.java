/*
 * Opens a WebSocket to a room server and relays signaling over it as JSON commands: SDP, ICE
 * candidates, role changes, peer-ready and data-transfer notices go out, and server replies become
 * calls on the PeerListener. Nearly all work is posted to one HandlerThread, and methods that call
 * checkSignalingThread throw if run on any other thread. connectionState moves from NEW to
 * CONNECTED when the socket opens, to REGISTED when the join is acknowledged, and to CLOSED or
 * ERROR at the end. Messages passed to sendWsMessage before REGISTED wait in wsSendQueue and are
 * flushed on registration. Shutdown sends a bye, closes the socket and waits briefly on stateLock
 * for the close callback.
 */
package app.assistance;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import com.heytap.httpdns.env.ApiEnv;
import com.heytap.okhttp.extension.HeyConfig;
import com.oplus.ortc.IceCandidate;
import com.oplus.ortc.Logging;
import com.oplus.ortc.PeerConnection;
import com.oplus.ortc.SessionDescription;
import com.oplus.ortc.remoteassistance.Assistance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signaling client that talks to the room server over a WebSocket.
 *
 * <p>Work is posted to and events are dispatched on the client's own handler thread.
 */

public class OrtcCloudClient implements PeerSignaling {
    private static final String TAG = "OrtcCloudClient";
    private static final int SDK_VERSION_CODE = 114;
    private static final String SDK_VERSION_NAME = "1.10.7";
    /**
     * Upper bound for the single timed wait in disconnectFromRoomInternal; after it expires the
     * loop gives up whether or not the socket reported its close.
     */
    private static final int CLOSE_WEBSOCKET_TIMEOUT_MILLIS = 1000;
    /**
     * Bound to this client's own HandlerThread, so posted Runnables run one at a time in posting
     * order; checkSignalingThread compares against this looper's thread.
     */
    public final Handler handler;
    // Message send queue
    public final List<String> wsSendQueue;
    /**
     * Monitor shared by two threads: the OkHttp listener thread sets socketClosed and notifies,
     * while the handler thread waits in disconnectFromRoomInternal.
     */
    public final Object stateLock = new Object();
    /**
     * Mostly read and written on the handler thread, but SocketListener.onFailure assigns it
     * directly on the listener thread.
     */
    public WebSocketConnectionState connectionState;
    public PeerListener events;
    /**
     * Copied from is_initiator in the params of a successful join acknowledgement.
     */
    public boolean isInitiator = false;
    /**
     * Set true only in SocketListener.onClosed, under stateLock; nothing in this class sets it
     * back to false.
     */
    public boolean socketClosed = false;
    /**
     * Assigned by connectToRoomInternal; most senders call it without a null check, so
     * connect(ConnectionParams) must have run first.
     */
    public WebSocket webSocket;
    public String wsUrl = null;

    public Context mContext = null;
    /**
     * Stored by connect(ConnectionParams) before its work is posted; the URL builders, join
     * handling and parseIceServers read fields from it.
     */
    public PeerSignaling.ConnectionParams roomConfig = null;
    /**
     * Replaced whenever a join acknowledgement or an "iceservers" reply carries an iceServers
     * object.
     */
    public List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    /**
     * Value in seconds from the join acknowledgement's kickouttime; getState turns it into
     * milliseconds with an extra half second.
     */
    public int kickOutTime = 4;
    /**
     * Turns domain names in ICE server URLs into addresses inside parseIceServers.
     */
    public IceResolver iceResolver;
    /**
     * One client serves both the blocking HTTP calls and the WebSocket, so the 10 s connect and 5
     * s read and write timeouts apply to both.
     */
    public OkHttpClient httpClient;

    /**
     * Taken from roomConfig.token in connectToRoomInternal; in this class it is only logged.
     */
    public @Nullable String roomId = null;
    /**
     * Taken from roomConfig.roomId in connectToRoomInternal; it becomes the userid query parameter
     * and is passed into each SessionConfig.
     */
    public @Nullable String userId = null;

    /**
     * Possible connection states.
     */
    private enum WebSocketConnectionState {NEW, CONNECTED, REGISTED, CLOSED, ERROR}

    /**
     * Starts the dedicated HandlerThread, whose looper runs until connect() quits it, and builds
     * the HTTP client and the resolver; no network request is made here.
     */
    public OrtcCloudClient(Context context, PeerListener listener) {
        mContext = context;
        events = listener;

        connectionState = WebSocketConnectionState.NEW;
        wsSendQueue = new ArrayList<>();

        final HandlerThread handlerThread = new HandlerThread("OrtcCloudClient");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // The HTTP client gets an HTTP DNS configuration with its environment set to DEV before
        // the timeouts are applied.
        HeyConfig.Builder httpdnsBuilder = new HeyConfig.Builder();
        httpdnsBuilder.setEnv(ApiEnv.DEV);

        httpClient = new OkHttpClient.Builder()
                .config(httpdnsBuilder.build(mContext))
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        iceResolver = new IceResolver(context);
    }

    @Override
    public void setLocalDescription(final SessionDescription sdp) {
        Logging.d(TAG, "sendAnswerSdp");
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonPut = new JSONObject();
                JSONObject msgPut = new JSONObject();
                putJson(msgPut, "type", "answer");
                putJson(msgPut, "sdp", sdp.description);
                putJson(jsonPut, "cmd", "send");
                // The inner object is stored as a JSON string rather than a nested object, the
                // same shape the other "send" commands use and that the peer reads back.
                putJson(jsonPut, "msg", msgPut.toString());
                webSocket.send(jsonPut.toString());
                Logging.v(TAG, "C->WSS:" + jsonPut.toString());
            }
        });
    }

    @Override
    public void addIceCandidate(final IceCandidate candidate) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                putJson(json, "type", "candidate");
                putJson(json, "label", candidate.sdpMLineIndex);
                putJson(json, "id", candidate.sdpMid);
                putJson(json, "candidate", candidate.sdp);
                sendWsMessage(json.toString());
            }
        });
    }

    @Override
    public void removeIceCandidates(final IceCandidate[] candidates) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                putJson(json, "type", "remove-candidate");
                JSONArray jsonArray = new JSONArray();
                for (IceCandidate candidate : candidates) {
                    jsonArray.put(candidateToJson(candidate));
                }
                putJson(json, "candidates", jsonArray);
                sendWsMessage(json.toString());
            }
        });
    }

    @Override
    public void setRoomId(final String roomId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String url = buildBillUrl();
                if (null == url) {
                    Logging.w(TAG, "Bill post url is null.");
                    return;
                }

                // The string is used as the body exactly as given, without wrapping or validation.
                RequestBody rb = RequestBody.create(MediaType.parse("application/json"), roomId);
                Request request = new Request.Builder().post(rb).url(url).build();
                try {
                    Response response = httpClient.newCall(request).execute();
                    String info = response.body().string();
                    Logging.v(TAG, "send bill result:" + info + ", code:" + response.code());
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void sendMessage(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dataTransferType(msg);
            }
        });
    }

    @Override
    public void disconnect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestIceServers2();
            }
        });
    }

    @Override
    public void joinRoom2(final String sdkid, final String userId, final String token) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                checkVersion(sdkid, userId, token);
            }
        });
    }

    @Override
    public void setMuted(final boolean muted) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendRequestChangeRole(muted);
            }
        });
    }

    @Override
    public void setCameraEnabled(final boolean enabled) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendResponseChangeRole(enabled);
            }
        });
    }

    @Override
    public void setRemoteDescription(final SessionDescription sdp) {
        Logging.d(TAG, "sendOfferSdp");
        JSONObject jsonPut = new JSONObject();
        JSONObject msgPut = new JSONObject();
        try {
            msgPut.put("type", "offer");
            msgPut.put("sdp", sdp.description);
            jsonPut.put("cmd", "send");
            jsonPut.put("msg", msgPut.toString());
            Logging.v(TAG, "C->WSS:" + jsonPut.toString());
            webSocket.send(jsonPut.toString());
            // The queue is flushed on the handler thread, where sendWsMessage must run. A copy is
            // iterated, so messages queued again before registration stay in the queue.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<String> pending = new ArrayList<>(wsSendQueue);
                    wsSendQueue.clear();
                    for (String msg : pending) {
                        sendWsMessage(msg);
                    }
                }
            });
        } catch (JSONException e) {
            Logging.e(TAG, "WebSocket register JSON error in SendOfferSdp: " + e.getMessage());
            // reportError2 posts the change to ERROR, so the listener hears SendSdpErr once, on
            // the handler thread.
            reportError2("SendSdpErr");
        }
    }

    @Override
    public void connect(final ConnectionParams params) {
        roomConfig = params;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connectToRoomInternal();
            }
        });
    }

    @Override
    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                disconnectFromRoomInternal();
                Logging.d(TAG, "go to quit hadler looper");
                handler.getLooper().quit();
            }
        });
    }

    @Override
    public int getState() {
        // Example: kickOutTime 4 gives (4 + 0.5) * 1000 = 4500 ms; the cast drops any fraction.
        return (int) ((kickOutTime + 0.5f) * 1000f);
    }

    @Override
    public void release() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendPeerReadyMessage();
            }
        });
    }

    /**
     * Blocking GET on the handler thread, with the query built by plain concatenation and no URL
     * encoding; only a 200 response is parsed.
     */
    private void checkVersion(String sdkid, String userId, String token) {
        String localServer = "https://rtcapi.example";
        String url = localServer + "/check_version?";
        url += ("sdkid=" + sdkid);
        url += ("&userid=" + userId);
        url += ("&token=" + token);
        url += ("&sdkversioncode=" + SDK_VERSION_CODE);
        Logging.v(TAG, "check url:" + url);
        Request request = new Request.Builder().url(url).build();
        Response response;
        try {
            response = httpClient.newCall(request).execute();
            // Any other status is ignored without a callback, and so is an IOException.
            if (null != response && 200 == response.code()) {
                String info = response.body().string();
                response.body().close();

                Logging.d(TAG, "check version result:" + info + ", code:" + response.code());
                try {
                    JSONObject json = new JSONObject(info);
                    boolean isServerSupport = json.optBoolean("check_result");
                    String serverVersion = json.optString("cur_server_version");
                    String supportVersions = json.optString("server_support_sdk_version");
                    // Example: "100-120" gives min 100 and max 120. A value without "-" or with
                    // non-numeric parts throws, the generic catch takes it, and onServerInfo is
                    // not called.
                    String[] versionInfos = supportVersions.split("-");
                    int minVersion = Integer.parseInt(versionInfos[0]);
                    int maxVersion = Integer.parseInt(versionInfos[1]);
                    Assistance.ServerInfo serverInfo = new Assistance.ServerInfo(isServerSupport, serverVersion,
                            minVersion, maxVersion);
                    events.onServerInfo(serverInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks arrive on OkHttp threads; state changes are posted to the handler thread, except
     * in onFailure, which sets the state directly.
     */
    private class SocketListener extends WebSocketListener {

        @Override
        public void onClosed(WebSocket webSocket, int code, final String reason) {
            super.onClosed(webSocket, code, reason);
            Logging.d(TAG, "WebSocket connection closed. Code: " + code + ". Reason: " + reason + ". State: "
                    + connectionState);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // disconnectFromRoomInternal sets CLOSED before closing, so after a local
                    // disconnect this guard skips onClosed2 and only a server-side close reaches
                    // it.
                    if (connectionState != WebSocketConnectionState.CLOSED) {
                        connectionState = WebSocketConnectionState.CLOSED;
                        Logging.d(TAG, "onClosed() run, changing Connection State -> CLOSED");
                        onClosed2();
                    }
                }
            });
            synchronized (stateLock) {
                socketClosed = true;
                stateLock.notify();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Logging.d(TAG, "WebSocket onClosing, code" + code + ", reason:" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            Logging.d(TAG, "WebSocket onFailure: " + response);

            if (response == null) {
                connectionState = WebSocketConnectionState.NEW;
                Logging.d(TAG, "response is null, changing Connection State -> NEW");
                events.onMessage("WsFailOnBadNet");
                return;
            }
            // Only the three known bodies set ERROR and notify the listener. Any other non-200
            // body, or a failure to read it, falls through to NEW and WsFailOnBadNet.
            if (response.code() != 200) {
                try {
                    // The body can be read only once, so it is kept in a local for both the log
                    // and the comparisons.
                    String body = response.body().string();
                    Logging.d(TAG, "onFailure() body:" + body);
                    if (body.equals("Auth Failed")) {
                        connectionState = WebSocketConnectionState.ERROR;
                        events.onMessage("Auth Failed");
                        return;
                    } else if (body.equals("Room Full")) {
                        connectionState = WebSocketConnectionState.ERROR;
                        events.onMessage("Room Full");
                        return;
                    } else if (body.equals("Already In Room")) {
                        connectionState = WebSocketConnectionState.ERROR;
                        events.onMessage("Already In Room");
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            connectionState = WebSocketConnectionState.NEW;
            Logging.d(TAG, "changing Connection State -> NEW, and onChannelError");
            events.onMessage("WsFailOnBadNet");
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            super.onMessage(webSocket, text);
            Logging.v(TAG, "WSS->C: " + text);
            final String messageText = text;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onWebSocketMessage(messageText);
                }
            });
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            Logging.v(TAG, "WebSocket connection opened to: " + wsUrl + ", response:" + response);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connectionState = WebSocketConnectionState.CONNECTED;
                    Logging.d(TAG, "onOpen() run, connection state -> CONNECTED");
                    joinRoom3();
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }
    }

    // Put a |key|->|value| mapping in |json|.
    public static void putJson(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The message is sent directly whenever the socket exists, with no state check and no
     * queueing; a null socket only logs a warning.
     */
    private void dataTransferType(String dataTransferType) {

        JSONObject json = new JSONObject();

        try {
            json.put("cmd", "send");
            JSONObject stateMsg = new JSONObject();
            stateMsg.put("type", "data-transfer-type");
            stateMsg.put("data", dataTransferType);
            json.put("msg", stateMsg.toString());
            Logging.v(TAG, "swapDataTransferType C->WSS: " + json.toString());
            if (webSocket != null) {
                webSocket.send(json.toString());
            } else {
                Logging.w(TAG, "swapDataTransferType() mWebSocket is null");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run on the handler thread because leaveRoom2 checks it. The bye goes out before close,
     * while the socket is still open, and CLOSED is set before close so the posted onClosed work
     * skips onClosed2. leaveRoom2 sends only in REGISTED; in CONNECTED it logs and returns.
     */
    public final void disconnectFromRoomInternal() {
        Logging.d(TAG, "Disconnect. Room state: " + connectionState);
        if (WebSocketConnectionState.CONNECTED == connectionState
                || WebSocketConnectionState.REGISTED == connectionState) {
            Logging.d(TAG, "Closing room.");
            leaveRoom2();
        }
        connectionState = WebSocketConnectionState.CLOSED;
        Logging.d(TAG, "disconnectFromRoomInternal changing Connection State -> CLOSED");

        if (null != webSocket) {
            // 1000 is the WebSocket normal-closure code.
            webSocket.close(1000, "disconnect room");
            // Wait for the websocket close event.
            synchronized (stateLock) {
                // Skipped if the close was already reported. Otherwise one timed wait of at most
                // CLOSE_WEBSOCKET_TIMEOUT_MILLIS, then break; only an interrupt makes it wait
                // again.
                while (!socketClosed) {
                    try {
                        stateLock.wait(CLOSE_WEBSOCKET_TIMEOUT_MILLIS);
                    } catch (InterruptedException e) {
                        Logging.e(TAG, "Wait error: " + e.toString());
                        continue;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returned as text and embedded as a string inside the join message.
     */
    public final String buildDeviceInfoJson() {
        JSONObject json = new JSONObject();
        putJson(json, "sdk_version", SDK_VERSION_CODE);
        putJson(json, "android_sdk_version", Build.VERSION.SDK_INT);
        putJson(json, "android_os_version", Build.VERSION.RELEASE);
        putJson(json, "model", Build.MODEL);
        return json.toString();
    }

    /**
     * Builds params.serverUrl + "/ws?roomid=" + token + "&sdkid=" + params.userId + "&userid=" +
     * this.userId + "&token=" + deviceId + "&sdk_version=" + SDK_VERSION_CODE, with no URL
     * encoding. The userid comes from the field, which connectToRoomInternal sets just before
     * calling this.
     */
    public final String buildWsUrl(ConnectionParams params) {
        StringBuilder builder = new StringBuilder();
        builder.append(params.serverUrl);
        builder.append("/ws");
        builder.append("?roomid=");
        builder.append(params.token);
        builder.append("&sdkid=");
        builder.append(params.userId);
        builder.append("&userid=");
        builder.append(userId);
        builder.append("&token=");
        builder.append(params.deviceId);
        builder.append("&sdk_version=");
        builder.append(SDK_VERSION_CODE);
        return builder.toString();
    }

    /**
     * Same query parameters as buildWsUrl against a fixed base with path "/bill"; it returns null
     * until roomConfig is set, which setRoomId checks.
     */
    public final String buildBillUrl() {
        if (null == roomConfig) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("https://rtcapi.example" + "/bill");

        builder.append("?roomid=");
        builder.append(roomConfig.token);
        builder.append("&sdkid=");
        builder.append(roomConfig.userId);
        builder.append("&userid=");
        builder.append(userId);
        builder.append("&token=");
        builder.append(roomConfig.deviceId);
        builder.append("&sdk_version=");
        builder.append(SDK_VERSION_CODE);
        return builder.toString();
    }

    /**
     * Refuses when already CONNECTED or REGISTED and reports JoinRoomErr, which also posts a
     * change to ERROR. Otherwise it resets to NEW and starts the socket; newWebSocket returns at
     * once, and the outcome arrives through SocketListener.
     */
    public final void connectToRoomInternal() {
        if (WebSocketConnectionState.CONNECTED == connectionState
                || WebSocketConnectionState.REGISTED == connectionState) {
            Logging.e(TAG, "connectToRoomInternal in state:" + stateToString(connectionState));
            reportError2("JoinRoomErr");
            return;
        }

        connectionState = WebSocketConnectionState.NEW;
        roomId = roomConfig.token;
        userId = roomConfig.roomId;

        Logging.d(TAG, "connect to room, roomid: " + roomId + ", version:" + SDK_VERSION_CODE + ", versionName:"
                + SDK_VERSION_NAME);

        // The userId field must be assigned first, because buildWsUrl reads it.
        wsUrl = buildWsUrl(roomConfig);

        Logging.v(TAG, "Connecting WebSocket to: " + wsUrl);

        Request request = new Request.Builder().url(wsUrl).build();
        SocketListener socketListener = new SocketListener();
        webSocket = httpClient.newWebSocket(request, socketListener);

    }

    public final String stateToString(WebSocketConnectionState state) {
        // Used only to format log lines.
        switch (state) {
            case NEW:
                return "NEW";
            case CONNECTED:
                return "CONNECTED";
            case CLOSED:
                return "CLOSED";
            case REGISTED:
                return "REGISTED";
            case ERROR:
                return "ERROR";
        }
        return "ERROR";
    }

    /**
     * Called from onOpen right after the state becomes CONNECTED. The join command carries the
     * version code and the device info, and the server answers with a type "join" message that
     * onWebSocketMessage handles.
     */
    public final void joinRoom3() {
        checkSignalingThread();
        if (connectionState != WebSocketConnectionState.CONNECTED) {
            Logging.w(TAG, "WebSocket register() in state " + stateToString(connectionState));
            return;
        }
        Logging.d(TAG, "joinRoom() Registering WebSocket for room");
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "join");
            JSONObject msg = new JSONObject();
            msg.put("version_code", SDK_VERSION_CODE);
            msg.put("device_info", buildDeviceInfoJson());
            json.put("msg", msg.toString());
            Logging.v(TAG, "C->WSS: " + json.toString());
            webSocket.send(json.toString());
        } catch (JSONException e) {
            Logging.e(TAG, "WebSocket register JSON error: " + e.getMessage());
            reportError2("JoinRoomErr");
        }
    }

    /**
     * Decides what happens to each message by state: NEW and CONNECTED queue it, ERROR and CLOSED
     * drop it, and REGISTED wraps it as the msg string of a "send" command. Callers pass JSON
     * text, and it is embedded as a string, not as an object.
     */
    public final void sendWsMessage(String message) {
        checkSignalingThread();
        switch (connectionState) {
            case NEW:
            case CONNECTED:
                // Store outgoing messages and send them after websocket client
                // is registered.
                Logging.v(TAG, "WS ACC: " + message);
                wsSendQueue.add(message);
                return;
            case ERROR:
            case CLOSED:
                Logging.e(TAG, "WebSocket send() in error or closed state : " + message);
                return;
            case REGISTED:
                JSONObject json = new JSONObject();
                try {
                    json.put("cmd", "send");
                    json.put("msg", message);
                    message = json.toString();
                    Logging.v(TAG, "C->WSS: " + message);
                    webSocket.send(message);
                } catch (JSONException e) {
                    Logging.e(TAG, "WebSocket send JSON error: " + e.getMessage());
                    reportError2("SendMsgErr");
                }
                break;
        }
    }

    /**
     * Uses the same label, id and candidate keys that parseIceCandidate reads back.
     */
    public final JSONObject candidateToJson(IceCandidate candidate) {
        JSONObject json = new JSONObject();
        putJson(json, "label", candidate.sdpMLineIndex);
        putJson(json, "id", candidate.sdpMid);
        putJson(json, "candidate", candidate.sdp);
        return json;
    }

    // Nothing to do once the socket has closed.
    public final void onClosed2() {
    }

    /**
     * Throws IllegalStateException when called from any thread other than the handler's looper
     * thread.
     */
    public final void checkSignalingThread() {
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("WebSocket method is not called on valid thread");
        }
    }

    /**
     * Accepted only in CONNECTED or REGISTED. One frame may carry both a type (join, servernotify,
     * iceservers) and a cmd (send, ping, kick, bye); the type is handled first, then the cmd. A
     * JSONException anywhere becomes ParseMsgErr through reportError2.
     */
    public final void onWebSocketMessage(final String s) {
        if (connectionState != WebSocketConnectionState.REGISTED && connectionState != WebSocketConnectionState.CONNECTED) {
            Logging.e(TAG, "Got WebSocket message in non registered state.");
            return;
        }
        try {
            JSONObject json = new JSONObject(s);
            String type = json.optString("type");
            String result = json.optString("result");
            switch (type) {
                case "join":
                    if (!result.equals("SUCCESS")) {

                        // errcode 1 is reported as RemoteHangUp and any other failure as
                        // JoinRoomErr; moving to ERROR makes onWebSocketMessage reject later
                        // frames.
                        if (json.optInt("errcode") == 1) {
                            Logging.e(TAG, "Encounter error while join room because remote has hung up.");
                            events.onMessage("RemoteHangUp");
                        } else {
                            Logging.e(TAG, "ack_join get error, goto close ");
                            events.onMessage("JoinRoomErr");
                        }
                        connectionState = WebSocketConnectionState.ERROR;
                        return;
                    } else {
                        connectionState = WebSocketConnectionState.REGISTED;
                        Logging.d(TAG, "ack_join get success, state -> REGISTED ");
                        // With useAudio set, the queue is flushed, ICE servers are requested and
                        // onDisconnected is called. It returns before iceServers, kickouttime and
                        // params are read, so no SessionConfig is produced on this path.
                        if (roomConfig.useAudio) {

                            Logging.d(TAG, "reEnterRoom mWsSendQueue size=" + wsSendQueue.size());
                            for (String sendMessage : wsSendQueue) {
                                sendWsMessage(sendMessage);
                            }
                            wsSendQueue.clear();
                            requestIceServers2();
                            events.onDisconnected();
                            return;
                        }

                        if (json.has("iceServers")) {
                            // parseIceServers may return fewer servers than URLs, since TURN
                            // entries are skipped for hosts and unresolvable domains are dropped.
                            iceServers = parseIceServers(json.getJSONObject("iceServers"));
                        }

                        if (json.has("kickouttime")) {
                            kickOutTime = json.getInt("kickouttime");
                        }

                        // params arrives as a JSON string and is parsed again. The room_id and
                        // client_id reads throw JSONException, and so ParseMsgErr, when those keys
                        // are missing; their values are not stored.
                        JSONObject params = new JSONObject(json.getString("params"));
                        boolean initiator = params.getBoolean("is_initiator");
                        params.getString("room_id");
                        params.getString("client_id");
                        isInitiator = initiator;

                        PeerSignaling.Counters cloudConfig = new PeerSignaling.Counters();
                        if (json.has("oplus_cloud_config")) {
                            // The cloud config is also a JSON string; maxBitrateKbps goes to
                            // sendCount and minBitrateKbps to recvCount, each 0 when absent.
                            JSONObject cloudJson = new JSONObject(json.optString("oplus_cloud_config"));
                            cloudConfig.sendCount = cloudJson.optInt("maxBitrateKbps");
                            cloudConfig.recvCount = cloudJson.optInt("minBitrateKbps");
                        }

                        SessionConfig sessionConfig;
                        // The initiator gets a config with no remote SDP, so it is expected to
                        // create the offer itself.
                        if (initiator) {
                            sessionConfig = new SessionConfig(iceServers, initiator, userId,
                                    null, null, null, null, cloudConfig);
                            onSignalingParametersReady(sessionConfig);
                        } else {
                            // Replays the server's stored messages in order. Each offer yields a
                            // SessionConfig with that SDP, and candidates go to onIceCandidate2,
                            // so candidates listed before the offer reach the listener before
                            // onSessionConfig does.
                            boolean gotOffer = false;
                            JSONArray messages = params.getJSONArray("messages");
                            for (int i = 0; i < messages.length(); ++i) {
                                String messageString = messages.getString(i);
                                Logging.v(TAG, "joinMsg" + i + ":" + messageString);
                                JSONObject message = new JSONObject(messageString);
                                String messageType = "";
                                if (message.has("type")) {
                                    messageType = message.getString("type");
                                }
                                switch (messageType) {
                                    case "offer":
                                        gotOffer = true;
                                        String sdp = message.getString("sdp");
                                        SessionDescription sdpRemote = new SessionDescription(
                                                SessionDescription.Type.fromCanonicalForm(
                                                        "offer"),
                                                sdp);
                                        sessionConfig = new SessionConfig(iceServers, initiator, userId,
                                                null, null, sdpRemote, null, cloudConfig);
                                        onSignalingParametersReady(sessionConfig);
                                        break;
                                    case "candidate":

                                        events.onIceCandidate2(parseIceCandidate(message));
                                        break;
                                    default:
                                        break;
                                }

                            }
                            // Without an offer, the config matches the initiator's, with no remote
                            // SDP.
                            if (!gotOffer) {
                                sessionConfig = new SessionConfig(iceServers, initiator, userId,
                                        null, null, null, null, cloudConfig);
                                onSignalingParametersReady(sessionConfig);
                            }
                        }
                    }
                    break;
                case "servernotify":
                    String notify = json.optString("notify");
                    // Only the "remotelost" notification is mapped; others are ignored.
                    if ("remotelost".equals(notify)) {
                        events.onMessage("WsRemoteLost");
                    }
                    break;
                case "iceservers":
                    // A failed reply returns early, so any cmd in the same frame is not handled.
                    if (!result.equals("SUCCESS")) {
                        return;
                    }
                    if (json.has("iceServers")) {
                        iceServers = parseIceServers(json.getJSONObject("iceServers"));
                        events.onIceServers(iceServers);
                    }
                    break;
                default:
                    break;
            }
            // "send" carries a peer message as a JSON string for handleSignalingMessage; "ping" is
            // answered with "pong" straight on the socket, whatever the state.
            String cmd = json.optString("cmd");
            if (cmd.length() > 0) {
                switch (cmd) {
                    case "send":
                        String msg = json.getString("msg");
                        handleSignalingMessage(msg);
                        break;
                    case "ping":
                        JSONObject json2 = new JSONObject();
                        try {
                            json2.put("cmd", "pong");
                            Logging.v(TAG, "C->WSS: " + json2.toString());
                            webSocket.send(json2.toString());
                        } catch (JSONException e) {
                            Logging.e(TAG, "WebSocket pong JSON error: " + e.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            }

            // "kick" is only logged, while "bye" reports onError to the listener.
            if (cmd.equals("kick")) {
                Logging.e(TAG, "kick out by server");
            }
            if (cmd.equals("bye")) {
                events.onError();
            }

        } catch (JSONException e) {
            Logging.e(TAG, "WebSocket message JSON parsing error: " + e.toString());
            reportError2("ParseMsgErr");
        }
    }

    public final void requestIceServers2() {
        // Request ice servers from remote roomServer
        // Format: { "cmd": "iceservers" ,"msg": ""}
        // Reply from websocket server:
        // {"type": "iceservers", "result": "SUCCESS", "iceServers": {"urls":[""],
        // "username": "xx", "credential":"xx"}}

        JSONObject json = new JSONObject();
        // Sent directly, with no state check and no queue; the reply is handled by the
        // "iceservers" case in onWebSocketMessage.
        try {
            json.put("cmd", "iceservers");
            json.put("msg", "");
            webSocket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Request a role change.
    // Format: { "cmd": "send", "msg": "{ "type": "request-change-role", "requested-role": boolean }" }.
    private void sendRequestChangeRole(boolean requestedRole) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "send");
            JSONObject msg = new JSONObject();
            msg.put("type", "request-change-role");
            // The flag from setMuted passes through unchanged; the receiving side reads it with a
            // default of false.
            msg.put("requested-role", requestedRole);
            json.put("msg", msg.toString());
            Logging.v(TAG, "C->WSS: " + json.toString());
            webSocket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Answer a role change request.
    // Format: { "cmd": "send", "msg": "{ "type": "response-change-role", "allow-change-role": boolean }" }.
    private void sendResponseChangeRole(boolean acceptRequest) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "send");
            JSONObject msg = new JSONObject();
            msg.put("type", "response-change-role");
            // The flag from setCameraEnabled passes through unchanged; the receiving side reads it
            // with a default of false.
            msg.put("allow-change-role", acceptRequest);
            json.put("msg", msg.toString());
            Logging.v(TAG, "C->WSS: " + json.toString());
            webSocket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One username and credential pair, each "" when absent, applies to every URL; a missing
     * "urls" array throws JSONException to the caller.
     */
    public final List<PeerConnection.IceServer> parseIceServers(JSONObject json) throws JSONException {
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        JSONArray urls = json.getJSONArray("urls");
        String username = json.has("username") ? json.getString("username") : "";
        String credential = json.has("credential") ? json.getString("credential") : "";

        for (int i = 0; i < urls.length(); ++i) {
            String turlUrl = urls.getString(i);
            // Each URL is expected as "scheme:host:port". For example, "turn:relay.example:3478"
            // splits into "turn", "relay.example" and "3478". An entry with no colon throws
            // ArrayIndexOutOfBoundsException. One without a port is rebuilt below without a port.
            String[] turls = turlUrl.split(":");
            String host = turls[1];
            if (roomConfig.isHost && "turn".equals(turls[0])) {
                // turn servers are skipped when isHost is set
                continue;
            }

            // Hosts that do not match IceResolver.ipPattern are resolved, and an entry whose host
            // resolves to null is dropped.
            if (!IceResolver.ipPattern.matcher(host).matches()) {
                // convert domain to ip
                Logging.v(TAG, "use icesIpResolver because turlUrl:[" + host + "] " + "looks like a domain name");
                host = iceResolver.resolve(host);
                if (host == null) {
                    continue;
                }

                turlUrl = turls[0] + ":" + host + (turls.length > 2 ? ":" + turls[2] : "");
            }
            Logging.v(TAG, "goto add ice server:" + turlUrl + ", username:" + username + ", credential:"
                    + (credential.isEmpty() ? "" : "***"));
            PeerConnection.IceServer server = PeerConnection.IceServer.builder(turlUrl)
                    .setUsername(username)
                    .setPassword(credential).createIceServer();
            iceServers.add(server);
        }
        return iceServers;
    }

    /**
     * Accepts only CONNECTED or REGISTED. It sets REGISTED before onSessionConfig, then flushes
     * the queue, so any message posted from the callback is sent once it runs rather than queued.
     */
    public final void onSignalingParametersReady(final SessionConfig params) {
        Logging.d(TAG, "Room connection completed.");
        if (connectionState != WebSocketConnectionState.REGISTED
                && connectionState != WebSocketConnectionState.CONNECTED) {
            Logging.e(TAG, "mConnectionState=" + connectionState + " invalid state in signalingParametersReady");
            return;
        }
        connectionState = WebSocketConnectionState.REGISTED;

        events.onSessionConfig(params);

        // The state is now REGISTED, so sendWsMessage sends each message and never adds to the
        // list while it is being iterated.
        for (String msg : wsSendQueue) {
            sendWsMessage(msg);
        }
        wsSendQueue.clear();
    }

    /**
     * Sent straight to the socket with no state check; the peer receives it as onPeerReady.
     */
    private void sendPeerReadyMessage() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "send");
            JSONObject msg = new JSONObject();
            msg.put("type", "notify-peer-ready");
            json.put("msg", msg.toString());

            Logging.d(TAG, "C->WSS: " + json.toString());
            webSocket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A bye is sent only in REGISTED. Its msg is a fixed JSON string, and the command is "bye"
     * rather than "send".
     */
    public final void leaveRoom2() {
        checkSignalingThread();
        if (connectionState != WebSocketConnectionState.REGISTED) {
            Logging.w(TAG, "Cannot say bye to roomServer in state " + stateToString(connectionState));
            return;
        }

        Logging.d(TAG, "leaveRoom()");
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "bye");
            json.put("msg", "{\"type\": \"bye\"}");
            Logging.v(TAG, "C->WSS: " + json.toString());
            webSocket.send(json.toString());
        } catch (JSONException e) {
            Logging.e(TAG, "WebSocket bye JSON error: " + e.getMessage());
        }
    }

    // Helper functions.
    public final void reportError2(final String errorMessage) {
        Logging.e(TAG, errorMessage);
        // Posted so that the state change happens on the handler thread; the guard passes on only
        // the first error until something moves the state out of ERROR.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionState != WebSocketConnectionState.ERROR) {
                    connectionState = WebSocketConnectionState.ERROR;
                    Logging.d(TAG, "reportError() run, changing Connection state -> ERROR");
                    events.onMessage(errorMessage);
                }
            }
        });
    }

    /**
     * Routes a peer message by its type. A missing required key throws JSONException to
     * onWebSocketMessage, which reports ParseMsgErr; unknown types are only logged.
     */
    public final void handleSignalingMessage(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        String type = json.optString("type");
        if (type.equals("candidate")) {
            events.onIceCandidate2(parseIceCandidate(json));
        } else if (type.equals("remove-candidate")) {
            JSONArray candidateArray = json.getJSONArray("candidates");
            IceCandidate[] candidates = new IceCandidate[candidateArray.length()];
            for (int i = 0; i < candidateArray.length(); ++i) {
                candidates[i] = parseIceCandidate(candidateArray.getJSONObject(i));
            }
            events.onIceCandidates(candidates);
        } else if (type.equals("answer")) {
            SessionDescription sdp = new SessionDescription(
                    SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp"));
            events.onLocalDescription(sdp);
        } else if (type.equals("offer")) {
            // Offers are passed to onLocalDescription just as answers are, with the type kept in
            // the SessionDescription.
            SessionDescription sdp = new SessionDescription(
                    SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp"));
            events.onLocalDescription(sdp);
        } else if (type.equals("media-changed")) {
            // "media-changed" carries no payload and is passed on as onConnected2.
            events.onConnected2();
        } else if (type.equals("notify-peer-ready")) {
            events.onPeerReady();
        } else if (type.equals("request-change-role")) {
            boolean requestedRole = json.optBoolean("requested-role", false);
            events.onRequestChangeRole(requestedRole);
        } else if (type.equals("response-change-role")) {
            boolean allowChangeRole = json.optBoolean("allow-change-role", false);
            events.onResponseChangeRole(allowChangeRole);
        } else if (type.equals("data-transfer-type")) {
            // The data string that the peer's sendMessage sent reaches the listener through
            // onRoomJoined.
            String dataTransferType = json.getString("data");
            events.onRoomJoined(dataTransferType);
        } else {
            Logging.w(TAG, "Unexpected WebSocket message, ignore it: " + jsonString);
        }
    }

    // Parse message containing Ice candidate.
    public IceCandidate parseIceCandidate(JSONObject json) throws JSONException {
        // Reads the id, label and candidate keys that candidateToJson and addIceCandidate write;
        // label must be an integer.
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }
}
