// Stand-in for the app's backend server, which can't be had: a small HTTP server on loopback that
// answers the start-flow and home-screen endpoints of the app's Retrofit interfaces (login, family
// and member management, invitations and links, home data) from what earlier calls stored in memory.
// Bodies go both ways encrypted as the crypto stand-in does it (CryptoSession): the vendor's public keys in
// EncryptHelper have no private key here, so start() registers this server's own key for the app's
// scene. start() also sets the app's base-URL setting (system property read by EnvironmentSwitch).
// album files: the file service (CloudApi, under /open-io/) keeps uploaded files and serves them back.
package com.heytap.familyguard.stubserver;

import android.content.ContextWrapper;

import com.allawn.cryptography.CryptoManager;
import com.allawn.cryptography.entity.SceneConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.familyguard.album.encypt.EncryptUtil;
import com.heytap.familyguard.common.network.EncryptHelper;
import com.heytap.familyguard.common.network.EnvironmentSwitch;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
    /** The scene EncryptHelper encrypts every request under. */
    private static final String SCENE = "familyguard_common_scene";
    /** Same code the app checks in ResponseCode.HEYTAP_TOKEN_INVALID. */
    public static final int CODE_TOKEN_INVALID = 2004002;
    public static final int CODE_BAD_REQUEST = 1001;
    public static final int CODE_NOT_FOUND = 1004;
    public static final int CODE_NO_RIGHT = 1003;
    public static final int CODE_CONFLICT = 1009;
    /** How long a user waits to send again a reminder, a permission ask or a share invitation. */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static StubServer running;

    private final HttpServer http;
    private final ShareScreenServer share = new ShareScreenServer();
    private final KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicLong nextUserId = new AtomicLong(200000001);

    private final Map<String, User> usersByToken = new LinkedHashMap<>();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<Long, Family> families = new LinkedHashMap<>();
    /** Invitation ids of links and QR codes, with the family they lead to. */
    private final Map<String, Long> inviteIds = new LinkedHashMap<>();
    /** map: fences by id, and the instructions that tell a member's device of a fence change. */
    private final Map<Integer, Fence> fences = new LinkedHashMap<>();
    private final Map<String, Order> instructions = new LinkedHashMap<>();
    /** Instruction ids are digit strings: the screen-time app reads some replies' ids as numbers. */
    private final AtomicLong nextInstructionId = new AtomicLong(1);
    private int nextFenceId = 1;
    // notification: left messages, oldest first (noteId, sender, receiver, family, content, times),
    // and whether each user has its messages reminded by the app
    private final List<JsonObject> notes = new ArrayList<>();
    private final Map<String, Boolean> remindByApp = new LinkedHashMap<>();
    // questionnaire: the content service's published services (serviceId, version, content JSON),
    // in the order the operator published them
    private final List<JsonObject> questionnaires = new ArrayList<>();
    // notif: the notification centre (mailbox): the instructions shown there with their arrival
    // times, and those their receiver has read
    private final Map<String, Long> mailbox = new LinkedHashMap<>();
    private final java.util.Set<String> mailboxRead = new java.util.HashSet<>();
    private static final int NOTE_LEFT = 102001;
    private static final int QUIT_REQUESTED = 171205;
    private static final int APP_LIMIT_ASKED = 123213;
    private static final int APP_DELAY_ASKED = 123224;
    /** The instruction types the notification centre lists as requests (as the app sorts them). */
    private static final java.util.Set<Integer> REQUEST_TYPES = new java.util.HashSet<>(Arrays.asList(
            122237, 122238, 122239, 123213, 123214, 123215, 123224, 123227, 132233, 133225, 133226,
            161204, 161205, 161206, 161207, 161208, 161209, 161210, 161211, 162201, 162207, 162208,
            163202, 163211, 163212, 163213, 171205, 174209, 242201, 242202, 242203, 261201, 283201,
            302206, 302208, 303202, 303204, 303205, 303207));

    // member: the data each member shares with each other member of its family (sharer id -> viewer
    // id -> {subscribeContent bits, fitnessSubscribe bits}), the battery level each device reported,
    // and the card order each viewer saved for each member (viewer id/member id -> content order)
    private final Map<String, Map<String, int[]>> shares = new LinkedHashMap<>();
    private final Map<String, String> batteries = new LinkedHashMap<>();
    private final Map<String, JsonObject> contentOrders = new LinkedHashMap<>();

    static final class User {
        String userId;
        String token;
        String phone;
        String brand;
        String appVersion;
        String osVersion;
        int usableContent;
        Long familyId;
        long joinTime;
    }

    static final class Family {
        long familyId;
        String familyName;
        String managerUserId;
        final List<String> memberIds = new ArrayList<>();
        /** Invited user id -> channel ("sms", "link", "qrcode"). */
        final Map<String, String> invited = new LinkedHashMap<>();
        /** Requests waiting for the manager: message id -> member asking to quit. */
        final Map<String, String> quitRequests = new LinkedHashMap<>();
    }

    // time: the app limits a guardian set on each member's apps (member id -> package -> app), and the
    // types of the instructions that tell the member's device of a change
    private final Map<String, Map<String, JsonObject>> appLimits = new LinkedHashMap<>();
    private static final int APP_LIMIT_ADDED = 122013;
    private static final int APP_LIMIT_UPDATED = 122014;
    private static final int APP_LIMIT_DELETED = 122015;
    private static final int APP_LIMIT_SWITCHED = 122028;

    /** Stores one limit (time, weekday bits, mode, rounds, switch) on each package. */
    private JsonObject saveAppLimits(User user, JsonObject req, JsonArray packages) {
        String client = familyMember(user, req);
        if (packages.size() == 0 || req.get("limitTime").getAsInt() <= 0) {
            throw new Failure(CODE_BAD_REQUEST, "no app or no time");
        }
        Map<String, JsonObject> apps = appLimits.computeIfAbsent(client, k -> new LinkedHashMap<>());
        boolean update = false;
        for (JsonElement p : packages) {
            String pkg = required(p.getAsString());
            JsonObject app = apps.get(pkg);
            update |= app != null;
            if (app == null) {
                app = new JsonObject();
                app.addProperty("packageName", pkg);
                // the name the member's device uploaded for the app
                app.addProperty("appName", appNames.getOrDefault(client, new LinkedHashMap<>()).getOrDefault(pkg, pkg));
                apps.put(pkg, app);
            }
            app.addProperty("limitTime", req.get("limitTime").getAsInt());
            app.addProperty("weekdayBits", req.get("weekdays").getAsInt());
            app.addProperty("limitType", req.get("mode").getAsInt());
            app.addProperty("limitRound", req.get("maxRound").getAsInt());
            app.addProperty("limited", req.get("enable").getAsBoolean());
            app.addProperty("enabled", req.get("enable").getAsBoolean());
        }
        return appLimitOrder(user, client, update ? APP_LIMIT_UPDATED : APP_LIMIT_ADDED);
    }

    /** The guarded member (clientUserId) of the family (familyId) that the user belongs to. */
    private String familyMember(User user, JsonObject req) {
        String client = known(str(req, "clientUserId")).userId;
        if (!memberFamily(user, lng(req, "familyId")).memberIds.contains(client)) {
            throw new Failure(CODE_NOT_FOUND, "no such member");
        }
        return client;
    }

    /** The member's device is told of the change; the guardian's page polls the instruction. */
    private JsonObject appLimitOrder(User user, String client, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("instructionId", order(user, client, type, null).instructionId);
        o.addProperty("instructionStatus", false);
        return o;
    }

    // time: the phone-use limits a guardian set on each member (member id -> limit id -> limit), and
    // the type of the instruction that hands the member's device its whole list after a change
    private final Map<String, Map<String, JsonObject>> phoneLimits = new LinkedHashMap<>();
    private int nextPhoneLimitId = 1;
    private static final int PHONE_LIMIT_SET = 292101;
    private static final int PHONE_LIMIT_ASKED = 293203;
    private static final int PHONE_LIMIT_CHANGE_ASKED = 293205;
    private static final int PHONE_DELAY_ASKED = 293207;

    /** The member's own request about its phone-use limits waits for the family's manager. */
    private String askPhoneLimit(User user, int type, JsonArray settings) {
        Family family = memberFamily(user, user.familyId);
        JsonObject asking = new JsonObject();
        asking.addProperty("underageUserId", user.userId);
        asking.addProperty("underageUsername", user.userId);
        asking.add("settings", settings);
        Order order = order(user, family.managerUserId, type, asking);
        mailbox.put(order.instructionId, System.currentTimeMillis());
        return order.instructionId;
    }

    /** The guarded member of the user's own family: the phone-limit calls carry no family id. */
    private String ownFamilyMember(User user, JsonObject req) {
        req.addProperty("familyId", user.familyId);
        return familyMember(user, req);
    }

    /** Stores a limit's allowed time, days and switch; a limit of no time or no day is refused. */
    private static JsonObject phoneLimit(JsonObject limit, JsonObject data) {
        if (data.get("allowedMillis").getAsInt() <= 0 || data.get("allowedDayOfWeek").getAsInt() == 0) {
            throw new Failure(CODE_BAD_REQUEST, "no time or no day");
        }
        limit.addProperty("allowedMillis", data.get("allowedMillis").getAsInt());
        limit.addProperty("allowedDayOfWeek", data.get("allowedDayOfWeek").getAsInt());
        limit.addProperty("switchOn", !data.has("switchOn") || data.get("switchOn").getAsBoolean());
        return limit;
    }

    private JsonObject phoneLimitOrder(User user, String client) {
        JsonObject data = new JsonObject();
        data.addProperty("underageUserId", client);
        JsonArray settings = new JsonArray();
        phoneLimits.getOrDefault(client, new LinkedHashMap<>()).values().forEach(settings::add);
        data.add("settings", settings);
        JsonObject o = new JsonObject();
        o.addProperty("instructionId", order(user, client, PHONE_LIMIT_SET, data).instructionId);
        o.addProperty("instructionStatus", false);
        return o;
    }

    // time: the usage each member's device uploaded (member id -> day yyyyMMdd -> hour -> package ->
    // millis) and the names of its apps (member id -> package -> name)
    private final Map<String, Map<String, Map<Integer, Map<String, Long>>>> usage = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> appNames = new LinkedHashMap<>();

    /** The seven days up to today: per day the apps by usage and the hours that have usage. */
    private JsonArray sevenDayUsage(String client) {
        Map<String, Map<Integer, Map<String, Long>>> days = usage.getOrDefault(client, new LinkedHashMap<>());
        Map<String, String> names = appNames.getOrDefault(client, new LinkedHashMap<>());
        JsonArray list = new JsonArray();
        for (int back = 6; back >= 0; back--) {
            String day = java.time.LocalDate.now().minusDays(back).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            Map<String, Long> perApp = new LinkedHashMap<>();
            JsonArray hours = new JsonArray();
            for (Map.Entry<Integer, Map<String, Long>> hour : new java.util.TreeMap<>(days.getOrDefault(day, new LinkedHashMap<>())).entrySet()) {
                long sum = 0;
                for (Map.Entry<String, Long> app : hour.getValue().entrySet()) {
                    perApp.merge(app.getKey(), app.getValue(), Long::sum);
                    sum += app.getValue();
                }
                JsonObject h = new JsonObject();
                h.addProperty("hour", hour.getKey());
                h.addProperty("usedMillis", sum);
                hours.add(h);
            }
            JsonArray apps = new JsonArray();
            perApp.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(app -> {
                JsonObject a = new JsonObject();
                a.addProperty("packageName", app.getKey());
                a.addProperty("appName", names.get(app.getKey()));
                a.addProperty("appUsedMillis", app.getValue());
                a.addProperty("appIconUrl", "");
                apps.add(a);
            });
            JsonObject d = new JsonObject();
            d.addProperty("day", day);
            d.add("appUsageList", apps);
            d.add("hourUsageList", hours);
            list.add(d);
        }
        return list;
    }

    // downtime: the downtime a guardian set on each member (member id -> setting as the app sent it:
    // method, start and end in milliseconds of the day, weekday bits 0..6, allowed packages), and the
    // type of the instruction that hands the member's device its downtime
    private final Map<String, model.DisableTimeSettingBody> downtimes = new LinkedHashMap<>();
    private static final int DOWNTIME_SET = 132016;
    private static final int DOWNTIME_ASKED = 133225;
    private static final int DOWNTIME_LIFT_ASKED = 133226;

    /** A downtime as the notification centre shows it (switch, start, end, weekday bits, allowed apps). */
    private JsonObject downtimeShown(String client, model.DisableTimeSettingBody setting) {
        JsonObject o = new JsonObject();
        if (setting == null) {
            return o;
        }
        o.addProperty("restrictionPeriodSwitch", setting.getMethod());
        o.addProperty("restrictionStartTime", setting.getTimeStartOfDay());
        o.addProperty("restrictionEndTime", setting.getTimeEndOfDay());
        o.addProperty("limitDayOfWeek", setting.getDaysOfWeek());
        JsonArray apps = new JsonArray();
        for (String pkg : setting.getWhiteList()) {
            JsonObject app = new JsonObject();
            app.addProperty("packageName", pkg);
            app.addProperty("appName", appNames.getOrDefault(client, new LinkedHashMap<>()).getOrDefault(pkg, pkg));
            apps.add(app);
        }
        o.add("whiteListApp", apps);
        o.addProperty("underageUserId", client);
        return o;
    }

    /** downtime: a member's own request waits for the family's manager, in the notification centre. */
    private com.google.gson.JsonPrimitive askManager(User user, Family family, int type, JsonObject asking) {
        asking.addProperty("underageUsername", user.userId);
        Order order = order(user, family.managerUserId, type, asking);
        mailbox.put(order.instructionId, System.currentTimeMillis());
        return new com.google.gson.JsonPrimitive(order.instructionId);
    }

    /** The member's downtime (all null when none is set) with the apps its device uploaded, the allowed ones marked. */
    private model.DisabledTimeResponseData downtime(String client) {
        model.DisableTimeSettingBody setting = downtimes.get(client);
        List<com.coloros.timemanagement.model.WhiteListApp> apps = new ArrayList<>();
        for (Map.Entry<String, String> app : appNames.getOrDefault(client, new LinkedHashMap<>()).entrySet()) {
            boolean allowed = setting != null && setting.getWhiteList().contains(app.getKey());
            apps.add(new com.coloros.timemanagement.model.WhiteListApp(app.getKey(), app.getValue(), "", allowed, false, '0'));
        }
        return setting == null ? new model.DisabledTimeResponseData(null, null, null, null, apps)
                : new model.DisabledTimeResponseData(setting.getMethod(), setting.getDaysOfWeek(),
                        setting.getTimeStartOfDay(), setting.getTimeEndOfDay(), apps);
    }

    // album
    /** Answer of the album endpoints for an album that is gone (AlbumApi.ERROR_ALBUM_DELETED). */
    public static final int CODE_ALBUM_DELETED = 8002002;
    private final AtomicLong nextAlbumId = new AtomicLong(1);
    /** The families' albums by id, in the order they were made. */
    private final Map<String, Album> albums = new LinkedHashMap<>();

    static final class Album {
        String albumId;
        long familyId;
        String ownerId;
        String name;
        long updateTimestamp;
        /** album files: the album's items (ImageItemMetaData), newest first. */
        final List<JsonObject> items = new ArrayList<>();
    }

    /** An album of the family the user is a member of; a deleted or unknown one answers as deleted. */
    private Album familyAlbum(User user, String albumId) {
        Album album = albumId == null ? null : albums.get(albumId);
        if (album == null) {
            throw new Failure(CODE_ALBUM_DELETED, "album deleted");
        }
        memberFamily(user, album.familyId);
        return album;
    }

    /** Only the album's owner renames or deletes it. */
    private Album ownAlbum(User user, String albumId) {
        Album album = familyAlbum(user, albumId);
        if (!user.userId.equals(album.ownerId)) {
            throw new Failure(CODE_NO_RIGHT, "not the owner of this album");
        }
        return album;
    }

    private static JsonObject albumJson(Album album) {
        JsonObject o = new JsonObject();
        o.addProperty("albumId", album.albumId);
        o.addProperty("ownerId", album.ownerId);
        o.addProperty("albumName", album.name);
        o.addProperty("picCount", album.items.size());
        o.addProperty("albumCreator", album.ownerId);
        o.addProperty("updateTimestamp", album.updateTimestamp);
        o.addProperty("status", 0);
        // The cover: the album's newest item.
        if (!album.items.isEmpty()) {
            JsonObject newest = album.items.get(0);
            o.addProperty("thumbUserId", str(newest, "fileUploader"));
            o.addProperty("thumbFileId", str(newest, "fileId"));
            o.addProperty("thumbFileGlobalId", str(newest, "globalId"));
            o.add("thumbFileType", newest.get("type"));
            o.add("orientation", newest.get("orientation"));
        }
        return o;
    }

    // album files
    /** Answers of the file service (BaseFileResponse.code): success, share token refused, album gone. */
    private static final int FILE_OK = 100000;
    private static final int FILE_TOKEN_INVALID = 940222;
    private static final int FILE_ALBUM_DELETED = 940416;
    private final AtomicLong nextFileId = new AtomicLong(1);
    /** Share tokens that getHomeShareToken handed out, with their user. */
    private final Map<String, User> shareTokens = new LinkedHashMap<>();
    /** Each space owner's storage route (UserRoute): cipher is the AES key its files travel under. */
    private final Map<String, JsonObject> routes = new LinkedHashMap<>();
    /** Applied spaces: applyId -> space owner. */
    private final Map<String, String> spaceApplies = new LinkedHashMap<>();
    /** Stored files (plain bytes) by key, and the parts of sliced uploads by uploadId. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, Map<Integer, byte[]>> uploadParts = new LinkedHashMap<>();

    private JsonObject route(String ownerId) {
        return routes.computeIfAbsent(known(ownerId).userId, id -> {
            byte[] key = new byte[16];
            random.nextBytes(key);
            JsonObject o = new JsonObject();
            o.addProperty("bucket", "bucket-" + id);
            o.addProperty("cipher", Base64.getUrlEncoder().encodeToString(key));
            o.addProperty("payloadData", "data-" + id);
            o.addProperty("payloadDek", "dek-" + id);
            return o;
        });
    }

    /** The file service (CloudApi): plain JSON answers, octet-stream bodies, a share token per call. */
    private void files(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonObject o = new JsonObject();
        try {
            synchronized (this) {
                o.addProperty("code", FILE_OK);
                o.add("data", fileAnswer(exchange, body));
            }
        } catch (Failure f) {
            o.addProperty("code", f.code == CODE_ALBUM_DELETED ? FILE_ALBUM_DELETED : f.code);
            o.addProperty("errmsg", f.getMessage());
        } catch (RuntimeException e) {
            o.addProperty("code", CODE_BAD_REQUEST);
            o.addProperty("errmsg", "bad request: " + e.getMessage());
        }
        byte[] answer = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JsonElement fileAnswer(HttpExchange exchange, byte[] body) {
        com.sun.net.httpserver.Headers h = exchange.getRequestHeaders();
        User user = shareTokens.get(h.getFirst("Authorization"));
        if (user == null) {
            throw new Failure(FILE_TOKEN_INVALID, "share token invalid");
        }
        Album album = familyAlbum(user, h.getFirst("ALBUM-ID"));
        byte[] key = Base64.getUrlDecoder().decode(route(album.ownerId).get("cipher").getAsString());
        String path = exchange.getRequestURI().getPath();
        JsonObject o = new JsonObject();
        if (path.startsWith("/open-io/v1/share/")) {
            // Downloads: the file of one of the album's items, by its base64url file id.
            String fileId = new String(Base64.getUrlDecoder().decode(path.substring(path.lastIndexOf('/') + 1)),
                    StandardCharsets.UTF_8);
            byte[] file = null;
            for (JsonObject item : album.items) {
                file = fileId.equals(str(item, "fileId")) ? files.get(fileId) : file;
            }
            if (file == null) {
                throw new Failure(CODE_NOT_FOUND, "no such file");
            }
            if (path.startsWith("/open-io/v1/share/custom-thumb/")) {
                // No thumbnails are made here: the picture itself is its thumbnail.
                o.addProperty("encryptedFile", Base64.getEncoder().encodeToString(file));
                return o;
            }
            String range = h.getFirst("Range");
            if (range != null) {
                String[] ends = range.substring("bytes=".length()).split("-");
                file = Arrays.copyOfRange(file, Integer.parseInt(ends[0]), Integer.parseInt(ends[1]) + 1);
            }
            o.addProperty("encryptedFile", Base64.getEncoder().encodeToString(EncryptUtil.INSTANCE.aesEncode(file, key)));
            return o;
        }
        switch (path) {
            case "/open-io/v1/upload":
                o.addProperty("key", "file" + nextFileId.getAndIncrement());
                files.put(str(o, "key"), EncryptUtil.INSTANCE.aesDecode(body, key));
                return o;
            case "/open-io/v1/initupload":
                o.addProperty("key", "file" + nextFileId.getAndIncrement());
                o.addProperty("uploadId", "upload-" + str(o, "key"));
                uploadParts.put(str(o, "uploadId"), new java.util.TreeMap<>());
                return o;
            case "/open-io/v1/uploadpart":
                uploadParts(h.getFirst("ocloud-part-uploadId")).put(
                        Integer.parseInt(h.getFirst("ocloud-part-number")), EncryptUtil.INSTANCE.aesDecode(body, key));
                return o;
            case "/open-io/v1/uploadcomplete": {
                JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                Map<Integer, byte[]> parts = uploadParts(str(req, "uploadId"));
                if (parts.size() != req.get("sliceCount").getAsInt()) {
                    throw new Failure(CODE_BAD_REQUEST, "parts missing");
                }
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                parts.values().forEach(all::writeBytes);
                uploadParts.remove(str(req, "uploadId"));
                files.put(str(req, "key"), all.toByteArray());
                o.addProperty("key", str(req, "key"));
                return o;
            }
            default:
                throw new Failure(CODE_NOT_FOUND, "not served: " + path);
        }
    }

    private Map<Integer, byte[]> uploadParts(String uploadId) {
        Map<Integer, byte[]> parts = uploadId == null ? null : uploadParts.get(uploadId);
        if (parts == null) {
            throw new Failure(CODE_NOT_FOUND, "no such upload");
        }
        return parts;
    }

    /** One page of a list: pageReq.pageIndex is the offset (none: 0), pageResp tells the next one. */
    private static JsonObject page(JsonObject req, List<JsonObject> all, String listName) {
        JsonObject pageReq = req.has("pageReq") && req.get("pageReq").isJsonObject()
                ? req.getAsJsonObject("pageReq") : new JsonObject();
        int size = pageReq.has("pageSize") ? pageReq.get("pageSize").getAsInt() : 20;
        int from = pageReq.has("pageIndex") && !pageReq.get("pageIndex").isJsonNull()
                ? pageReq.get("pageIndex").getAsInt() : 0;
        int to = Math.min(all.size(), from + size);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(all.get(i));
        }
        JsonObject pageResp = new JsonObject();
        pageResp.addProperty("pageIndex", to);
        pageResp.addProperty("pageSize", size);
        pageResp.addProperty("complete", to >= all.size());
        JsonObject o = new JsonObject();
        o.add(listName, list);
        o.add("pageResp", pageResp);
        return o;
    }

    // time-client: the screen-time app on a member's device. The changes it asks for to the member's
    // app limits wait for the family's manager, under the types the notification centre shows them
    // as; the downtime the device reports is the member's. Also kept: when each member's usage last
    // arrived, since when the member shares its usage with each observer (member id -> observer id ->
    // compact time), and when an observer last asked a member to turn its usage permission on
    // (observer id/member id); an observer asks again after a day (the app shows the hours left).
    private static final int APP_LIMIT_CHANGE_ASKED = 123214;
    private static final int APP_LIMIT_DELETE_ASKED = 123215;
    private static final int APP_LIMIT_SWITCH_ASKED = 123227;
    private static final int USAGE_PERMISSION_ASKED = 242202;
    private static final int CODE_NOTIFY_WAIT = 6011001;
    private final Map<String, Long> usageArrived = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> usageSharedSince = new LinkedHashMap<>();
    private final Map<String, Long> permissionAsked = new LinkedHashMap<>();

    /** The member's own limit on the app: a change or delete of an app without one is refused. */
    private JsonObject ownAppLimit(User user, JsonElement pkg) {
        JsonObject app = appLimits.getOrDefault(user.userId, new LinkedHashMap<>()).get(pkg.getAsString());
        if (app == null) {
            throw new Failure(CODE_NOT_FOUND, "no such limit");
        }
        return app;
    }

    /** An app limit as the notification centre shows it (weekday bits, mode, time, rounds). */
    private static JsonObject appLimitShown(JsonElement weekdays, JsonElement mode, JsonElement millis, JsonElement rounds) {
        JsonObject o = new JsonObject();
        o.add("limitDayOfWeek", weekdays);
        o.add("settingType", mode);
        o.add("limitMillis", millis);
        o.add("limitRounds", rounds);
        return o;
    }

    /** map: a fence an observer set on a member (clientUserId), as the fence calls send it. */
    static final class Fence {
        JsonObject body;
        String observerUserId;
        String clientUserId;
    }

    /** map: an instruction for a member's device, its sender and the status the device reported. */
    static final class Order {
        String instructionId;
        int type;
        String senderUserId;
        String receiverUserId;
        JsonObject senderData;
        int status;
    }

    /** Thrown by a handler to answer with a business error code. */
    static final class Failure extends RuntimeException {
        final int code;
        final JsonElement data;

        Failure(int code, String message) {
            this(code, message, null);
        }

        Failure(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    // album2: the cloud space of each album owner. Nothing is bought here: every owner has the
    // unpaid free space, which its albums' items fill; an upload that needs more is refused with
    // the code the upload manager reads as "space full".
    private static final long FREE_SPACE_MIB = 5 * 1024;
    private static final int CODE_SPACE_FULL = 8003001;

    /** Refuses an apply for more MiB than the owner's free space has left. */
    private void checkSpace(String ownerId, int applyMib) {
        long used = 0;
        for (Album album : albums.values()) {
            for (JsonObject item : album.ownerId.equals(ownerId) ? album.items : new ArrayList<JsonObject>()) {
                used += item.get("size") == null || item.get("size").isJsonNull() ? 0 : item.get("size").getAsLong();
            }
        }
        if (used / (1024 * 1024) + applyMib > FREE_SPACE_MIB) {
            throw new Failure(CODE_SPACE_FULL, "space full");
        }
    }

    // abnormal: what each member's device reported of the app's state there (user id ->
    // AbnormalAppStatusBean's flags), and the user each device (vaId) signed in as. A device whose
    // token the server refused still reports: it names itself by its vaId, and the instruction it
    // gives up by the instruction's id.
    private static final String[] ABNORMAL_FLAGS = {"uninstallApp", "tokenExpired", "logOutSystemAccount",
            "logOutFamilySpace", "clearFamilySpaceData"};
    private final Map<String, JsonObject> abnormalStates = new LinkedHashMap<>();
    private final Map<String, String> vaidUsers = new LinkedHashMap<>();

    /** A sign-in: the device is the user's, and the app there is no longer in an abnormal state. */
    private void abnormalLogin(User user, String vaid) {
        if (vaid != null) {
            vaidUsers.put(vaid, user.userId);
        }
        abnormalStates.remove(user.userId);
    }

    /** The calls a device makes without an account. */
    private JsonElement withoutAccount(String path, JsonObject req) {
        if (path.equals("/receiver/abnormal-scene/v1/client/upload-abnormal")) {
            String userId = vaidUsers.get(required(str(req, "vaId")));
            if (userId == null) {
                throw new Failure(CODE_NOT_FOUND, "unknown device");
            }
            JsonObject state = new JsonObject();
            for (String flag : ABNORMAL_FLAGS) {
                state.addProperty(flag, req.has(flag) && req.get(flag).getAsBoolean());
            }
            abnormalStates.put(userId, state);
            return null;
        }
        Order order = instructions.get(str(req, "instructionId"));
        if (order == null) {
            throw new Failure(CODE_NOT_FOUND, "no such instruction");
        }
        order.status = req.get("status").getAsInt();
        return null;
    }

    /**
     * questionnaire: the anti-fatigue strategies (none: no operator sets one here) and the content of
     * every published service, under the module the request names.
     */
    private JsonElement questionnaire(String path, JsonObject req) {
        if (path.endsWith("/get_antifatigue_strategy")) {
            return new JsonArray();
        }
        if (!path.endsWith("/get_content")) {
            throw new Failure(CODE_NOT_FOUND, "no such path");
        }
        JsonObject data = new JsonObject();
        data.addProperty("moduleId", str(req, "eventType"));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        JsonArray infos = new JsonArray();
        questionnaires.forEach(infos::add);
        data.add("serviceContentsInfos", infos);
        return data;
    }

    /** questionnaire: the operator publishes a service (or a new version of it) with its content JSON. */
    public static void publishQuestionnaire(int serviceId, String content) {
        StubServer server;
        synchronized (StubServer.class) {
            server = running;
        }
        synchronized (server) {
            int version = 1;
            for (java.util.Iterator<JsonObject> it = server.questionnaires.iterator(); it.hasNext(); ) {
                JsonObject old = it.next();
                if (old.get("serviceId").getAsInt() == serviceId) {
                    version = old.get("version").getAsInt() + 1;
                    it.remove();
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("serviceId", serviceId);
            info.addProperty("version", version);
            info.addProperty("content", content);
            server.questionnaires.add(info);
        }
    }

    // assist: a call the family app asked the share server for reaches the called member's device
    // as an instruction (211001) with the room and the call's instruction ids.
    private static final int ASSISTANCE_CALL = 211001;

    private void assistanceCalls() {
        for (JsonObject call; (call = share.calls.poll()) != null; ) {
            User observer = usersById.get(str(call, "observerUserId"));
            User client = usersById.get(str(call, "clientUserId"));
            if (observer == null || client == null || observer.familyId == null || !observer.familyId.equals(client.familyId)) {
                continue;
            }
            JsonObject data = new JsonObject();
            for (String name : new String[] {"roomId", "instructionId", "statusInstructionId", "observerUserId", "mobile", "resolution"}) {
                data.add(name, call.get(name));
            }
            data.addProperty("isMaster", Integer.parseInt(str(call, "isMaster")));
            data.addProperty("pushMillis", System.currentTimeMillis());
            order(observer, client.userId, ASSISTANCE_CALL, data);
        }
    }

    private StubServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"), random);
        keyPair = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        // share screen: the remote-assistance module's endpoints
        for (String prefix : new String[] {"/rtc/", "/assistance/", "/cloudStorage/"}) {
            http.createContext(prefix, share::handle);
        }
        http.createContext("/open-io/", this::files);
    }

    /**
     * Starts the server (once per process) on the loopback port of the app's base-URL setting, or on
     * a free one when it is unset, registers its key for the app's encryption scene and points the
     * app's base URL at it. Returns the base URL.
     */
    public static synchronized String start() {
        if (running == null) {
            String configured = System.getProperty(EnvironmentSwitch.BASE_URL_PROPERTY);
            int port = configured == null ? 0 : java.net.URI.create(configured).getPort();
            try {
                running = new StubServer(Math.max(port, 0));
            } catch (Exception e) {
                throw new IllegalStateException("stub server could not start", e);
            }
            running.http.start();
            running.registerScene();
            running.share.register();
        }
        String url = running.baseUrl();
        System.setProperty(EnvironmentSwitch.BASE_URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    // hub1: for a test that plays a second device in the same app: how many instructions the server
    // holds for the user that its device has not handled yet, so the test can wait until a request the
    // app sends in the background has been answered before it signs the other account in
    public static int unhandled(String userId) {
        StubServer server;
        synchronized (StubServer.class) {
            server = running;
        }
        if (server == null) {
            return 0;
        }
        synchronized (server) {
            return server.unhandledOrders(userId).size();
        }
    }

    /** The instructions held for the user that its device has not handled yet. */
    private List<Order> unhandledOrders(String userId) {
        List<Order> orders = new ArrayList<>();
        for (Order order : instructions.values()) {
            if (order.receiverUserId.equals(userId) && order.status == 0) {
                orders.add(order);
            }
        }
        return orders;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void registerScene() {
        SceneConfig scene = new SceneConfig().sceneName(SCENE)
                .publicKey(Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        // The crypto stand-in ignores the context; EncryptHelper then keeps this registration.
        CryptoManager.init(new ContextWrapper(null), Collections.singletonList(scene));
        EncryptHelper.INSTANCE.setInitSuccess(true);
    }

    // ---- transport ----

    private void handle(HttpExchange exchange) throws IOException {
        String cipherInfo = exchange.getRequestHeaders().getFirst("cipherInfo");
        byte[] answer;
        int status = 200;
        try {
            String body = readAll(exchange.getRequestBody());
            byte[] key = null;
            if (cipherInfo != null && !cipherInfo.isEmpty()) {
                key = sessionKey(cipherInfo);
                body = body.isEmpty() ? "" : decrypt(key, body);
            }
            JsonObject envelope = dispatch(exchange, body);
            String json = gson.toJson(envelope);
            answer = (key == null ? json : encrypt(key, json)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** The session key from the client's public key in the cipherInfo header (ECDH, SHA-256). */
    private byte[] sessionKey(String cipherInfo) throws Exception {
        JsonObject info = JsonParser.parseString(
                new String(Base64.getDecoder().decode(cipherInfo), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!SCENE.equals(info.get("scene").getAsString())) {
            throw new IllegalArgumentException("unknown scene");
        }
        PublicKey clientKey = KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(info.get("publicKey").getAsString())));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(keyPair.getPrivate());
        agreement.doPhase(clientKey, true);
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), 32);
    }

    private String decrypt(byte[] key, String data) throws Exception {
        byte[] raw = Base64.getDecoder().decode(data.trim());
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(Arrays.copyOfRange(raw, 0, 16)));
        return new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
    }

    private String encrypt(byte[] key, String data) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, all, 16, body.length);
        return Base64.getEncoder().encodeToString(all);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("traceId", UUID.randomUUID().toString());
        return o;
    }

    private static String token(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String p = part.trim();
                    if (p.startsWith("userToken=")) {
                        return p.substring("userToken=".length());
                    }
                }
            }
        }
        return "";
    }

    // ---- endpoints ----

    private synchronized JsonObject dispatch(HttpExchange exchange, String body) {
        String path = exchange.getRequestURI().getPath();
        JsonElement parsed = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        JsonObject req = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String token = token(exchange);
        assistanceCalls();
        // notif: query parameters count as fields of the request
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && !req.has(kv[0])) {
                    req.addProperty(kv[0], java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }
        // verify: the verify system's requests carry the account token in their body
        if (path.startsWith("/verify/") && str(req, "userToken") != null) {
            token = str(req, "userToken");
        }
        try {
            if ("/core/member/v2/login".equals(path)) {
                return envelope(0, "success", login(token, req));
            }
            // questionnaire: the content service signs its requests with the app key, not an account
            if (path.startsWith("/operate_service/")) {
                return envelope(0, "success", questionnaire(path, req));
            }
            // abnormal: a device reports its state and gives up instructions even with a refused token
            if (path.equals("/receiver/abnormal-scene/v1/client/upload-abnormal")
                    || path.equals("/core/abnormal-scene/v1/instruction/update-status")) {
                return envelope(0, "success", withoutAccount(path, req));
            }
            User user = usersByToken.get(token);
            if (user == null) {
                return envelope(CODE_TOKEN_INVALID, "token invalid", null);
            }
            return envelope(0, "success", answer(path, user, req));
        } catch (Failure f) {
            return envelope(f.code, f.getMessage(), f.data);
        } catch (RuntimeException e) {
            return envelope(CODE_BAD_REQUEST, "bad request: " + e.getMessage(), null);
        }
    }

    private JsonElement answer(String path, User user, JsonObject req) {
        switch (path) {
            case "/core/member/v1/modify-version":
                user.osVersion = str(req, "osVersion");
                user.appVersion = str(req, "appVersion");
                user.usableContent = req.has("usableContent") ? req.get("usableContent").getAsInt() : 0;
                return null;
            case "/core/family-group/v1/manager/audit-family-name":
                required(str(req, "familyName"));
                // entry: a family id of 0 is the app's "no family yet" (a name for a family to create)
                if (req.has("familyId") && !req.get("familyId").isJsonNull() && lng(req, "familyId") != 0) {
                    managedFamily(user, lng(req, "familyId"));
                }
                return null;
            case "/core/family-group/v1/create-family":
                return createFamily(user, str(req, "familyName"));
            case "/core/family-group/v1/list-member":
            case "/core/family-group/v4/home-page/list-info":
                return user.familyId == null ? null : familyJson(families.get(user.familyId), user);
            case "/core/family-group/v1/home-page/list-info":
                return familyJson(memberFamily(user, lng(req, "familyId")), user);
            case "/core/member/v4/second/basic-info":
                return basicInfo(user, lng(req, "familyId"), required(str(req, "userId")));
            case "/core/family-group/v1/member/is-manager":
                return bool(user.userId.equals(memberFamily(user, lng(req, "familyId")).managerUserId));
            case "/core/family-group/v1/manager/update-family-name": {
                Family family = managedFamily(user, lng(req, "familyId"));
                family.familyName = required(str(req, "familyName"));
                return bool(true);
            }
            case "/core/family-group/v1/manager/dissolve-family": {
                Family family = managedFamily(user, lng(req, "familyId"));
                for (String id : family.memberIds) {
                    usersById.get(id).familyId = null;
                }
                families.remove(family.familyId);
                inviteIds.values().removeIf(v -> v == family.familyId);
                return bool(true);
            }
            case "/core/family-group/v1/manager/remove-member": {
                Family family = managedFamily(user, user.familyId);
                String memberId = required(str(req, "memberId"));
                if (memberId.equals(user.userId) || !family.memberIds.contains(memberId)) {
                    throw new Failure(CODE_NOT_FOUND, "no such member");
                }
                leave(family, memberId);
                tellRemoved(user, family, memberId);
                return bool(true);
            }
            case "/core/family-group/v1/manager/send-invite": {
                Family family = managedFamily(user, user.familyId);
                String mobile = required(str(req, "mobile"));
                User invitee = null;
                for (User u : usersById.values()) {
                    if (mobile.equals(u.phone)) {
                        invitee = u;
                    }
                }
                if (invitee == null) {
                    throw new Failure(CODE_NOT_FOUND, "no user with this mobile");
                }
                family.invited.put(invitee.userId, "sms");
                return null;
            }
            case "/core/family-group/v1/manager/gen-invite-link": {
                String id = newInviteId("LINK", managedFamily(user, lng(req, "familyId")));
                JsonObject o = new JsonObject();
                o.addProperty("inviteLink", baseUrl() + "invite?id=" + id);
                return o;
            }
            case "/core/family-group/v1/manager/build-qrcode": {
                String id = newInviteId("QR", managedFamily(user, lng(req, "familyId")));
                JsonObject o = new JsonObject();
                o.addProperty("qrCodeLink", baseUrl() + "familyguard/invite?id=" + id);
                return o;
            }
            case "/core/family-group/v2/member/invite-list": {
                JsonArray list = new JsonArray();
                for (Family family : families.values()) {
                    String channel = family.invited.get(user.userId);
                    if (channel != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("familyId", family.familyId);
                        o.addProperty("userId", family.managerUserId);
                        o.addProperty("userName", family.managerUserId);
                        o.addProperty("inviteChannel", channel);
                        list.add(o);
                    }
                }
                return list;
            }
            case "/core/family-group/v1/member/accept-invite": {
                Family family = existing(lng(req, "familyId"));
                if (family.invited.remove(user.userId) == null) {
                    throw new Failure(CODE_NOT_FOUND, "no invitation");
                }
                join(user, family);
                return bool(true);
            }
            case "/core/family-group/v1/member/ignore-invite":
            case "/core/family-group/v1/member/ignore-sms-invite":
                return bool(existing(lng(req, "familyId")).invited.remove(user.userId) != null);
            case "/core/family-group/v1/member/validate-qrcode":
                return validation(user, inviteFamily(str(req, "qrCodeId")), "qrcode");
            case "/core/family-group/v1/member/validate-invite-link":
                return validation(user, inviteFamily(str(req, "linkId")), "link");
            case "/core/family-group/v1/member/accept-link-invite": {
                Family family = inviteFamily(str(req, "inviteId"));
                if (family.familyId != lng(req, "familyId")) {
                    throw new Failure(CODE_BAD_REQUEST, "invitation is for another family");
                }
                family.invited.remove(user.userId);
                join(user, family);
                return bool(true);
            }
            case "/core/family-group/v2/member/child/quit-family": {
                // A child's quit waits for the manager (message-list, pass-quit, reject-quit).
                Family family = quittingFamily(user, lng(req, "familyId"));
                if (!family.quitRequests.containsValue(user.userId)) {
                    family.quitRequests.put(UUID.randomUUID().toString(), user.userId);
                    // notif: the manager is asked, on the device and in the notification centre
                    JsonObject asking = new JsonObject();
                    asking.addProperty("familyId", family.familyId);
                    asking.addProperty("userId", user.userId);
                    mailbox.put(order(user, family.managerUserId, QUIT_REQUESTED, asking).instructionId, System.currentTimeMillis());
                }
                return null;
            }
            case "/core/family-group/v1/member/adult/quit-family":
                required(str(req, "validateTicket"));
                leave(quittingFamily(user, lng(req, "familyId")), user.userId);
                return null;
            case "/core/family-group/v1/manager/message-list": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> e : managedFamily(user, lng(req, "familyId")).quitRequests.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("messageId", e.getKey());
                    o.addProperty("messageType", "QUIT");
                    o.addProperty("memberId", e.getValue());
                    list.add(o);
                }
                return list;
            }
            case "/core/family-group/v1/manager/pass-quit":
            case "/core/family-group/v1/manager/reject-quit": {
                Family family = managedFamily(user, req.has("familyId") && !req.get("familyId").isJsonNull()
                        ? lng(req, "familyId") : user.familyId);
                String memberId = family.quitRequests.remove(required(str(req, "messageId")));
                if (memberId == null) {
                    throw new Failure(CODE_NOT_FOUND, "no such request");
                }
                if (path.endsWith("pass-quit")) {
                    leave(family, memberId);
                }
                return null;
            }
            case "/core/family-group/v1/manager/transfer-authority": {
                Family family = managedFamily(user, lng(req, "familyId"));
                String memberId = required(str(req, "memberId"));
                if (memberId.equals(user.userId) || !family.memberIds.contains(memberId)) {
                    throw new Failure(CODE_NOT_FOUND, "no such member");
                }
                family.managerUserId = memberId;
                return null;
            }
            // map: fences, and the status of the instructions they send to the member's device
            case "/core/fence/v1/observer/add-or-modify":
                return addOrModifyFence(user, req);
            case "/core/fence/v1/observer/delete":
            case "/core/fence/v2/observer/delete": {
                String client = required(str(req, "clientUserId"));
                JsonElement ids = req.get("id");
                List<Integer> deleted = new ArrayList<>();
                for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : single(ids)) {
                    Fence fence = fences.get(id.getAsInt());
                    if (fence == null || !fence.clientUserId.equals(client) || !fence.observerUserId.equals(user.userId)) {
                        throw new Failure(CODE_NOT_FOUND, "no such fence");
                    }
                    deleted.add(id.getAsInt());
                }
                fences.keySet().removeAll(deleted);
                order(user, client, FENCE_CHANGED, null);
                return null;
            }
            case "/core/fence/v1/observer/list": {
                String client = known(str(req, "clientUserId")).userId;
                JsonArray list = new JsonArray();
                for (Fence fence : fences.values()) {
                    if (fence.clientUserId.equals(client) && fence.observerUserId.equals(user.userId)) {
                        list.add(fence.body);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("fenceList", list);
                return o;
            }
            case "/core/fence/v1/client/list": {
                JsonArray list = new JsonArray();
                for (Fence fence : fences.values()) {
                    if (fence.clientUserId.equals(user.userId)) {
                        JsonObject info = fence.body.deepCopy();
                        info.remove("clientUserId");
                        info.addProperty("observerUserId", fence.observerUserId);
                        list.add(info);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("fenceList", list);
                return o;
            }
            case "/core/instruction/v1/get-all-unhandled": {
                JsonArray list = new JsonArray();
                for (Order order : unhandledOrders(user.userId)) {
                    list.add(orderJson(order));
                }
                return list;
            }
            case "/core/instruction/v1/status/update": {
                Order order = instructions.get(str(req, "instructionId"));
                if (order == null || !order.receiverUserId.equals(user.userId)) {
                    throw new Failure(CODE_NOT_FOUND, "no such instruction");
                }
                order.status = req.get("status").getAsInt();
                return null;
            }
            case "/core/instruction/v1/status/query": {
                Order order = instructions.get(str(req, "instructionId"));
                if (order == null || !(order.senderUserId.equals(user.userId) || order.receiverUserId.equals(user.userId))) {
                    throw new Failure(CODE_NOT_FOUND, "no such instruction");
                }
                // Until the receiver answers (taken in: 4), the sender is told to ask again shortly.
                JsonObject o = new JsonObject();
                o.addProperty("status", order.status);
                o.addProperty("waiting", order.status == 0 || order.status == 4);
                o.addProperty("delayMillis", 200);
                return o;
            }
            // time: app limits (the app sends the member's id as the app list's keyWord)
            case "/core/app-limit/v1/observer/app-list": {
                req.add("clientUserId", req.get("keyWord"));
                String member = familyMember(user, req);
                Map<String, JsonObject> apps = appLimits.get(member);
                JsonArray list = new JsonArray();
                if (apps != null) {
                    apps.values().forEach(list::add);
                }
                // screen time: the member's other apps, as its device uploaded them, without a limit
                appNames.getOrDefault(member, new LinkedHashMap<>()).forEach((pkg, name) -> {
                    if (apps == null || !apps.containsKey(pkg)) {
                        JsonObject app = new JsonObject();
                        app.addProperty("packageName", pkg);
                        app.addProperty("appName", name);
                        app.addProperty("limited", false);
                        list.add(app);
                    }
                });
                return list;
            }
            case "/core/app-limit/v1/observer/save":
                return saveAppLimits(user, req, req.getAsJsonArray("packageList"));
            case "/core/app-limit/v1/observer/save-single":
                return saveAppLimits(user, req, single(req.get("appPackage")));
            case "/core/app-limit/v1/observer/delete": {
                String client = familyMember(user, req);
                Map<String, JsonObject> apps = appLimits.getOrDefault(client, new LinkedHashMap<>());
                for (JsonElement p : req.getAsJsonArray("packageList")) {
                    if (apps.remove(p.getAsString()) == null) {
                        throw new Failure(CODE_NOT_FOUND, "no such limit");
                    }
                }
                return appLimitOrder(user, client, APP_LIMIT_DELETED);
            }
            case "/core/app-limit/v1/observer/switch": {
                String client = familyMember(user, req);
                boolean enable = req.get("enable").getAsBoolean();
                for (JsonObject app : appLimits.getOrDefault(client, new LinkedHashMap<>()).values()) {
                    app.addProperty("limited", enable);
                }
                return appLimitOrder(user, client, APP_LIMIT_SWITCHED);
            }
            // time: phone-use limits
            case "/core/phone-limit/v1/observer/get-setting": {
                JsonArray list = new JsonArray();
                phoneLimits.getOrDefault(ownFamilyMember(user, req), new LinkedHashMap<>()).values().forEach(list::add);
                return list;
            }
            case "/core/phone-limit/v1/observer/add": {
                String client = ownFamilyMember(user, req);
                JsonObject limit = new JsonObject();
                limit.addProperty("id", "pl" + nextPhoneLimitId++);
                phoneLimit(limit, req.getAsJsonObject("data"));
                phoneLimits.computeIfAbsent(client, k -> new LinkedHashMap<>()).put(limit.get("id").getAsString(), limit);
                return phoneLimitOrder(user, client);
            }
            case "/core/phone-limit/v1/observer/update": {
                String client = ownFamilyMember(user, req);
                JsonObject data = req.getAsJsonObject("data");
                JsonObject limit = phoneLimits.getOrDefault(client, new LinkedHashMap<>()).get(str(data, "id"));
                if (limit == null) {
                    throw new Failure(CODE_NOT_FOUND, "no such limit");
                }
                phoneLimit(limit, data);
                return phoneLimitOrder(user, client);
            }
            case "/core/phone-limit/v1/observer/delete": {
                String client = ownFamilyMember(user, req);
                Map<String, JsonObject> limits = phoneLimits.getOrDefault(client, new LinkedHashMap<>());
                for (JsonElement id : req.getAsJsonObject("data").getAsJsonArray("ids")) {
                    if (limits.remove(id.getAsString()) == null) {
                        throw new Failure(CODE_NOT_FOUND, "no such limit");
                    }
                }
                return phoneLimitOrder(user, client);
            }
            // time: the member's device reads its phone-use limits, and asks the manager to add,
            // change or delete one, or for more time today; the answer names the instruction
            case "/core/phone-limit/v1/client/get-setting":
            case "/core/phone-limit/v1/client/sync": {
                JsonArray list = new JsonArray();
                phoneLimits.getOrDefault(user.userId, new LinkedHashMap<>()).values().forEach(list::add);
                return list;
            }
            case "/core/phone-limit/v1/client/add": {
                JsonObject limit = phoneLimit(new JsonObject(), req);
                limit.addProperty("id", "");
                return new com.google.gson.JsonPrimitive(askPhoneLimit(user, PHONE_LIMIT_ASKED, single(limit)));
            }
            case "/core/phone-limit/v1/client/update": {
                if (!phoneLimits.getOrDefault(user.userId, new LinkedHashMap<>()).containsKey(str(req, "id"))) {
                    throw new Failure(CODE_NOT_FOUND, "no such limit");
                }
                return new com.google.gson.JsonPrimitive(askPhoneLimit(user, PHONE_LIMIT_CHANGE_ASKED,
                        single(phoneLimit(req.deepCopy(), req))));
            }
            case "/core/phone-limit/v1/client/delete": {
                JsonArray gone = new JsonArray();
                for (JsonElement id : req.getAsJsonArray("ids")) {
                    JsonObject limit = phoneLimits.getOrDefault(user.userId, new LinkedHashMap<>()).get(id.getAsString());
                    if (limit == null) {
                        throw new Failure(CODE_NOT_FOUND, "no such limit");
                    }
                    gone.add(limit);
                }
                return new com.google.gson.JsonPrimitive(askPhoneLimit(user, PHONE_LIMIT_CHANGE_ASKED, gone));
            }
            case "/core/phone-limit/v1/client/delay": {
                Family family = memberFamily(user, user.familyId);
                long delay = req.get("delayMillis").getAsLong();
                if (delay <= 0) {
                    throw new Failure(CODE_BAD_REQUEST, "no time");
                }
                String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                long used = 0;
                for (Map<String, Long> hour : usage.getOrDefault(user.userId, new LinkedHashMap<>()).getOrDefault(today, new LinkedHashMap<>()).values()) {
                    used += hour.values().stream().mapToLong(Long::longValue).sum();
                }
                JsonObject asking = new JsonObject();
                asking.addProperty("usedMillis", used);
                asking.addProperty("delayMillis", delay);
                Order order = order(user, family.managerUserId, PHONE_DELAY_ASKED, asking);
                mailbox.put(order.instructionId, System.currentTimeMillis());
                return new com.google.gson.JsonPrimitive(order.instructionId);
            }
            // time: usage a member's device uploads and its guardian reads
            case "/receiver/app-usage/v1/client/usage-upload": {
                memberFamily(user, lng(req, "familyId"));
                usageArrived.put(user.userId, System.currentTimeMillis());
                Map<String, Map<Integer, Map<String, Long>>> days = usage.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
                for (JsonElement e : req.getAsJsonArray("appUsageUploadVOList")) {
                    JsonObject u = e.getAsJsonObject();
                    days.computeIfAbsent(required(str(u, "day")), k -> new LinkedHashMap<>())
                            .computeIfAbsent(u.get("hour").getAsInt(), k -> new LinkedHashMap<>())
                            .put(required(str(u, "packageName")), u.get("usedMillis").getAsLong());
                }
                return null;
            }
            case "/receiver/app-usage/v2/client/app-info/upload": {
                memberFamily(user, lng(req, "familyId"));
                Map<String, String> names = appNames.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
                for (JsonElement e : req.getAsJsonArray("appInfoVOList")) {
                    JsonObject app = e.getAsJsonObject();
                    // screen time: an app removed from the device (action 2) leaves its list
                    if (app.has("actionType") && app.get("actionType").getAsInt() == 2) {
                        names.remove(required(str(app, "packageName")));
                    } else {
                        names.put(required(str(app, "packageName")), str(app, "appName"));
                    }
                }
                return null;
            }
            case "/core/app-usage/v1/observer/seven-day-usage":
                return sevenDayUsage(familyMember(user, req));
            // downtime: a guardian reads and sets a member's downtime; the member's device is told
            case "/core/restriction-period/v1/observer/get-setting":
                return gson.toJsonTree(downtime(familyMember(user, req)));
            case "/core/restriction-period/v2/observer/save-setting": {
                String client = familyMember(user, req);
                JsonObject setting = req.getAsJsonObject("setting");
                if (setting == null) {
                    throw new Failure(CODE_BAD_REQUEST, "no setting");
                }
                downtimes.put(client, gson.fromJson(setting, model.DisableTimeSettingBody.class));
                // the member's device is handed the apps allowed during downtime, as the guardian picked them
                JsonObject sent = gson.toJsonTree(downtime(client)).getAsJsonObject();
                sent.getAsJsonArray("appList").asList().removeIf(app -> !app.getAsJsonObject().get("isWhiteApp").getAsBoolean());
                Order order = order(user, client, DOWNTIME_SET, sent);
                return gson.toJsonTree(new response.OperationResultBean(order.instructionId, false));
            }
            // downtime: the member's device reads its downtime, and asks the manager to set one or
            // to lift today's for an app; the answer is the instruction id its app polls
            case "/core/restriction-period/v1/client/get-setting":
                return gson.toJsonTree(downtime(user.userId));
            case "/core/restriction-period/v1/client/save-setting": {
                Family family = memberFamily(user, lng(req, "familyId"));
                JsonObject setting = req.getAsJsonObject("setting");
                if (setting == null) {
                    throw new Failure(CODE_BAD_REQUEST, "no setting");
                }
                JsonObject asking = new JsonObject();
                asking.add("oldSetting", downtimeShown(user.userId, downtimes.get(user.userId)));
                asking.add("newSetting", downtimeShown(user.userId, gson.fromJson(setting, model.DisableTimeSettingBody.class)));
                return askManager(user, family, DOWNTIME_ASKED, asking);
            }
            case "/core/restriction-period/v1/client/lift-today-restriction": {
                Family family = memberFamily(user, lng(req, "familyId"));
                String pkg = required(str(req, "packageName"));
                JsonObject asking = new JsonObject();
                asking.addProperty("appName", appNames.getOrDefault(user.userId, new LinkedHashMap<>()).getOrDefault(pkg, pkg));
                asking.add("oldSetting", downtimeShown(user.userId, downtimes.get(user.userId)));
                return askManager(user, family, DOWNTIME_LIFT_ASKED, asking);
            }
            // notification
            case "/core/note/v1/create": {
                // A message goes to another member of the sender's family.
                Family family = memberFamily(user, lng(req, "familyId"));
                String receiver = required(str(req, "receiverUserId"));
                if (receiver.equals(user.userId) || !family.memberIds.contains(receiver)) {
                    throw new Failure(CODE_NOT_FOUND, "no such member");
                }
                JsonObject note = new JsonObject();
                note.addProperty("noteId", UUID.randomUUID().toString().replace("-", ""));
                note.addProperty("content", required(str(req, "content")));
                note.addProperty("repeatFrequency", req.has("repeatFrequency") ? req.get("repeatFrequency").getAsInt() : 0);
                note.addProperty("remindTime", req.has("remindTime") ? lng(req, "remindTime") : 0L);
                note.addProperty("endTime", req.has("endTime") && !req.get("endTime").isJsonNull() ? lng(req, "endTime") : 0L);
                note.addProperty("createTime", System.currentTimeMillis());
                JsonObject stored = note.deepCopy();
                stored.addProperty("senderUserId", user.userId);
                stored.addProperty("receiverUserId", receiver);
                stored.addProperty("familyId", family.familyId);
                notes.add(stored);
                // notif: the receiver's device is told of the message, and it stays in the receiver's notification centre
                JsonObject message = new JsonObject();
                message.addProperty("content", str(note, "content"));
                message.addProperty("repeatFrequency", note.get("repeatFrequency").getAsInt());
                message.addProperty("remindDateTime", note.get("remindTime").getAsLong());
                message.addProperty("endTime", note.get("endTime").getAsLong());
                mailbox.put(order(user, receiver, NOTE_LEFT, message).instructionId, System.currentTimeMillis());
                return note;
            }
            case "/core/note/v1/query-send-notes": {
                // The sender's messages to one member, newest first, a page at a time; the app
                // sends as pageIndex the count of messages it already holds.
                String receiver = required(str(req, "receiverUserId"));
                int from = req.has("pageIndex") ? req.get("pageIndex").getAsInt() : 0;
                int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 10;
                List<JsonObject> sent = new ArrayList<>();
                for (int i = notes.size() - 1; i >= 0; i--) {
                    JsonObject n = notes.get(i);
                    if (user.userId.equals(str(n, "senderUserId")) && receiver.equals(str(n, "receiverUserId"))) {
                        sent.add(n);
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = Math.max(from, 0); i < Math.min(sent.size(), from + pageSize); i++) {
                    JsonObject n = sent.get(i).deepCopy();
                    n.remove("senderUserId");
                    n.remove("receiverUserId");
                    n.remove("familyId");
                    page.add(n);
                }
                return page;
            }
            case "/core/note/v1/delete": {
                // Only the sender's own messages are deleted; other ids are left alone.
                JsonArray ids = req.has("noteIds") && req.get("noteIds").isJsonArray() ? req.getAsJsonArray("noteIds") : new JsonArray();
                if (ids.size() == 0) {
                    throw new Failure(CODE_BAD_REQUEST, "no note ids");
                }
                List<String> wanted = new ArrayList<>();
                ids.forEach(id -> wanted.add(id.getAsString()));
                notes.removeIf(n -> user.userId.equals(str(n, "senderUserId")) && wanted.contains(str(n, "noteId")));
                return null;
            }
            case "/core/note/v1/update-remind-method":
                remindByApp.put(user.userId, req.has("remindByFamilyGuard") && req.get("remindByFamilyGuard").getAsBoolean());
                return null;
            case "/core/operation/v1/list":
            case "/core/operation/v2/list-banner":
            case "/core/operation/v2/list-bulletin":
                // No operator content is kept: nothing to show.
                return new JsonArray();
            // notif: the notification centre's three lists (newest first, from the pageIndex-th on),
            // the unread tabs (bits 4 guard, 2 requests, 1 messages), reading and deleting, one entry
            case "/core/mailbox/v1/list-guard-msg":
            case "/core/mailbox/v1/list-apply-msg":
            case "/core/mailbox/v1/list-note-msg": {
                int kind = path.endsWith("note-msg") ? 2 : path.endsWith("apply-msg") ? 1 : 0;
                List<Order> mine = mail(user, kind);
                int from = req.has("pageIndex") ? req.get("pageIndex").getAsInt() : 0;
                int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 50;
                JsonArray page = new JsonArray();
                for (int i = Math.max(from, 0); i < Math.min(mine.size(), from + pageSize); i++) {
                    page.add(mailJson(mine.get(i)));
                }
                return page;
            }
            case "/core/mailbox/v1/get-unread-msg-info": {
                int bits = 0;
                for (int kind = 0; kind < 3; kind++) {
                    for (Order order : mail(user, kind)) {
                        if (!mailboxRead.contains(order.instructionId)) {
                            bits |= 4 >> kind;
                        }
                    }
                }
                return new com.google.gson.JsonPrimitive(bits);
            }
            case "/core/mailbox/v1/msg-read":
            case "/core/mailbox/v1/msg-delete": {
                int kind = req.get("msgType").getAsInt() - 1;
                List<Order> mine = mail(user, kind);
                JsonArray ids = req.has("msgIdList") && req.get("msgIdList").isJsonArray() ? req.getAsJsonArray("msgIdList") : new JsonArray();
                if (ids.size() == 0) {
                    throw new Failure(CODE_BAD_REQUEST, "no message ids");
                }
                for (JsonElement id : ids) {
                    String instructionId = id.getAsString().replaceFirst("^msg-", "");
                    if (mine.stream().noneMatch(o -> o.instructionId.equals(instructionId))) {
                        throw new Failure(CODE_NOT_FOUND, "no such message");
                    }
                    if (path.endsWith("msg-read")) {
                        mailboxRead.add(instructionId);
                    } else {
                        mailbox.remove(instructionId);
                    }
                }
                return null;
            }
            case "/core/mailbox/v1/find-by-instruction": {
                Order order = instructions.get(str(req, "instructionId"));
                if (order == null || !mailbox.containsKey(order.instructionId) || !order.receiverUserId.equals(user.userId)) {
                    throw new Failure(CODE_NOT_FOUND, "no such message");
                }
                return mailJson(order);
            }
            // notif: an app limit a member's screen-time app adds on its own device waits for the
            // family's manager, asked on the device and in the notification centre; the answer is
            // the instruction id the member's app polls
            case "/core/app-limit/v1/client/add": {
                Family family = memberFamily(user, lng(req, "familyId"));
                JsonArray apps = new JsonArray();
                for (JsonElement p : req.getAsJsonArray("packageList")) {
                    JsonObject app = new JsonObject();
                    app.addProperty("packageName", p.getAsString());
                    app.addProperty("appName", p.getAsString());
                    apps.add(app);
                }
                if (apps.size() == 0) {
                    throw new Failure(CODE_BAD_REQUEST, "no app");
                }
                JsonObject asking = new JsonObject();
                asking.addProperty("underageUserId", user.userId);
                asking.addProperty("underageUsername", user.userId);
                asking.add("packageNameList", apps);
                Order order = order(user, family.managerUserId, APP_LIMIT_ASKED, asking);
                mailbox.put(order.instructionId, System.currentTimeMillis());
                return new com.google.gson.JsonPrimitive(order.instructionId);
            }
            // notif: a member's request for more time on an app waits for the manager in the same
            // way; the app is named as its limit or the member's upload names it
            case "/core/app-limit/v1/client/delay": {
                Family family = memberFamily(user, lng(req, "familyId"));
                String pkg = required(str(req, "appPackage"));
                JsonObject limit = appLimits.getOrDefault(user.userId, new LinkedHashMap<>()).get(pkg);
                JsonObject asking = new JsonObject();
                asking.addProperty("appName", limit != null ? str(limit, "appName")
                        : appNames.getOrDefault(user.userId, new LinkedHashMap<>()).getOrDefault(pkg, pkg));
                asking.addProperty("appPackage", pkg);
                asking.addProperty("delayType", req.get("type").getAsInt());
                asking.addProperty("usedMinute", req.get("usedMinute").getAsInt());
                asking.addProperty("delayData", req.get("rounds").getAsInt());
                Order order = order(user, family.managerUserId, APP_DELAY_ASKED, asking);
                mailbox.put(order.instructionId, System.currentTimeMillis());
                return new com.google.gson.JsonPrimitive(order.instructionId);
            }
            case "/core/instruction/v1/find-by-instruction": {
                Order order = instructions.get(str(req, "instructionId"));
                if (order == null || !(order.senderUserId.equals(user.userId) || order.receiverUserId.equals(user.userId))) {
                    throw new Failure(CODE_NOT_FOUND, "no such instruction");
                }
                return orderJson(order);
            }
            // album
            case "/atlas/v1/createAtlas": {
                Family family = memberFamily(user, lng(req, "familyId"));
                Album album = new Album();
                album.name = required(str(req, "albumName"));
                album.albumId = "album" + nextAlbumId.getAndIncrement();
                album.familyId = family.familyId;
                album.ownerId = user.userId;
                album.updateTimestamp = System.currentTimeMillis();
                albums.put(album.albumId, album);
                return albumJson(album);
            }
            case "/atlas/v1/queryAtlas": {
                // With an albumId: that album alone; without: a page of the family's albums, newest first.
                Family family = memberFamily(user, lng(req, "familyId"));
                if (str(req, "albumId") != null) {
                    Album album = familyAlbum(user, str(req, "albumId"));
                    JsonArray atlas = new JsonArray();
                    atlas.add(albumJson(album));
                    JsonObject o = new JsonObject();
                    o.add("atlas", atlas);
                    return o;
                }
                List<JsonObject> all = new ArrayList<>();
                for (Album album : albums.values()) {
                    if (album.familyId == family.familyId) {
                        all.add(0, albumJson(album));
                    }
                }
                return page(req, all, "atlas");
            }
            case "/atlas/v1/editAtlas": {
                Album album = ownAlbum(user, str(req, "albumId"));
                album.name = required(str(req, "albumName"));
                album.updateTimestamp = System.currentTimeMillis();
                return null;
            }
            case "/atlas/v1/deleteAtlas":
                albums.remove(ownAlbum(user, str(req, "albumId")).albumId);
                return null;
            case "/atlas/v1/queryItem":
                return page(req, familyAlbum(user, str(req, "albumId")).items, "items");
            // album files
            case "/atlas/v1/getHomeShareToken": {
                String shareToken = "share" + UUID.randomUUID().toString().replace("-", "");
                shareTokens.put(shareToken, user);
                return new com.google.gson.JsonPrimitive(shareToken);
            }
            case "/atlas/v1/applyRouteAndSpace": {
                // Space in the album owner's cloud, for a member of the owner's family.
                String owner = required(str(req, "spaceOwnerId"));
                if (user.familyId == null || !user.familyId.equals(known(owner).familyId)) {
                    throw new Failure(CODE_NO_RIGHT, "not a member of the owner's family");
                }
                checkSpace(owner, req.get("applySize").getAsInt());
                String applyId = "apply" + UUID.randomUUID().toString().replace("-", "");
                spaceApplies.put(applyId, owner);
                JsonObject o = new JsonObject();
                JsonObject apply = new JsonObject();
                apply.addProperty("applyId", applyId);
                o.add("spaceApply", apply);
                o.add("userRoute", route(owner));
                // Files up to one 4 MiB part go up whole, larger ones in 4 MiB slices.
                JsonObject rule = new JsonObject();
                rule.addProperty("maxThreshold", Long.MAX_VALUE);
                rule.addProperty("sliceSize", 4194304L);
                JsonObject sliceRule = new JsonObject();
                sliceRule.addProperty("ruleId", "rule1");
                sliceRule.addProperty("smallFileThreshold", 4194304L);
                sliceRule.add("largeFileRules", single(rule));
                o.add("sliceRule", sliceRule);
                return o;
            }
            case "/atlas/v1/cancelApplySpace":
                for (JsonElement id : req.getAsJsonArray("applyIds")) {
                    spaceApplies.remove(id.getAsString());
                }
                return null;
            case "/atlas/v1/getUserRoute":
                return route(required(str(req, "albumOwner")));
            case "/atlas/v2/addItem": {
                // Files stored under a space applied for, added to an album of the member's family.
                Album album = familyAlbum(user, str(req, "albumId"));
                if (!spaceApplies.containsKey(str(req, "applyId"))) {
                    throw new Failure(CODE_BAD_REQUEST, "no such space");
                }
                for (JsonElement e : req.getAsJsonArray("items")) {
                    JsonObject uploaded = e.getAsJsonObject();
                    if (!files.containsKey(str(uploaded, "fileId"))) {
                        throw new Failure(CODE_NOT_FOUND, "no such file");
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("globalId", "img" + nextFileId.getAndIncrement());
                    item.addProperty("fileUploader", user.userId);
                    item.addProperty("uploadTime", System.currentTimeMillis());
                    for (String name : new String[] {"fileId", "md5", "filePath", "type", "duration", "width", "height", "size", "orientation"}) {
                        item.add(name, uploaded.get(name));
                    }
                    album.items.add(0, item);
                }
                album.updateTimestamp = System.currentTimeMillis();
                return new JsonObject();
            }
            case "/atlas/v1/notify-members-upload-end":
                familyAlbum(user, str(req, "albumId"));
                return new JsonObject();
            // member: data sharing and the battery level a member's device reports
            case "/core/member/v1/client/data-share":
            case "/follow/v1/client/data-share": {
                // A member shares data with another member of its family; 0 bits stop sharing.
                String viewer = required(str(req, "userId"));
                if (viewer.equals(user.userId) || !memberFamily(user, user.familyId).memberIds.contains(viewer)) {
                    throw new Failure(CODE_NOT_FOUND, "no such member");
                }
                shares.computeIfAbsent(user.userId, k -> new LinkedHashMap<>()).put(viewer, new int[] {
                        req.get("subscribeContent").getAsInt(),
                        req.has("fitnessSubscribe") ? req.get("fitnessSubscribe").getAsInt() : 0});
                return null;
            }
            case "/core/member/v1/client/list-follow":
            case "/core/member/v2/client/list-follow": {
                // whom the user shares data with, and what
                JsonArray list = new JsonArray();
                shares.getOrDefault(user.userId, Collections.emptyMap()).forEach((viewer, bits) -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("familyId", user.familyId);
                    o.addProperty("observerUserId", viewer);
                    o.addProperty("subscribeContent", bits[0]);
                    o.addProperty("fitnessSubscribe", bits[1]);
                    list.add(o);
                });
                return list;
            }
            case "/receiver/member/v1/client/electricity-upload":
                batteries.put(user.userId, required(str(req, "electricity")));
                return null;
            case "/core/member/v1/observer/save-content-order":
                contentOrders.put(user.userId + "/" + familyMember(user, req), req.getAsJsonObject("contentOrder"));
                return null;
            case "/core/member/v1/observer/query-content-order":
                // nothing saved yet: no order, and the app keeps its own
                return contentOrders.get(user.userId + "/" + familyMember(user, req));
            case "/core/member/v1/second/electricity": {
                req.add("clientUserId", req.get("userId"));
                String member = familyMember(user, req);
                JsonObject o = new JsonObject();
                o.addProperty("waitting", false);
                o.addProperty("electricity", batteries.get(member));
                o.addProperty("delayMillis", 0);
                return o;
            }
            // verify
            case "/verify/v1/child-account/url": {
                JsonObject o = new JsonObject();
                o.addProperty("requestUrl", baseUrl() + "verify/teenage?key=" + required(str(req, "configKey")) + "&userId=" + user.userId);
                return o;
            }
            // settings: the real-name check, and the age it shows
            case "/core/family-group/v1/user/real-name-verify":
                required(str(req, "userRealName"));
                birthDates.put(user.userId, birthDate(str(req, "userIdNumber")));
                return null;
            case "/core/family-group/v1/member/real-name-info": {
                java.time.LocalDate born = birthDates.get(user.userId);
                if (born == null) {
                    throw new Failure(CODE_REAL_NAME_UN_VERIFY, "real name not checked");
                }
                JsonObject o = new JsonObject();
                o.addProperty("age", java.time.Period.between(born, java.time.LocalDate.now()).getYears());
                return o;
            }
            // syslimit: a member guarded in a family (not its manager) has its device limited;
            // the member may ask for a limit to be lifted once per wait window
            case "/core/system-limit/v1/client/get-limit-conf": {
                boolean guarded = user.familyId != null && families.containsKey(user.familyId)
                        && !user.userId.equals(families.get(user.familyId).managerUserId);
                JsonObject o = new JsonObject();
                o.addProperty("systemLimit", guarded ? 1 : 0);
                o.addProperty("appUninstallLimit", guarded ? 1 : 0);
                o.addProperty("systemAccountLimit", 0);
                o.addProperty("systemResetLimit", guarded ? 1 : 0);
                return o;
            }
            case "/core/system-limit/v1/client/get-remaining-seconds-to-apply-unfreeze":
                return new com.google.gson.JsonPrimitive(unfreezeWait(user, required(str(req, "unfreezeType"))));
            case "/core/system-limit/v1/client/apply-for-unfreeze": {
                String type = required(str(req, "unfreezeType"));
                if (user.familyId == null || user.userId.equals(existing(user.familyId).managerUserId)) {
                    throw new Failure(CODE_UNFREEZE_NO_LIMIT, "no limit to lift");
                }
                int wait = unfreezeWait(user, type);
                if (wait > 0) {
                    throw new Failure(CODE_UNFREEZE_WAIT, "applied already",
                            new com.google.gson.JsonPrimitive(wait));
                }
                unfreezeApplied.put(user.userId + "/" + type, System.currentTimeMillis());
                return new com.google.gson.JsonPrimitive(0);
            }
            // time-client: the member's screen-time app reads its app limits, and asks the manager to
            // change, delete or switch them; the answer is the instruction id it polls
            case "/core/app-limit/v1/client/get-setting": {
                JsonArray list = new JsonArray();
                for (JsonObject app : appLimits.getOrDefault(user.userId, new LinkedHashMap<>()).values()) {
                    JsonObject a = app.deepCopy();
                    a.add("limitSwitch", app.get("limited"));
                    list.add(a);
                }
                return list;
            }
            case "/core/app-limit/v1/client/update": {
                Family family = memberFamily(user, lng(req, "familyId"));
                JsonArray packages = req.getAsJsonArray("packageList");
                if (packages == null || packages.size() == 0 || req.get("limitTime").getAsInt() <= 0) {
                    throw new Failure(CODE_BAD_REQUEST, "no app or no time");
                }
                JsonObject old = ownAppLimit(user, packages.get(0));
                packages.forEach(p -> ownAppLimit(user, p));
                JsonObject asking = new JsonObject();
                asking.addProperty("underageUserId", user.userId);
                asking.add("appName", old.get("appName"));
                asking.add("oldSettings", appLimitShown(old.get("weekdayBits"), old.get("limitType"), old.get("limitTime"), old.get("limitRound")));
                asking.add("newSetting", appLimitShown(req.get("weekdays"), req.get("mode"), req.get("limitTime"), req.get("maxRound")));
                return askManager(user, family, APP_LIMIT_CHANGE_ASKED, asking);
            }
            case "/core/app-limit/v1/client/delete": {
                Family family = memberFamily(user, lng(req, "familyId"));
                JsonArray apps = new JsonArray();
                for (JsonElement p : req.getAsJsonArray("packageList")) {
                    JsonObject app = new JsonObject();
                    app.addProperty("packageName", p.getAsString());
                    app.add("appName", ownAppLimit(user, p).get("appName"));
                    apps.add(app);
                }
                if (apps.size() == 0) {
                    throw new Failure(CODE_BAD_REQUEST, "no app");
                }
                JsonObject asking = new JsonObject();
                asking.addProperty("underageUserId", user.userId);
                asking.add("packageNameList", apps);
                return askManager(user, family, APP_LIMIT_DELETE_ASKED, asking);
            }
            case "/core/app-limit/v1/client/switch": {
                Family family = memberFamily(user, lng(req, "familyId"));
                if (appLimits.getOrDefault(user.userId, new LinkedHashMap<>()).isEmpty()) {
                    throw new Failure(CODE_NOT_FOUND, "no limit");
                }
                JsonObject asking = new JsonObject();
                asking.addProperty("underageUserId", user.userId);
                asking.addProperty("switchFlag", req.get("enable").getAsBoolean());
                return askManager(user, family, APP_LIMIT_SWITCH_ASKED, asking);
            }
            // time-client: the downtime the member's device reports becomes the member's
            case "/receiver/restriction-period/v1/client/upload":
                memberFamily(user, user.familyId);
                downtimes.put(user.userId, gson.fromJson(req, model.DisableTimeSettingBody.class));
                return null;
            // time-client: today's usage of a member, per hour, as its device uploaded it
            case "/core/app-usage/v2/observer/today-usage": {
                String client = familyMember(user, req);
                String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                List<com.coloros.timemanagement.guareded.HourUsageInfo> hours = new ArrayList<>();
                long total = 0;
                for (Map.Entry<Integer, Map<String, Long>> hour : new java.util.TreeMap<>(usage.getOrDefault(client,
                        new LinkedHashMap<>()).getOrDefault(today, new LinkedHashMap<>())).entrySet()) {
                    long used = hour.getValue().values().stream().mapToLong(Long::longValue).sum();
                    hours.add(new com.coloros.timemanagement.guareded.HourUsageInfo(hour.getKey(), used));
                    total += used;
                }
                return gson.toJsonTree(new com.coloros.timemanagement.guareded.TodayAppUsageInfo(total, hours,
                        usageArrived.getOrDefault(client, 0L), false, 0L, 0, false, true));
            }
            // time-client: an observer asks a member of its family to turn its usage permission on;
            // the member is told, and the observer waits before it may ask again
            case "/capacity/v1/app-usage/observer/notify-change-permission": {
                User client = known(str(req, "clientUserId"));
                if (client.familyId == null || !memberFamily(user, client.familyId).memberIds.contains(client.userId)) {
                    throw new Failure(CODE_NOT_FOUND, "no such member");
                }
                String key = user.userId + "/" + client.userId;
                long now = System.currentTimeMillis();
                long left = waitLeft(permissionAsked, key, DAY_MILLIS);
                if (left > 0) {
                    throw new Failure(CODE_NOTIFY_WAIT, "asked already",
                            gson.toJsonTree(new com.coloros.timemanagement.guareded.NotifyPermissionResponse(left)));
                }
                permissionAsked.put(key, now);
                JsonObject data = new JsonObject();
                data.addProperty("clientUserId", client.userId);
                Order order = order(user, client.userId, USAGE_PERMISSION_ASKED, data);
                mailbox.put(order.instructionId, now);
                return gson.toJsonTree(new com.coloros.timemanagement.guareded.NotifyPermissionResponse(DAY_MILLIS));
            }
            // time-client: since when the member shares its usage with an observer of its family
            case "/core/app-usage/v1/client/query-time-add": {
                Family family = memberFamily(user, lng(req, "familyId"));
                String observer = known(str(req, "observerUserId")).userId;
                if (!family.memberIds.contains(observer)) {
                    throw new Failure(CODE_NOT_FOUND, "no such member");
                }
                usageSharedSince.computeIfAbsent(user.userId, k -> new LinkedHashMap<>()).put(observer, required(str(req, "time")));
                return null;
            }
            case "/core/app-usage/v1/client/query-time-delete": {
                memberFamily(user, lng(req, "familyId"));
                for (JsonElement observer : req.getAsJsonArray("observerUserIdList")) {
                    usageSharedSince.getOrDefault(user.userId, new LinkedHashMap<>()).remove(observer.getAsString());
                }
                return null;
            }
            // location: the member's device uploads its position (when it enters or leaves a fence of
            // the observer it names, that observer is told); an observer reads it, its device asked
            case "/core/fence/v1/client/upload-position": {
                double[] at = latLon(str(req, "position"));
                JsonObject position = new JsonObject();
                position.addProperty("position", str(req, "position"));
                position.addProperty("uploadTime", System.currentTimeMillis());
                positions.put(user.userId, position);
                String observer = str(req, "observerUserId");
                Boolean inside = null;
                for (Fence fence : fences.values()) {
                    if (fence.clientUserId.equals(user.userId) && fence.observerUserId.equals(observer)) {
                        inside = Boolean.TRUE.equals(inside)
                                || metres(at, latLon(str(fence.body, "position"))) <= fence.body.get("radius").getAsDouble();
                    }
                }
                if (inside == null) {
                    return null;
                }
                JsonObject data = new JsonObject();
                data.addProperty(inside ? "enterTime" : "leaveTime", System.currentTimeMillis());
                Order order = order(user, observer, inside ? GUARD_ENTER_FENCE : GUARD_LEAVE_FENCE, data);
                mailbox.put(order.instructionId, System.currentTimeMillis());
                JsonObject o = new JsonObject();
                o.addProperty("instructionId", order.instructionId);
                return o;
            }
            case "/core/fence/v2/get-position": {
                String member = required(str(req, "userId"));
                sharedWith(user, member, SHARE_LOCATION);
                JsonObject last = positions.get(member);
                int state = memberQuery(user, member, QUERY_GUARDED_LOCATION,
                        sent -> last != null && last.get("uploadTime").getAsLong() >= sent);
                JsonObject o = last == null ? new JsonObject() : last.deepCopy();
                o.addProperty("clientUserId", member);
                o.addProperty("waiting", state == QUERY_WAITING);
                o.addProperty("delayMillis", QUERY_DELAY_MILLIS);
                o.addProperty("pollingTimeout", state == QUERY_TIMED_OUT);
                o.addProperty("instructionSuccess", state == QUERY_ANSWERED);
                return o;
            }
            case "/core/fence/v1/client/fence-status": {
                // The observer's map tells whether the member is out of the fence in force (fence id
                // 0: no fence was in force).
                int id = req.get("status").getAsInt();
                Fence fence = fences.get(id);
                if (id != 0 && (fence == null || !fence.observerUserId.equals(user.userId))) {
                    throw new Failure(CODE_NOT_FOUND, "no such fence");
                }
                if (fence != null) {
                    fenceLeft.put(id, req.get("enable").getAsBoolean());
                }
                // FenceApi hands the answer's data on as non-null: the status as kept
                return req;
            }
            case "/core/permission/v1/observer/notify-open-location":
                return remind(user, str(req, "clientUserId"), NOTIFY_CHANGE_LOCATION_CONFIG);
            case "/core/permission/v1/observer/notify-count-down": {
                JsonObject o = new JsonObject();
                o.addProperty("countDownMillis", waitLeft(reminders, user.userId + "/" + NOTIFY_CHANGE_LOCATION_CONFIG
                        + "/" + required(str(req, "clientUserId")), DAY_MILLIS));
                return o;
            }
            case "/core/permission/v1/client/permission-changed": {
                // The member has turned on what the observer reminded it of: the reminders end.
                String observer = required(str(req, "observerUserId"));
                if (!memberFamily(user, user.familyId).memberIds.contains(observer)) {
                    throw new Failure(CODE_NOT_FOUND, "no such member");
                }
                reminders.keySet().removeIf(k -> k.startsWith(observer + "/") && k.endsWith("/" + user.userId));
                return null;
            }
            // health: the member's device uploads its fitness data when asked; an observer reads the
            // sections the member shares with it
            case "/receiver/fitness/v1/client/upload-all": {
                // a device that reads its data again reports again what it lacks (after this call)
                fitnessLacks.remove(user.userId);
                JsonObject data = fitness.computeIfAbsent(user.userId, k -> new JsonObject());
                for (String section : FITNESS_SECTIONS) {
                    if (req.has(section) && !req.get(section).isJsonNull()) {
                        data.add(section, req.get(section));
                    }
                }
                return null;
            }
            case "/capacity/v1/fitness/client/upload-capacity-lack":
                fitnessLacks.put(user.userId, req);
                return null;
            case "/core/fitness/v1/client/list-fitness-subscribe": {
                int[] bits = shares.getOrDefault(user.userId, Collections.emptyMap()).get(required(str(req, "observerUserId")));
                JsonObject o = new JsonObject();
                o.addProperty("fitnessSubscribe", bits == null ? 0 : bits[1]);
                return o;
            }
            case "/core/fitness/v1/observer/list-all": {
                String member = required(str(req, "clientUserId"));
                int bits = sharedWith(user, member, SHARE_FITNESS)[1];
                int state = memberQuery(user, member, ID_UPLOAD_HEALTH_DATA, sent -> false);
                JsonObject o = new JsonObject();
                JsonObject data = fitness.getOrDefault(member, new JsonObject());
                for (int i = 0; i < FITNESS_SECTIONS.length; i++) {
                    if ((bits & FITNESS_BITS[i]) != 0 && data.has(FITNESS_SECTIONS[i])) {
                        o.add(FITNESS_SECTIONS[i], data.get(FITNESS_SECTIONS[i]));
                    }
                }
                JsonObject limit = new JsonObject();
                limit.addProperty("waiting", state == QUERY_WAITING);
                limit.addProperty("delayMillis", QUERY_DELAY_MILLIS);
                limit.addProperty("isPollingTimeout", state == QUERY_TIMED_OUT);
                limit.addProperty("isInstructionSuccess", state == QUERY_ANSWERED);
                o.add("queryLimitDetail", limit);
                o.add("clientFitnessCapacityDetail", fitnessLacks.get(member));
                return o;
            }
            case "/capacity/v1/fitness/observer/notify-change-permission":
                return remind(user, str(req, "clientUserId"), NOTIFY_OPEN_HEALTH);
            case "/core/fitness/v1/observer/is-share-fall-detect": {
                // whether a member of the user's family shares its falls with the user
                boolean shared = false;
                for (Map.Entry<String, Map<String, int[]>> sharer : shares.entrySet()) {
                    int[] bits = sharer.getValue().get(user.userId);
                    shared |= bits != null && (bits[0] & SHARE_FITNESS) != 0 && (bits[1] & FITNESS_TUMBLE) != 0
                            && user.familyId != null && families.containsKey(user.familyId)
                            && families.get(user.familyId).memberIds.contains(sharer.getKey());
                }
                return bool(shared);
            }
            // member2: a member's name and number as the viewer keeps them, invitations to share,
            // update reminders, a user ending its session, the home page's check
            case "/core/family-group/v1/member/edit-nickname": {
                req.add("clientUserId", req.get("targetUserId"));
                String member = familyMember(user, req);
                String name = str(req, "remarkName");
                if (name == null || name.trim().isEmpty()) {
                    throw new Failure(CODE_INPUT_ERROR, "no name");
                }
                remarks.put(user.userId + "/" + member, name);
                return null;
            }
            case "/core/member/v1/modify-phone":
                phones.put(user.userId + "/" + ownFamilyMember(user, req), required(str(req, "phone")));
                return null;
            case "/core/member/v1/observer/notify-share": {
                // One invitation a day to each member; until then the asker is told how long to wait.
                String member = otherMember(user, str(req, "userId"));
                long left = waitLeft(shareInvites, user.userId + "/" + member, DAY_MILLIS);
                JsonObject o = new JsonObject();
                if (left > 0) {
                    o.addProperty("remainingTime", left);
                    throw new Failure(CODE_INVITED_ALREADY, "invited already", o);
                }
                shareInvites.put(user.userId + "/" + member, System.currentTimeMillis());
                JsonObject inviting = new JsonObject();
                inviting.addProperty("userId", user.userId);
                mailbox.put(order(user, member, SHARE_INVITED, inviting).instructionId, System.currentTimeMillis());
                o.addProperty("remainingTime", DAY_MILLIS);
                return o;
            }
            case "/core/member/v1/app-update-notify": {
                JsonObject reminding = new JsonObject();
                reminding.addProperty("userId", user.userId);
                Order order = order(user, otherMember(user, str(req, "userId")), UPDATE_ASKED, reminding);
                mailbox.put(order.instructionId, System.currentTimeMillis());
                return null;
            }
            case "/core/member/v1/logout":
                // The session ends: the token is known no more until the user signs in again.
                if (lng(req, "familyId") != null && lng(req, "familyId") != 0) {
                    memberFamily(user, lng(req, "familyId"));
                }
                usersByToken.remove(user.token);
                return null;
            case "/core/family-group/v2/home-page/check-guardian-valid": {
                // The members of the user's family that the user still shares data with.
                Family family = memberFamily(user, user.familyId);
                JsonArray observers = new JsonArray();
                shares.getOrDefault(user.userId, Collections.emptyMap()).forEach((viewer, bits) -> {
                    if (family.memberIds.contains(viewer) && (bits[0] != 0 || bits[1] != 0)) {
                        observers.add(viewer);
                    }
                });
                JsonObject o = new JsonObject();
                o.add("observerUserIds", observers);
                return o;
            }
            // security: the events a member's device recorded, kept for the member's guardians
            case "/core/security/v1/client/upload": {
                memberFamily(user, user.familyId);
                JsonArray events = req.has("eventList") && req.get("eventList").isJsonArray() ? req.getAsJsonArray("eventList") : new JsonArray();
                if (events.size() == 0) {
                    throw new Failure(CODE_BAD_REQUEST, "no events");
                }
                List<JsonObject> kept = securityEvents.computeIfAbsent(user.userId, k -> new ArrayList<>());
                for (JsonElement e : events) {
                    JsonObject event = e.getAsJsonObject().deepCopy();
                    event.remove("_id");
                    event.addProperty("id", "sec" + nextSecurityEventId.getAndIncrement());
                    kept.add(event);
                }
                return null;
            }
            // album2
            case "/atlas/v1/deleteItem": {
                // The album's owner deletes any of its items, another member those it uploaded;
                // the others stay and come back as failIds (none: null).
                Album album = familyAlbum(user, str(req, "albumId"));
                JsonArray failIds = new JsonArray();
                for (JsonElement id : req.getAsJsonArray("items")) {
                    for (JsonObject item : new ArrayList<>(album.items)) {
                        if (id.getAsString().equals(str(item, "globalId"))) {
                            if (user.userId.equals(album.ownerId) || user.userId.equals(str(item, "fileUploader"))) {
                                album.items.remove(item);
                            } else {
                                failIds.add(id);
                            }
                        }
                    }
                }
                album.updateTimestamp = System.currentTimeMillis();
                JsonObject o = new JsonObject();
                o.add("failIds", failIds.size() == 0 ? JsonNull.INSTANCE : failIds);
                return o;
            }
            case "/atlas/v1/getPaymentPageInfo": {
                // Where more space would be bought: no cloud app is had here, only this server's
                // own page, which sells nothing (the owner stays unpaid).
                JsonObject o = new JsonObject();
                o.addProperty("webUrl", java.net.URLEncoder.encode(baseUrl() + "atlas/payment", StandardCharsets.UTF_8));
                return o;
            }
            // assist: the called device takes the call (status true) while no device has answered it
            case "/core/instruction/v1/remote-assistance/status/update": {
                JsonObject o = new JsonObject();
                o.addProperty("status", share.receive(required(str(req, "instructionId")), req.get("status").getAsInt()));
                return o;
            }
            // abnormal
            case "/core/abnormal-scene/v1/observer/get-abnormal": {
                // What the device of a member of the asker's family last reported (nothing: all normal).
                String client = known(str(req, "clientUserId")).userId;
                if (!memberFamily(user, user.familyId).memberIds.contains(client)) {
                    throw new Failure(CODE_NOT_FOUND, "no such member");
                }
                JsonObject o = new JsonObject();
                for (String flag : ABNORMAL_FLAGS) {
                    o.addProperty(flag, abnormalStates.containsKey(client) && abnormalStates.get(client).get(flag).getAsBoolean());
                }
                return o;
            }
            default:
                throw new Failure(CODE_NOT_FOUND, "not served: " + path);
        }
    }

    // settings: the birth date of each user whose real name was checked (from the 18-character
    // resident id number: six digits of region, the birth date yyyyMMdd, three of sequence, a check
    // digit or X)
    private static final int CODE_REAL_NAME_UN_VERIFY = 2005004;
    private static final int CODE_REAL_NAME_INVALID = 2005006;
    private final Map<String, java.time.LocalDate> birthDates = new LinkedHashMap<>();

    private static java.time.LocalDate birthDate(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            throw new Failure(CODE_REAL_NAME_INVALID, "invalid id number");
        }
        try {
            return java.time.LocalDate.parse(idNumber.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            throw new Failure(CODE_REAL_NAME_INVALID, "invalid id number");
        }
    }

    // syslimit: when each member last asked for a limit (member id/type) to be lifted
    private static final int CODE_UNFREEZE_WAIT = 6101001;
    private static final int CODE_UNFREEZE_NO_LIMIT = 6101003;
    private static final long UNFREEZE_WAIT_MILLIS = 30 * 60 * 1000L;
    private final Map<String, Long> unfreezeApplied = new LinkedHashMap<>();

    /** Seconds until the member may ask again for the limit of this type to be lifted. */
    private int unfreezeWait(User user, String type) {
        return (int) ((waitLeft(unfreezeApplied, user.userId + "/" + type, UNFREEZE_WAIT_MILLIS) + 999) / 1000);
    }

    // location: the last position each member's device uploaded (member id -> position, uploadTime),
    // the queries of an observer that wait for a member's device (observer id/type/member id -> the
    // instruction) with the time each went out, whether the member is out of each fence as its
    // observer's map saw it, and the reminders an observer sent a member (observer/type/member -> time)
    private static final int QUERY_GUARDED_LOCATION = 192009;
    private static final int GUARD_LEAVE_FENCE = 143119;
    private static final int GUARD_ENTER_FENCE = 143120;
    private static final int NOTIFY_CHANGE_LOCATION_CONFIG = 242201;
    /** What a member shares with a viewer (subscribeContent bits): its location, its fitness data. */
    private static final int SHARE_LOCATION = 1;
    private static final int SHARE_FITNESS = 8;
    /** ResponseCode.NOT_HAS_FLOW_PERMISSION: the member does not share that data with the asker. */
    private static final int CODE_NOT_SHARED = 6008004;
    private static final long QUERY_TIMEOUT_MILLIS = 30_000L;
    private static final long QUERY_DELAY_MILLIS = 1_000L;
    private static final int QUERY_WAITING = 0;
    private static final int QUERY_ANSWERED = 1;
    private static final int QUERY_FAILED = 2;
    private static final int QUERY_TIMED_OUT = 3;
    private final Map<String, JsonObject> positions = new LinkedHashMap<>();
    private final Map<String, Order> memberQueries = new LinkedHashMap<>();
    private final Map<String, Long> sentAt = new LinkedHashMap<>();
    private final Map<Integer, Boolean> fenceLeft = new LinkedHashMap<>();
    private final Map<String, Long> reminders = new LinkedHashMap<>();

    /** The bits a member of the user's family shares with the user, if it shares [what] at all. */
    private int[] sharedWith(User user, String memberId, int what) {
        if (!memberFamily(user, user.familyId).memberIds.contains(required(memberId))) {
            throw new Failure(CODE_NOT_FOUND, "no such member");
        }
        int[] bits = shares.getOrDefault(memberId, Collections.emptyMap()).get(user.userId);
        if (bits == null || (bits[0] & what) == 0) {
            throw new Failure(CODE_NOT_SHARED, "not shared");
        }
        return bits;
    }

    /**
     * The state of the user's query of a member's device: the first call sends the instruction, and
     * the query waits until the device reports it done (status 4 is only "received") or answered
     * since it went out, or until it times out; then the next call starts a new one.
     */
    private int memberQuery(User user, String memberId, int type, java.util.function.LongPredicate answeredSince) {
        String key = user.userId + "/" + type + "/" + memberId;
        Order order = memberQueries.get(key);
        if (order == null) {
            order = order(user, memberId, type, null);
            memberQueries.put(key, order);
            sentAt.put(order.instructionId, System.currentTimeMillis());
        }
        long sent = sentAt.get(order.instructionId);
        int state = answeredSince.test(sent) || order.status == 6 ? QUERY_ANSWERED
                : order.status != 0 && order.status != 4 ? QUERY_FAILED
                : System.currentTimeMillis() - sent > QUERY_TIMEOUT_MILLIS ? QUERY_TIMED_OUT : QUERY_WAITING;
        if (state != QUERY_WAITING) {
            memberQueries.remove(key);
        }
        return state;
    }

    /** A reminder to a member of the user's family, once a day; within the day: the time left. */
    private JsonObject remind(User user, String memberId, int type) {
        if (!memberFamily(user, user.familyId).memberIds.contains(required(memberId))) {
            throw new Failure(CODE_NOT_FOUND, "no such member");
        }
        JsonObject o = new JsonObject();
        String key = user.userId + "/" + type + "/" + memberId;
        long left = waitLeft(reminders, key, DAY_MILLIS);
        if (left > 0) {
            o.addProperty("countDownMillis", left);
            throw new Failure(CODE_CONFLICT, "reminded already", o);
        }
        reminders.put(key, System.currentTimeMillis());
        Order order = order(user, memberId, type, null);
        mailbox.put(order.instructionId, System.currentTimeMillis());
        o.addProperty("instructionId", order.instructionId);
        o.addProperty("countDownMillis", DAY_MILLIS);
        return o;
    }

    /** "latitude,longitude" as the app sends positions. */
    private static double[] latLon(String position) {
        String[] p = required(position).split(",");
        if (p.length != 2) {
            throw new Failure(CODE_BAD_REQUEST, "bad position");
        }
        return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** Metres between two positions on the earth (haversine). */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    // health: the fitness data each member's device uploaded (member id -> section -> reading), the
    // fitness bits of the sections, and what kept each member's device from reading its data the
    // last time it did
    private static final int ID_UPLOAD_HEALTH_DATA = 252001;
    private static final int NOTIFY_OPEN_HEALTH = 242203;
    private static final int FITNESS_TUMBLE = 0x20;
    private static final String[] FITNESS_SECTIONS = {"stepInfo", "sleepInfo", "heartRateInfo",
            "bloodOxygenSaturation", "stressInfo"};
    private static final int[] FITNESS_BITS = {0x01, 0x02, 0x04, 0x08, 0x10};
    private final Map<String, JsonObject> fitness = new LinkedHashMap<>();
    private final Map<String, JsonObject> fitnessLacks = new LinkedHashMap<>();
    // member2: what each viewer calls each member of its family and the number it keeps for it
    // (viewer id/member id), and when each viewer last invited each member to share data
    private static final int CODE_INPUT_ERROR = 2001006;
    private static final int CODE_INVITED_ALREADY = 6008007;
    private static final int SHARE_INVITED = 161210;
    private static final int UPDATE_ASKED = 261201;
    private final Map<String, String> remarks = new LinkedHashMap<>();
    private final Map<String, String> phones = new LinkedHashMap<>();
    private final Map<String, Long> shareInvites = new LinkedHashMap<>();

    private static final int MEMBER_LEFT = 171003;

    /**
     * A member that the manager removed: the member's device and the other members' devices are told
     * who left which family (the member's name as the manager calls it).
     */
    private void tellRemoved(User manager, Family family, String memberId) {
        JsonObject left = new JsonObject();
        left.addProperty("familyId", family.familyId);
        left.addProperty("userId", memberId);
        left.addProperty("userName", remarks.getOrDefault(manager.userId + "/" + memberId, memberId));
        left.addProperty("familyName", family.familyName);
        order(manager, memberId, MEMBER_LEFT, left);
        for (String id : family.memberIds) {
            if (!id.equals(manager.userId)) {
                order(manager, id, MEMBER_LEFT, left);
            }
        }
    }

    /** Another member of the user's family. */
    private String otherMember(User user, String memberId) {
        if (memberId == null || memberId.equals(user.userId) || !memberFamily(user, user.familyId).memberIds.contains(memberId)) {
            throw new Failure(CODE_NOT_FOUND, "no such member");
        }
        return memberId;
    }

    // security: the security events each member's device uploaded (member id -> events)
    private final Map<String, List<JsonObject>> securityEvents = new LinkedHashMap<>();
    private final AtomicLong nextSecurityEventId = new AtomicLong(1);

    /** map: the instruction type that tells a member's device its fences changed. */
    private static final int FENCE_CHANGED = 142010;

    private JsonObject addOrModifyFence(User user, JsonObject req) {
        String client = known(str(req, "clientUserId")).userId;
        required(str(req, "name"));
        required(str(req, "position"));
        if (req.get("radius").getAsInt() <= 0) {
            throw new Failure(CODE_BAD_REQUEST, "bad radius");
        }
        Fence fence;
        if (req.has("id") && !req.get("id").isJsonNull()) {
            fence = fences.get(req.get("id").getAsInt());
            if (fence == null || !fence.clientUserId.equals(client) || !fence.observerUserId.equals(user.userId)) {
                throw new Failure(CODE_NOT_FOUND, "no such fence");
            }
        } else {
            fence = new Fence();
            fence.observerUserId = user.userId;
            fence.clientUserId = client;
            req.addProperty("id", nextFenceId++);
            fences.put(req.get("id").getAsInt(), fence);
        }
        fence.body = req.deepCopy();
        Order order = order(user, client, FENCE_CHANGED, fence.body);
        JsonObject o = new JsonObject();
        o.addProperty("instructionId", order.instructionId);
        o.addProperty("fenceId", fence.body.get("id").getAsString());
        return o;
    }

    private Order order(User sender, String receiverUserId, int type, JsonObject data) {
        Order order = new Order();
        order.instructionId = String.valueOf(nextInstructionId.getAndIncrement());
        order.type = type;
        order.senderUserId = sender.userId;
        order.receiverUserId = receiverUserId;
        order.senderData = data;
        instructions.put(order.instructionId, order);
        return order;
    }

    private JsonObject orderJson(Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("instructionId", order.instructionId);
        o.addProperty("senderUserId", order.senderUserId);
        o.addProperty("senderUsername", order.senderUserId);
        o.addProperty("type", order.type);
        User sender = usersById.get(order.senderUserId);
        o.addProperty("familyId", sender.familyId == null ? 0L : sender.familyId);
        o.addProperty("senderData", order.senderData == null ? "" : gson.toJson(order.senderData));
        return o;
    }

    /** notif: the user's mailbox entries of one list of the notification centre, newest first. */
    private List<Order> mail(User user, int kind) {
        List<Order> list = new ArrayList<>();
        for (String id : mailbox.keySet()) {
            Order order = instructions.get(id);
            int type = order.type == NOTE_LEFT || order.type == 102003 ? 2 : REQUEST_TYPES.contains(order.type) ? 1 : 0;
            if (order.receiverUserId.equals(user.userId) && type == kind) {
                list.add(0, order);
            }
        }
        return list;
    }

    private JsonObject mailJson(Order order) {
        JsonObject o = orderJson(order);
        o.addProperty("id", "msg-" + order.instructionId);
        o.addProperty("instructionType", order.type);
        o.addProperty("instructionStatus", order.status);
        o.addProperty("beenRead", mailboxRead.contains(order.instructionId));
        o.addProperty("createTime", mailbox.get(order.instructionId));
        o.addProperty("senderAvatarUrl", "");
        return o;
    }

    private User known(String userId) {
        User member = userId == null ? null : usersById.get(userId);
        if (member == null) {
            throw new Failure(CODE_NOT_FOUND, "no such user");
        }
        return member;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private JsonObject login(String token, JsonObject req) {
        if (token.isEmpty()) {
            throw new Failure(CODE_TOKEN_INVALID, "no token");
        }
        User user = usersByToken.get(token);
        if (user == null) {
            user = new User();
            user.userId = String.valueOf(nextUserId.getAndIncrement());
            user.token = token;
            usersByToken.put(token, user);
            usersById.put(user.userId, user);
        }
        if (str(req, "phone") != null) {
            user.phone = str(req, "phone");
        }
        abnormalLogin(user, str(req, "vaId"));
        user.brand = str(req, "brand");
        user.appVersion = str(req, "appVersion");
        user.osVersion = str(req, "osVersion");
        if (req.has("usableContent")) {
            user.usableContent = req.get("usableContent").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("securityHomeUrl", baseUrl() + "security/home");
        o.addProperty("securityAllUrl", baseUrl() + "security/all");
        o.addProperty("serverDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.addProperty("userId", user.userId);
        return o;
    }

    private JsonElement createFamily(User user, String name) {
        if (user.familyId != null) {
            throw new Failure(CODE_CONFLICT, "already in a family");
        }
        Family family = new Family();
        // a new family takes its creator's user id, which the app compares with the family id to know the owner
        family.familyId = Long.parseLong(user.userId);
        family.familyName = required(name);
        family.managerUserId = user.userId;
        families.put(family.familyId, family);
        join(user, family);
        return bool(true);
    }

    private Family quittingFamily(User user, Long familyId) {
        Family family = memberFamily(user, familyId);
        if (user.userId.equals(family.managerUserId)) {
            throw new Failure(CODE_NO_RIGHT, "the manager cannot quit");
        }
        return family;
    }

    private void leave(Family family, String memberId) {
        family.memberIds.remove(memberId);
        family.quitRequests.values().remove(memberId);
        usersById.get(memberId).familyId = null;
    }

    private void join(User user, Family family) {
        if (user.familyId != null) {
            throw new Failure(CODE_CONFLICT, "already in a family");
        }
        family.memberIds.add(user.userId);
        user.familyId = family.familyId;
        user.joinTime = System.currentTimeMillis();
    }

    private JsonObject familyJson(Family family, User self) {
        JsonObject o = new JsonObject();
        o.addProperty("familyId", family.familyId);
        o.addProperty("familyName", family.familyName);
        o.addProperty("managerUserId", family.managerUserId);
        JsonArray members = new JsonArray();
        for (String id : family.memberIds) {
            JsonObject m = new JsonObject();
            m.addProperty("userId", id);
            m.addProperty("isManager", id.equals(family.managerUserId));
            m.addProperty("userName", remarks.getOrDefault(self.userId + "/" + id, id));
            m.addProperty("familyId", String.valueOf(family.familyId));
            m.addProperty("isSelf", id.equals(self.userId));
            m.addProperty("isLoginUser", id.equals(self.userId));
            m.addProperty("status", "OK");
            m.addProperty("joinTime", usersById.get(id).joinTime);
            m.addProperty("brand", usersById.get(id).brand);
            members.add(m);
        }
        o.add("memberList", members);
        return o;
    }

    /** A valid QR code or link counts as an invitation of the user who checked it. */
    /** A member's details, for members of the same family and for the families inviting the user. */
    private JsonObject basicInfo(User asker, Long familyId, String userId) {
        Family family = existing(familyId);
        User member = usersById.get(userId);
        if (member == null || !family.memberIds.contains(userId)
                || !(family.memberIds.contains(asker.userId) || family.invited.containsKey(asker.userId))) {
            throw new Failure(CODE_NOT_FOUND, "no such member");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", member.userId);
        o.addProperty("userName", remarks.getOrDefault(asker.userId + "/" + userId, member.userId));
        o.addProperty("phone", phones.getOrDefault(asker.userId + "/" + userId, member.phone));
        o.addProperty("usableContent", member.usableContent);
        o.addProperty("osVersion", member.osVersion);
        o.addProperty("brand", member.brand);
        // member: what the member shares with the asker
        int[] shared = shares.getOrDefault(userId, Collections.emptyMap()).get(asker.userId);
        o.addProperty("subscribeContent", shared == null ? 0 : shared[0]);
        o.addProperty("sharedFitness", shared == null ? 0 : shared[1]);
        o.addProperty("electricity", batteries.get(userId));
        return o;
    }

    private JsonObject validation(User user, Family family, String channel) {
        if (!family.memberIds.contains(user.userId)) {
            family.invited.put(user.userId, channel);
        }
        JsonObject o = new JsonObject();
        o.addProperty("familyId", family.familyId);
        o.addProperty("familyName", family.familyName);
        o.addProperty("managerUserId", family.managerUserId);
        o.addProperty("managerUserName", family.managerUserId);
        o.addProperty("managerAvatar", "");
        return o;
    }

    private String newInviteId(String prefix, Family family) {
        String id = prefix + UUID.randomUUID().toString().replace("-", "");
        inviteIds.put(id, family.familyId);
        return id;
    }

    private Family inviteFamily(String inviteId) {
        Long familyId = inviteId == null ? null : inviteIds.get(inviteId);
        if (familyId == null) {
            throw new Failure(CODE_NOT_FOUND, "invitation expired");
        }
        return existing(familyId);
    }

    private Family existing(Long familyId) {
        Family family = familyId == null ? null : families.get(familyId);
        if (family == null) {
            throw new Failure(CODE_NOT_FOUND, "no such family");
        }
        return family;
    }

    private Family memberFamily(User user, Long familyId) {
        Family family = existing(familyId);
        if (!family.memberIds.contains(user.userId)) {
            throw new Failure(CODE_NO_RIGHT, "not a member of this family");
        }
        return family;
    }

    private Family managedFamily(User user, Long familyId) {
        Family family = existing(familyId);
        if (!user.userId.equals(family.managerUserId)) {
            throw new Failure(CODE_NO_RIGHT, "not the manager of this family");
        }
        return family;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long lng(JsonObject o, String name) {
        String s = str(o, name);
        return s == null ? null : Long.parseLong(s);
    }

    private static String required(String value) {
        if (value == null || value.isEmpty()) {
            throw new Failure(CODE_BAD_REQUEST, "missing value");
        }
        return value;
    }

    /** Millis until [wait] has passed since the time kept under [key] (none kept: 0). */
    private static long waitLeft(Map<String, Long> times, String key, long wait) {
        Long at = times.get(key);
        return at == null ? 0 : Math.max(0, at + wait - System.currentTimeMillis());
    }

    private static JsonElement bool(boolean value) {
        return new com.google.gson.JsonPrimitive(value);
    }
}
