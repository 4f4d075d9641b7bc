package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import contentserver.ContentServer.Reply;
import contentserver.ContentServer.Request;

/**
 * The user endpoints of the stand-in server: sign-in with a Firebase token, sign-out, account
 * deletion, activity ping, survey, test-paint events, and the user data sync. A device is the app's
 * luid header; signing in ties the device to the account, so every install signed in to one account
 * shares its records, and signing out unties it (a device signed in to none is its own user). The
 * user's records (paint progress, bonus, hints, achievements) are kept in memory by record key,
 * each stamped with a server time (u_time) that only grows, so a pull from a u_time returns what
 * changed since; a pulled paint record carries the thumbnail address of its picture.
 */
final class Account {
    private static final int PAGE = 100;
    private static final int DELETE_ACTION = 10;
    private static final int PAINT_RECORD = 1;
    private static final AtomicLong CLOCK = new AtomicLong();
    /** The account each signed-in device (luid) is tied to. */
    private static final Map<String, String> DEVICES = new ConcurrentHashMap<>();

    private Account() {
    }

    static void register(ContentServer server) {
        server.route("POST", "/paintapp/v2/auth/firebase", Account::signIn);
        server.route("POST", "/paintapp/v2/auth/logout", r -> {
            DEVICES.remove(device(r));
            return JsonNull.INSTANCE;
        });
        server.route("DELETE", "/paintapp/v2/user", r -> {
            String user = user(r);
            server.userData.remove(user);
            DEVICES.values().removeIf(user::equals);
            return JsonNull.INSTANCE;
        });
        server.route("PUT", "/paintapp/v2/user/active", r -> JsonNull.INSTANCE);
        server.route("PUT", "/paintapp/v1/paint/content_test", r -> JsonNull.INSTANCE);
        server.route("PUT", "/paintapp/v1/user/survey", r -> survey(server, r));
        // The survey page the data names, shipped as data/survey.html.
        server.route("GET", server.data.getAsJsonObject("survey").get("path").getAsString(), r -> new Reply(200,
                "text/html; charset=utf-8", Files.readAllBytes(ContentServer.dataFile("survey.html").toPath())));
        server.route("GET", "/paintapp/v2/userdata", r -> pull(server, r));
        server.route("PUT", "/paintapp/v2/userdata", r -> push(server, r));
    }

    /** The user id is derived from the token, so the same account always gets the same id; the device is tied to it. */
    private static Object signIn(Request r) throws Exception {
        JsonElement token = r.json().getAsJsonObject().get("firebase_token");
        if (token == null || token.isJsonNull() || token.getAsString().isEmpty()) {
            return Reply.error(401, "firebase_token missing");
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(token.getAsString().getBytes(StandardCharsets.UTF_8));
        StringBuilder id = new StringBuilder("u");
        for (int i = 0; i < 8; i++) {
            id.append(String.format("%02x", hash[i]));
        }
        DEVICES.put(device(r), id.toString());
        JsonObject data = new JsonObject();
        data.addProperty("user_id", id.toString());
        return data;
    }

    private static Object survey(ContentServer server, Request r) {
        JsonObject survey = server.data.getAsJsonObject("survey");
        JsonObject data = new JsonObject();
        data.add("survey_id", survey.get("id"));
        data.addProperty("url", Paints.baseUrl(r) + survey.get("path").getAsString() + "?luid=" + r.query("luid", ""));
        return data;
    }

    /** Records changed after start_from_u_time, oldest first, a page at a time. */
    private static Object pull(ContentServer server, Request r) {
        long since = Long.parseLong(r.query("start_from_u_time", "0"));
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject record : records(server, r).values()) {
            if (record.get("u_time").getAsLong() > since) {
                changed.add(withThumbnail(record, r));
            }
        }
        changed.sort(Comparator.comparingLong(o -> o.get("u_time").getAsLong()));
        return userSyncData(changed.subList(0, Math.min(PAGE, changed.size())), changed.size() > PAGE);
    }

    /** A paint record goes out with the thumbnail address of its picture, as the content endpoints serve it. */
    private static JsonObject withThumbnail(JsonObject record, Request r) {
        if (!record.get("data").isJsonObject() || record.get("record_type").getAsInt() != PAINT_RECORD) {
            return record;
        }
        JsonObject sent = record.deepCopy();
        sent.getAsJsonObject("data").addProperty("thumbnail",
                Paints.baseUrl(r) + "/files/" + record.get("record_key").getAsString() + "/thumbnail.png");
        return sent;
    }

    /** Stores each posted record under its key; action 10 marks it deleted. Answers the stored records. */
    private static Object push(ContentServer server, Request r) {
        Map<String, JsonObject> records = records(server, r);
        List<JsonObject> stored = new ArrayList<>();
        for (JsonElement e : r.json().getAsJsonArray()) {
            JsonObject posted = e.getAsJsonObject();
            if (!posted.has("record_key") || posted.get("record_key").isJsonNull()) {
                return Reply.error(400, "record_key missing");
            }
            JsonObject record = new JsonObject();
            record.addProperty("u_time", CLOCK.updateAndGet(t -> Math.max(t + 1, System.currentTimeMillis())));
            record.add("record_type", posted.get("record_type"));
            record.add("client_side_u_time", posted.get("client_side_u_time"));
            record.add("record_key", posted.get("record_key"));
            boolean deleted = posted.has("action") && !posted.get("action").isJsonNull()
                    && posted.get("action").getAsInt() == DELETE_ACTION;
            record.addProperty("status", deleted ? "DELETED" : "NORMAL");
            record.add("data", posted.has("data") ? posted.get("data") : JsonNull.INSTANCE);
            records.put(posted.get("record_key").getAsString(), record);
            stored.add(record);
        }
        return userSyncData(stored, false);
    }

    private static JsonObject userSyncData(List<JsonObject> items, boolean hasMore) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject data = new JsonObject();
        data.add("items", array);
        data.addProperty("has_more", hasMore);
        return data;
    }

    static Map<String, JsonObject> records(ContentServer server, Request r) {
        return server.userData.computeIfAbsent(user(r), k -> new ConcurrentHashMap<>());
    }

    /** The account the device is tied to, else the device itself. */
    private static String user(Request r) {
        String device = device(r);
        return DEVICES.getOrDefault(device, device);
    }

    private static String device(Request r) {
        String luid = r.header("luid");
        return luid == null || luid.isEmpty() ? "anonymous" : luid;
    }
}
