package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import contentserver.ContentServer.Reply;
import contentserver.ContentServer.Request;

/**
 * Stand-in for the journey-map service (user behaviour recording), which can't be had. Under
 * /paint/v1 and /colorflow/v1: the journey map itself (every user is in it), a signed upload form
 * for a behaviour file and the upload it names, the record of an uploaded file, and the replay
 * queries: the recorded paints and, per paint, its records, filtered by luids, paint ids, device
 * and platform. The uploader, device and platform of a record are read from the first line of its
 * uploaded file, the header the app's recorder writes. Kept in memory for the process.
 * Register it with JourneyMaps.register(server) in ContentServer.start().
 */
public final class JourneyMaps {
    public static final String JOURNEY_MAP_ID = "journey-map-1";
    /** Uploaded files by key. */
    public static final Map<String, String> FILES = new ConcurrentHashMap<>();
    /** Accepted records, oldest first. */
    public static final List<JsonObject> RECORDS = new CopyOnWriteArrayList<>();
    private static final AtomicLong SEQ = new AtomicLong();

    private JourneyMaps() {
    }

    public static void register(ContentServer server) {
        for (String app : new String[]{"/paint/v1", "/colorflow/v1"}) {
            server.route("GET", app + "/monitor/journey-map", r -> journeyMap());
            server.route("GET", app + "/upload/sign", JourneyMaps::sign);
            server.route("POST", app + "/upload", JourneyMaps::upload);
            server.route("POST", app + "/monitor/journey-map/record", JourneyMaps::record);
            server.route("POST", app + "/monitor/journey-map/record/replay", JourneyMaps::paints);
            server.route("POST", app + "/monitor/journey-map/record/replay/{id}", JourneyMaps::records);
        }
        server.route("GET", "/journey-files/{key}", r -> {
            String text = FILES.get(r.params.get("key"));
            return text == null ? Reply.error(404, "no file " + r.path)
                    : new Reply(200, "text/plain", text.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JsonObject journeyMap() {
        JsonObject o = new JsonObject();
        o.addProperty("hit", true);
        o.addProperty("id", JOURNEY_MAP_ID);
        return o;
    }

    /** An upload form for one file: post it to url with fields, then it is at cdn_url/key. */
    private static JsonObject sign(Request r) {
        String base = Paints.baseUrl(r);
        JsonObject o = new JsonObject();
        o.addProperty("url", base + r.path.substring(0, r.path.length() - "/sign".length()));
        o.addProperty("cdn_url", base + "/journey-files");
        JsonObject fields = new JsonObject();
        fields.addProperty("key", "b" + SEQ.incrementAndGet() + "-" + r.query("name", "file"));
        o.add("fields", fields);
        return o;
    }

    /** A multipart form: the key field and the file part. */
    private static Object upload(Request r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return Reply.error(400, "not a multipart form");
        }
        String key = null;
        String file = null;
        for (String part : r.body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String value = part.substring(end + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            if (head.contains("name=\"key\"")) {
                key = value;
            } else if (head.contains("name=\"file\"")) {
                file = value;
            }
        }
        if (key == null || file == null) {
            return Reply.error(400, "key or file missing");
        }
        FILES.put(key, file);
        return new JsonObject();
    }

    private static Object record(Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String url = string(body, "record_url");
        String file = url == null ? null : FILES.get(url.substring(url.lastIndexOf('/') + 1));
        if (file == null || !JOURNEY_MAP_ID.equals(string(body, "id"))) {
            return Reply.error(400, "unknown journey map or file");
        }
        JsonObject header = JsonParser.parseString(file.split("\n", 2)[0]).getAsJsonObject();
        JsonObject device = header.getAsJsonObject("device");
        long now = System.currentTimeMillis() / 1000;
        JsonObject record = new JsonObject();
        record.addProperty("id", "r" + SEQ.incrementAndGet());
        record.addProperty("paint_id", string(body, "paint_id"));
        record.addProperty("luid", string(header, "luid"));
        record.addProperty("user_id", string(header, "luid"));
        record.addProperty("platform", string(device, "platform"));
        record.addProperty("device", body.has("extra") ? string(body.getAsJsonObject("extra"), "device") : string(device, "device_type"));
        record.addProperty("country", r.query("country", "US"));
        record.addProperty("data_file_url", url);
        record.addProperty("c_time", now);
        record.addProperty("u_time", now);
        RECORDS.add(record);
        return new JsonObject();
    }

    /** The recorded paints matching the filters, newest record first, with their record counts. */
    private static Object paints(Request r) {
        JsonObject query = r.json().getAsJsonObject();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject record : matching(query, null)) {
            counts.merge(string(record, "paint_id"), 1, Integer::sum);
        }
        String base = Paints.baseUrl(r);
        JsonArray paints = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject paint = new JsonObject();
            paint.addProperty("id", e.getKey());
            paint.addProperty("thumbnail", base + "/files/" + e.getKey() + "/colored.png");
            paint.addProperty("zip_file", base + "/files/" + e.getKey() + "/replay.zip");
            paint.addProperty("record_count", e.getValue());
            paints.add(paint);
        }
        return page(paints, query);
    }

    private static Object records(Request r) {
        JsonObject query = r.json().getAsJsonObject();
        JsonArray records = new JsonArray();
        for (JsonObject record : matching(query, r.params.get("id"))) {
            records.add(record);
        }
        return page(records, query);
    }

    private static List<JsonObject> matching(JsonObject query, String paintId) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = RECORDS.size() - 1; i >= 0; i--) {
            JsonObject record = RECORDS.get(i);
            if ((paintId == null || paintId.equals(string(record, "paint_id")))
                    && in(query, "luids", record, "luid") && in(query, "paint_ids", record, "paint_id")
                    && in(query, "device", record, "device") && in(query, "platform", record, "platform")) {
                found.add(record);
            }
        }
        return found;
    }

    /** True when the query has no such filter or the record's field is one of its values. */
    private static boolean in(JsonObject query, String filter, JsonObject record, String field) {
        if (!query.has(filter)) {
            return true;
        }
        for (JsonElement value : query.getAsJsonArray(filter)) {
            if (value.getAsString().trim().equalsIgnoreCase(string(record, field))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject page(JsonArray all, JsonObject query) {
        int offset = query.has("offset") ? query.get("offset").getAsInt() : 0;
        int limit = query.has("limit") ? query.get("limit").getAsInt() : 100;
        JsonArray data = new JsonArray();
        for (int i = Math.max(offset, 0); i < all.size() && data.size() < limit; i++) {
            data.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
