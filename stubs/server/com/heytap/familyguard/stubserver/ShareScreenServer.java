// Stand-in for the share-screen (remote assistance) server, which can't be had: the endpoints the
// module's NetBuild posts to (/rtc/token, /assistance/..., /cloudStorage/downloadData) on the stub
// server's loopback port. A request is the module's envelope: its AES key encrypted with this
// server's RSA key, the parameters AES-encrypted, signed with the app secret; register() hands key
// and secret to the module the way a server would be configured. Answers carry their data as Base64
// JSON, and are made from what earlier calls stored (rooms, instructions and their statuses).
package com.heytap.familyguard.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ShareScreenServer {
    private static final String PACKAGE = "com.coloros.sharescreen";
    private static final int CODE_BAD_REQUEST = 1001;
    private static final int CODE_NOT_FOUND = 1004;

    private final KeyPair keyPair;
    private final String appSecret;
    /** Instruction id -> its status (0 waiting for the other side). */
    private final Map<String, Integer> statuses = new LinkedHashMap<>();
    /** Room (the roomInfoLink its link carries) -> the apply that made it. */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    /** Applies from the family app that call a member, for the family server to hand to that member's device. */
    final java.util.Queue<JsonObject> calls = new java.util.concurrent.ConcurrentLinkedQueue<>();

    ShareScreenServer() throws Exception {
        SecureRandom random = new SecureRandom();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, random);
        keyPair = generator.generateKeyPair();
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        appSecret = Base64.getEncoder().encodeToString(raw);
    }

    /** Gives the module this server's key and the app secret to sign with. */
    void register() {
        cipher.RsaCipher.INSTANCE.setServerKey(Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        secret.SecretUtil.INSTANCE.setAppSecret(PACKAGE, appSecret);
    }

    /** The called device takes the call: only while no device has answered it yet. */
    synchronized boolean receive(String instructionId, int status) {
        if (!Integer.valueOf(0).equals(statuses.get(instructionId))) {
            return false;
        }
        statuses.put(instructionId, status);
        return true;
    }

    void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), form(StubServer.readAll(exchange.getRequestBody())));
        } catch (Failure f) {
            answer = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            answer = envelope(CODE_BAD_REQUEST, "bad request: " + e.getMessage(), null);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(String path, Map<String, String> form) throws Exception {
        JsonObject req = open(form);
        JsonObject data = new JsonObject();
        switch (path) {
            case "/rtc/token":
                required(req, "vaId");
                required(req, "webRtcUserId");
                data.addProperty("token", "rtc-" + UUID.randomUUID());
                break;
            case "/assistance/observer/apply":
            case "/assistance/gather/observer/apply": {
                String instructionId = UUID.randomUUID().toString();
                String statusInstructionId = UUID.randomUUID().toString();
                String roomId = "room-" + UUID.randomUUID();
                // The invitation page reads the room from the link's query parameter roomInfoLink.
                String link = "https://127.0.0.1/r/" + roomId + "?roomInfoLink=" + roomId;
                statuses.put(instructionId, 0);
                statuses.put(statusInstructionId, 0);
                data.addProperty("instructionId", instructionId);
                data.addProperty("statusInstructionId", statusInstructionId);
                data.addProperty("roomId", roomId);
                data.addProperty("roomInfoLink", link);
                data.addProperty("shortLink", link);
                JsonObject room = data.deepCopy();
                room.addProperty("mobile", str(req, "srcMobile"));
                room.addProperty("isMaster", str(req, "isMaster"));
                rooms.put(roomId, room);
                if (str(req, "clientUserId") != null) {
                    JsonObject call = room.deepCopy();
                    call.addProperty("observerUserId", str(req, "observerUserId"));
                    call.addProperty("clientUserId", str(req, "clientUserId"));
                    call.addProperty("resolution", str(req, "resolution"));
                    calls.add(call);
                }
                break;
            }
            case "/assistance/client/msgVerify": {
                JsonObject room = rooms.get(required(req, "roomInfoLink"));
                if (room == null) {
                    throw new Failure(CODE_NOT_FOUND, "no such room");
                }
                data.addProperty("instructionId", str(room, "instructionId"));
                data.addProperty("statusInstructionId", str(room, "statusInstructionId"));
                data.addProperty("roomId", str(room, "roomId"));
                data.addProperty("mobile", str(room, "mobile"));
                data.addProperty("isMaster", Integer.parseInt(required(room, "isMaster")));
                break;
            }
            case "/assistance/observer/sendSmsMessage":
                data.addProperty("roomInfoLink", required(req, "roomInfoLink"));
                data.addProperty("shortLink", required(req, "shortLink"));
                break;
            case "/assistance/observer/uploadResult":
            case "/assistance/client/uploadResult":
            case "/assistance/instruction/uploadResult":
                statuses.put(required(req, "instructionId"), Integer.parseInt(required(req, "status")));
                data.addProperty("info", "ok");
                break;
            case "/assistance/observer/getResult":
            case "/assistance/client/getResult":
            case "/assistance/instruction/getResult": {
                String id = required(req, "instructionId");
                Integer status = statuses.get(id);
                if (status == null) {
                    throw new Failure(CODE_NOT_FOUND, "no such instruction");
                }
                data.addProperty("instructionId", id);
                data.addProperty("status", status);
                break;
            }
            case "/cloudStorage/downloadData":
                data.add("configs", new JsonObject());
                break;
            default:
                throw new Failure(CODE_NOT_FOUND, "no such path");
        }
        return envelope(0, "success", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** The parameters of a signed envelope, after checking the signature. */
    private JsonObject open(Map<String, String> form) throws Exception {
        JsonObject envelope = JsonParser.parseString(form.getOrDefault("data", "")).getAsJsonObject();
        String aesKey = str(envelope, "aesKey");
        String data = str(envelope, "data");
        String ts = form.getOrDefault("ts", "");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal(("aesKey=" + aesKey + "&data=" + data + "&ts=" + ts).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : expected) {
            hex.append(String.format("%02x", b));
        }
        if (!MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.UTF_8),
                form.getOrDefault("sign", "").getBytes(StandardCharsets.UTF_8))) {
            throw new Failure(CODE_BAD_REQUEST, "bad sign");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        byte[] key = Base64.getDecoder().decode(new String(rsa.doFinal(Base64.getDecoder().decode(aesKey)), StandardCharsets.UTF_8));
        byte[] raw = Base64.getDecoder().decode(data);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOfRange(raw, 0, 16)));
        String json = new String(aes.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static JsonObject envelope(int code, String msg, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("data", data);
        return o;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String required(JsonObject o, String name) {
        String value = str(o, name);
        if (value == null || value.isEmpty()) {
            throw new Failure(CODE_BAD_REQUEST, "missing " + name);
        }
        return value;
    }

    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
