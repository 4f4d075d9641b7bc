/*
 * Answers the app's content requests from the data held by ContentServer. register binds each path
 * to a method of one Paints instance, and each handler reads server.array(...) to build its JSON
 * answer. Picture files are drawn on each request from a paint's grid of palette digits, not read
 * from files. Lists come from paints(), which filters and then sorts newest first by a release
 * date of today minus the paint's age, so answers shift with the current date. Paged lists clamp
 * the cursor with offset() and return the next offset as the new cursor.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import contentserver.ContentServer.Reply;
import contentserver.ContentServer.Request;

/**
 * The content endpoints of the stand-in server: categories, paint lists, paint detail, search,
 * similar paints, daily, collections, zen-life events, music tags, achievements, and the files
 * they point at. A paint in the data is a grid of palette indexes; each cell is one region to
 * color, numbered by its 0-based palette index (the palette shows index + 1). From it come the
 * thumbnail (line art), the colored image and the picture package: a zip holding "re", the
 * region file the coloring code reads
 * (JSON: size, regions with SVG path and number center, and per color the region indexes). Files
 * are served plain, the form the crypt stand-in passes through.
 */
final class Paints {
    private static final int SIZE = 512;
    private static final int IMAGE_SIZE = 256;
    /** Half the width of the line art: the coloring code draws its lines wherever no region lies. */
    private static final float LINE = 2;

    private final ContentServer server;

    private Paints(ContentServer server) {
        this.server = server;
    }

    static void register(ContentServer server) {
        Paints p = new Paints(server);
        server.route("GET", "/paintapp/v2/category", p::categories);
        server.route("GET", "/paintapp/v1/paintcategory/{key}/paints", p::categoryPaints);
        server.route("GET", "/paintapp/v2/paint/{id}", p::paintDetail);
        server.route("POST", "/paintapp/v2/paint/batch", p::paintBatch);
        server.route("GET", "/paintapp/v1/ai/search-image-by-text", p::search);
        server.route("GET", "/paintapp/v2/ai/recommend-by-paint-id", p::similar);
        server.route("POST", "/paintapp/v2/ai/recommend-for-quit-coloring", p::quitRecommend);
        server.route("GET", "/paintapp/v2/distr/renew", p::republish);
        server.route("GET", "/paintapp/v1/daily", p::daily);
        server.route("GET", "/paintapp/v2/daily", p::dailyGroups);
        server.route("GET", "/paintapp/v1/collection/topic", p::topics);
        server.route("GET", "/paintapp/v1/collection/subtopic/{id}", r -> p.subTopic(r.params.get("id"), baseUrl(r)));
        server.route("GET", "/paintapp/v1/activity/zen_life", p::zenLifeList);
        server.route("GET", "/paintapp/v1/activity/zen_life/pop_up", r -> p.zenLife(p.server.array("zen_life").get(0).getAsJsonObject(), baseUrl(r)));
        server.route("GET", "/paintapp/v1/activity/zen_life/{id}", p::zenLifeDetail);
        server.route("GET", "/paintapp/v1/misc/tag-music", p::tagMusic);
        server.route("GET", "/paintapp/v1/achievement/", p::achievementsV1);
        server.route("GET", "/paintapp/v2/achievement", p::achievementsV2);
        server.route("GET", "/files/{id}/thumbnail.png", r -> png(p.paint(r.params.get("id")), false));
        server.route("GET", "/files/{id}/colored.png", r -> png(p.paint(r.params.get("id")), true));
        server.route("GET", "/files/{id}/paint.zip", r -> p.pictureZip(r.params.get("id")));
        server.route("GET", "/files/{id}/replay.zip", r -> p.replayZip(r.params.get("id")));
        // The image CDN's resize form of the same files: /imageView/{w}/{h}/files/...
        server.route("GET", "/imageView/{w}/{h}/files/{id}/thumbnail.png", r -> png(p.paint(r.params.get("id")), false));
        server.route("GET", "/imageView/{w}/{h}/files/{id}/colored.png", r -> png(p.paint(r.params.get("id")), true));
        server.route("GET", "/files/{dir}/{name}", Paints::plainFile);
        server.route("GET", "/imageView/{w}/{h}/files/{dir}/{name}", Paints::plainFile);
    }

    // ---- catalogue ----

    private Object categories(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement c : server.array("categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            category.addProperty("icon", baseUrl(r) + "/files/icon/" + category.get("key").getAsString() + ".png");
            list.add(category);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        data.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return data;
    }

    /** Newest first; cursor is the offset of the page, the answer carries the next one. */
    private Object categoryPaints(Request r) {
        String key = r.params.get("key");
        return page(r, paints(p -> "all".equals(key) || contains(p.getAsJsonArray("categories"), key)));
    }

    private Object paintDetail(Request r) {
        JsonObject paint = paint(r.params.get("id"));
        if (paint == null) {
            return Reply.error(404, "no paint " + r.params.get("id"));
        }
        JsonObject data = new JsonObject();
        data.add("paint_item", imgEntity(paint, baseUrl(r)));
        JsonObject record = Boolean.parseBoolean(r.query("need_record_data", "false"))
                ? Account.records(server, r).get(paint.get("id").getAsString()) : null;
        data.add("user_data", record == null ? JsonNull.INSTANCE : record);
        return data;
    }

    private Object paintBatch(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : r.json().getAsJsonObject().getAsJsonArray("ids")) {
            JsonObject paint = paint(id.getAsString());
            if (paint != null) {
                found.add(paint);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items(found, baseUrl(r)));
        return data;
    }

    /** Paints whose title, tags or categories contain the text, ignoring case. */
    private Object search(Request r) {
        String text = r.query("text", "").toLowerCase(Locale.ROOT);
        return page(r, paints(p -> p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text)
                || p.getAsJsonArray("tags").toString().toLowerCase(Locale.ROOT).contains(text)
                || p.getAsJsonArray("categories").toString().toLowerCase(Locale.ROOT).contains(text)));
    }

    /** Other paints sharing a tag or a category with the given one. */
    private Object similar(Request r) {
        return page(r, similarTo(r.query("paint_id", "")));
    }

    private Object quitRecommend(Request r) {
        List<JsonObject> similar = similarTo(r.query("paint_id", ""));
        JsonObject data = new JsonObject();
        data.add("content", items(similar, baseUrl(r)));
        data.add("tag_paints", items(similar.subList(0, Math.min(2, similar.size())), baseUrl(r)));
        return data;
    }

    /** The republish material pool: every paint with its tags, paged by cursor. */
    private Object republish(Request r) {
        List<JsonObject> all = paints(p -> true);
        int from = offset(r.query("cursor", "0"), all.size());
        int to = Math.min(all.size(), from + Integer.parseInt(r.query("limit", "500")));
        JsonArray list = new JsonArray();
        for (JsonObject p : all.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.add("paint_id", p.get("id"));
            item.add("difficulty", p.get("difficulty"));
            item.add("content_tag", strings(String.join(",", toList(p.getAsJsonArray("tags")))));
            item.add("operation_tag", strings("republish," + String.join(",", toList(p.getAsJsonArray("categories")))));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", list);
        data.addProperty("hasMore", to < all.size());
        data.addProperty("cursor", String.valueOf(to));
        return data;
    }

    // ---- daily ----

    /**
     * One daily picture per release date between start_date and query_date, newest first. Without
     * start_date the month of query_date up to that day: the list pages back a month at a time,
     * asking with the previous month's last day.
     */
    private Object daily(Request r) {
        LocalDate end = LocalDate.parse(r.query("query_date", LocalDate.now().toString()));
        LocalDate start = LocalDate.parse(r.query("start_date", end.withDayOfMonth(1).toString()));
        JsonObject data = new JsonObject();
        JsonArray content = dailyContent(start, end, baseUrl(r));
        data.add("content", content);
        data.addProperty("total", content.size());
        return data;
    }

    /** The month of query_date as one group. */
    private Object dailyGroups(Request r) {
        LocalDate end = LocalDate.parse(r.query("query_date", LocalDate.now().toString()));
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "month-" + end.getYear() + "-" + end.getMonthValue());
        topic.addProperty("name", end.getMonth().toString());
        topic.addProperty("type", "MONTH");
        topic.addProperty("month", String.valueOf(end.getMonthValue()));
        topic.addProperty("year", String.valueOf(end.getYear()));
        JsonObject group = new JsonObject();
        group.add("topic", topic);
        group.add("content", dailyContent(end.withDayOfMonth(1), end, baseUrl(r)));
        group.addProperty("viewType", 0);
        group.addProperty("headTitle", end.getMonth() + " " + end.getYear());
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject data = new JsonObject();
        data.add("groups", groups);
        return data;
    }

    private JsonArray dailyContent(LocalDate start, LocalDate end, String base) {
        JsonArray content = new JsonArray();
        for (JsonObject p : paints(p -> !release(p).isBefore(start) && !release(p).isAfter(end))) {
            JsonObject day = new JsonObject();
            day.addProperty("id", "daily-" + release(p));
            day.addProperty("related_type", "PAINT");
            day.addProperty("daily", release(p).toString());
            JsonArray detail = new JsonArray();
            detail.add(imgEntity(p, base));
            day.add("detail", detail);
            day.addProperty("showDay", String.valueOf(release(p).getDayOfMonth()));
            day.addProperty("showTime", release(p).toString());
            content.add(day);
        }
        return content;
    }

    // ---- collections, zen life, music, achievements ----

    private Object topics(Request r) {
        JsonArray all = server.array("topics");
        int from = offset(r.query("offset", "0"), all.size());
        int to = Math.min(all.size(), from + Integer.parseInt(r.query("limit", "20")));
        JsonArray topics = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject topic = all.get(i).getAsJsonObject().deepCopy();
            JsonArray subs = new JsonArray();
            for (JsonElement s : topic.getAsJsonArray("sub_topics")) {
                subs.add(subTopicObject(s.getAsJsonObject(), baseUrl(r)));
            }
            topic.add("sub_topics", subs);
            topics.add(topic);
        }
        JsonObject data = new JsonObject();
        data.add("topics", topics);
        data.addProperty("total", all.size());
        return data;
    }

    private Object subTopic(String id, String base) {
        for (JsonElement t : server.array("topics")) {
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("sub_topics")) {
                if (id.equals(s.getAsJsonObject().get("id").getAsString())) {
                    return subTopicObject(s.getAsJsonObject(), base);
                }
            }
        }
        return Reply.error(404, "no sub topic " + id);
    }

    /** A sub topic shows its first paint; its paints are listed as paint_ids. */
    private JsonObject subTopicObject(JsonObject sub, String base) {
        JsonObject o = new JsonObject();
        String first = sub.getAsJsonArray("paints").get(0).getAsString();
        o.addProperty("id", sub.get("id").getAsString());
        o.addProperty("title", sub.get("title").getAsString());
        o.addProperty("thumbnail", base + "/files/" + first + "/colored.png");
        o.addProperty("cover", base + "/files/" + first + "/colored.png");
        o.addProperty("unlock_count", sub.get("unlock_count").getAsInt());
        o.addProperty("type", "PAINT");
        o.add("paint_ids", sub.getAsJsonArray("paints"));
        o.addProperty("main_color_file", base + "/files/scene/" + sub.get("id").getAsString() + ".zip");
        return o;
    }

    private Object zenLifeList(Request r) {
        JsonArray all = server.array("zen_life");
        int from = offset(r.query("offset", "0"), all.size());
        int to = Math.min(all.size(), from + Integer.parseInt(r.query("limit", "20")));
        JsonArray content = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("type", "ZEN_LIFE");
            item.add("logic", logic(null));
            JsonArray detail = new JsonArray();
            detail.add(zenLife(all.get(i).getAsJsonObject(), baseUrl(r)));
            item.add("detail", detail);
            content.add(item);
        }
        return list(content, to < all.size() ? String.valueOf(to) : "", to < all.size(), all.size());
    }

    private Object zenLifeDetail(Request r) {
        for (JsonElement e : server.array("zen_life")) {
            JsonObject event = e.getAsJsonObject();
            if (event.get("id").getAsString().equals(r.params.get("id"))) {
                List<JsonObject> paints = new ArrayList<>();
                for (JsonElement id : event.getAsJsonArray("paints")) {
                    paints.add(paint(id.getAsString()));
                }
                JsonObject data = new JsonObject();
                data.add("content", zenLife(event, baseUrl(r)));
                data.add("paint_list", items(paints, baseUrl(r)));
                return data;
            }
        }
        return Reply.error(404, "no zen life event " + r.params.get("id"));
    }

    private JsonObject zenLife(JsonObject event, String base) {
        JsonObject o = event.deepCopy();
        o.remove("paints");
        o.add("paint_id_list", event.getAsJsonArray("paints"));
        String first = event.getAsJsonArray("paints").get(0).getAsString();
        o.addProperty("background_image", base + "/files/" + first + "/colored.png");
        o.addProperty("popup_image", base + "/files/" + first + "/colored.png");
        return o;
    }

    /** {"content": {tag: [music file urls]}} */
    private Object tagMusic(Request r) {
        JsonObject content = new JsonObject();
        for (String tag : server.data.getAsJsonObject("music").keySet()) {
            JsonArray urls = new JsonArray();
            for (JsonElement name : server.data.getAsJsonObject("music").getAsJsonArray(tag)) {
                urls.add(baseUrl(r) + "/files/music/" + name.getAsString() + ".mp3");
            }
            content.add(tag, urls);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        return data;
    }

    /** The achievement groups of the data; medal paths stay relative to the cdn_host the app puts before them. */
    private Object achievementsV2(Request r) {
        JsonObject data = new JsonObject();
        data.add("achievements", server.array("achievements").deepCopy());
        JsonObject config = new JsonObject();
        config.addProperty("cdn_host", baseUrl(r));
        data.add("config", config);
        return data;
    }

    /** v1: one entry per achievement item with its stages. */
    private Object achievementsV1(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement group : absolute(server.array("achievements").deepCopy(), baseUrl(r))) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.add("id", item.get("id"));
                entry.add("category", item.getAsJsonObject("condition").get("category"));
                entry.add("type", item.getAsJsonObject("condition").get("act_type"));
                JsonArray stages = new JsonArray();
                for (JsonElement s : item.getAsJsonArray("stages")) {
                    JsonObject stage = new JsonObject();
                    stage.add("id", s.getAsJsonObject().get("id"));
                    stage.add("threshold", s.getAsJsonObject().get("act_count"));
                    stage.add("medal", s.getAsJsonObject().get("medal"));
                    stage.add("name", item.get("title"));
                    stage.add("description", item.get("description"));
                    stage.add("rewards", s.getAsJsonObject().get("rewards"));
                    stages.add(stage);
                }
                entry.add("stages", stages);
                list.add(entry);
            }
        }
        return list;
    }

    // ---- files ----

    private Object pictureZip(String id) throws IOException {
        JsonObject paint = paint(id);
        if (paint == null) {
            return Reply.error(404, "no paint " + id);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("re"));
            zip.write(regionFile(paint).toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    /**
     * The journey-map replay's package of a paint (vector format): "vector" (a vector drawable of
     * the cells' outlines), "region" (a PNG whose pixels hold their region id b in RGB) and
     * "detail.json" ({"plans":["b,b#RRGGBB|..."],"center":"b,x,y,scale|..."}), from its region file.
     */
    private Object replayZip(String id) throws IOException {
        JsonObject paint = paint(id);
        if (paint == null) {
            return Reply.error(404, "no paint " + id);
        }
        JsonObject re = regionFile(paint);
        StringBuilder path = new StringBuilder();
        StringBuilder centers = new StringBuilder();
        BufferedImage region = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (JsonElement e : re.getAsJsonArray("re")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject c = r.getAsJsonObject("c");
            int b = r.get("b").getAsInt();
            float s = c.get("s").getAsFloat();
            path.append(r.get("p").getAsString());
            centers.append(centers.length() == 0 ? "" : "|").append(String.format(Locale.US, "%d,%.1f,%.1f,%.1f",
                    b, c.get("x").getAsFloat(), c.get("y").getAsFloat(), s));
            Graphics2D g = region.createGraphics();
            g.setColor(new Color(b));
            // The region PNG marks each cell with a square of side 2s around its centre, coloured
            // with the integer b as RGB, so a pixel's colour is its region index; pixels outside
            // every square stay black (0).
            g.fillRect((int) (c.get("x").getAsFloat() - s), (int) (c.get("y").getAsFloat() - s), (int) (2 * s), (int) (2 * s));
            g.dispose();
        }
        StringBuilder plans = new StringBuilder();
        for (JsonElement e : re.getAsJsonArray("co")) {
            String[] co = e.getAsString().split("\\|", -1);
            // Each "co" entry "#color|b,b,..." splits into co[0] = colour and co[1] = region list,
            // and they are joined in reverse order: "#FF0000|0,3" becomes "0,3#FF0000". Entries
            // are separated by "|".
            plans.append(plans.length() == 0 ? "" : "|").append(co[1]).append(co[0]);
        }
        JsonObject detail = new JsonObject();
        JsonArray plan = new JsonArray();
        plan.add(plans.toString());
        detail.add("plans", plan);
        detail.addProperty("center", centers.toString());
        String vector = String.format(Locale.US, "<vector width=\"%d\" height=\"%d\" viewportWidth=\"%d\" viewportHeight=\"%d\">"
                + "<path strokeColor=\"#FF808080\" strokeWidth=\"2\" pathData=\"%s\"/></vector>", SIZE, SIZE, SIZE, SIZE, path);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("vector"));
            zip.write(vector.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("region"));
            zip.write(encodePng(region));
            zip.putNextEntry(new ZipEntry("detail.json"));
            zip.write(detail.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    /**
     * The region file: {"s":{"w","h"},"re":[{"n","b","c":{"x","y","s"},"p"}],"co":["#color|b,b,..."]}.
     * Each cell's path stops a line short of its edges, so the lines lie between the cells.
     */
    static JsonObject regionFile(JsonObject paint) {
        List<String> grid = toList(paint.getAsJsonArray("grid"));
        List<String> palette = toList(paint.getAsJsonArray("palette"));
        int rows = grid.size();
        int cols = grid.get(0).length();
        float w = (float) SIZE / cols;
        float h = (float) SIZE / rows;
        JsonArray regions = new JsonArray();
        List<StringBuilder> blocks = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) {
            blocks.add(new StringBuilder());
        }
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                // A cell's character minus '0' is its palette index, so a grid can only address
                // palette entries 0 to 9. That index picks both the region's number "n" and the
                // block list the region is added to.
                int color = grid.get(y).charAt(x) - '0';
                // b is the running region index, counted row by row: on a grid of 2 rows and 3
                // columns, the cell at row 1, column 2 gets b = 3 + 2 = 5.
                int b = regions.size();
                JsonObject region = new JsonObject();
                region.addProperty("n", color);
                region.addProperty("b", b);
                JsonObject center = new JsonObject();
                center.addProperty("x", (x + 0.5f) * w);
                center.addProperty("y", (y + 0.5f) * h);
                center.addProperty("s", Math.min(w, h) / 2);
                region.add("c", center);
                // Each cell's rectangle is inset by LINE on every side. With 4 columns, w = 128,
                // so the cell at x = 1 spans 130.0 to 254.0, leaving a 4-unit gap where the next
                // cell starts at 258.0.
                region.addProperty("p", String.format(Locale.US, "M%.1f %.1fH%.1fV%.1fH%.1fZ",
                        x * w + LINE, y * h + LINE, (x + 1) * w - LINE, (y + 1) * h - LINE, x * w + LINE));
                regions.add(region);
                blocks.get(color).append(blocks.get(color).length() == 0 ? "" : ",").append(b);
            }
        }
        JsonArray co = new JsonArray();
        for (int i = 0; i < palette.size(); i++) {
            co.add(palette.get(i) + "|" + blocks.get(i));
        }
        JsonObject size = new JsonObject();
        size.addProperty("w", SIZE);
        size.addProperty("h", SIZE);
        JsonObject file = new JsonObject();
        file.add("s", size);
        file.add("re", regions);
        file.add("co", co);
        return file;
    }

    /** The paint drawn from its grid: line art, or filled with its palette. */
    private static Object png(JsonObject paint, boolean colored) throws IOException {
        if (paint == null) {
            return Reply.error(404, "no such paint");
        }
        List<String> grid = toList(paint.getAsJsonArray("grid"));
        List<String> palette = toList(paint.getAsJsonArray("palette"));
        BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int cols = grid.get(0).length();
        int rows = grid.size();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                int x0 = x * IMAGE_SIZE / cols;
                int y0 = y * IMAGE_SIZE / rows;
                int x1 = (x + 1) * IMAGE_SIZE / cols;
                int y1 = (y + 1) * IMAGE_SIZE / rows;
                // The thumbnail is white cells with grey outlines, and the coloured image fills
                // each cell with its palette colour. Integer cell bounds spread the rounding over
                // the cells: with 3 columns, the edges fall at 0, 85, 170 and 256.
                g.setColor(colored ? Color.decode(palette.get(grid.get(y).charAt(x) - '0')) : Color.WHITE);
                g.fillRect(x0, y0, x1 - x0, y1 - y0);
                g.setColor(Color.GRAY);
                g.drawRect(x0, y0, x1 - x0 - 1, y1 - y0 - 1);
            }
        }
        g.dispose();
        return new Reply(200, "image/png", encodePng(image));
    }

    /** Category icons and medals: a solid square; music: one silent MP3 frame. */
    private static Object plainFile(Request r) throws IOException {
        String dir = r.params.get("dir");
        String name = r.params.get("name");
        if (("icon".equals(dir) || "medal".equals(dir)) && name.endsWith(".png")) {
            // name.hashCode() % 0x40 lies between -63 and 63, so each file name shifts the base
            // colour by a small, repeatable amount. A negative remainder lowers the blue channel.
            return solidPng(64, 64, new Color(0x2A9D8F + name.hashCode() % 0x40));
        }
        if ("music".equals(dir) && name.endsWith(".mp3")) {
            byte[] frame = new byte[417]; // MPEG-1 layer III, 128 kbit/s, 44.1 kHz: header + silence
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            return new Reply(200, "audio/mpeg", frame);
        }
        return Reply.error(404, "no file " + r.path);
    }

    /** A plain image of one colour. */
    static Reply solidPng(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return new Reply(200, "image/png", encodePng(image));
    }

    private static byte[] encodePng(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- shapes the app reads ----

    /** LibraryImgList: {"content","test_paints","cursor","has_more","total"} of one page. */
    private Object page(Request r, List<JsonObject> paints) {
        int from = offset(r.query("cursor", "0"), paints.size());
        int to = Math.min(paints.size(), from + Integer.parseInt(r.query("limit", "20")));
        return list(items(paints.subList(from, to), baseUrl(r)), to < paints.size() ? String.valueOf(to) : "",
                to < paints.size(), paints.size());
    }

    private static JsonObject list(JsonArray content, String cursor, boolean hasMore, int total) {
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.add("test_paints", new JsonArray());
        data.addProperty("cursor", cursor);
        data.addProperty("has_more", hasMore);
        data.addProperty("total", total);
        return data;
    }

    /** ImgEntityList items: {"type":"PAINT","logic":{...},"detail":[ImgEntity]}. */
    private JsonArray items(List<JsonObject> paints, String base) {
        JsonArray items = new JsonArray();
        for (JsonObject p : paints) {
            JsonObject item = new JsonObject();
            item.addProperty("type", "PAINT");
            item.add("logic", logic(p));
            JsonArray detail = new JsonArray();
            detail.add(imgEntity(p, base));
            item.add("detail", detail);
            items.add(item);
        }
        return items;
    }

    private static JsonObject logic(JsonObject paint) {
        JsonObject logic = new JsonObject();
        logic.addProperty("day", 0);
        if (paint != null) {
            logic.addProperty("release_date", Integer.parseInt(release(paint).toString().replace("-", "")));
            logic.add("tag_list", paint.getAsJsonArray("tags"));
        }
        return logic;
    }

    static JsonObject imgEntity(JsonObject paint, String base) {
        String id = paint.get("id").getAsString();
        String files = base + "/files/" + id;
        JsonObject attr = new JsonObject();
        attr.addProperty("purchase", "FREE");
        attr.addProperty("render_type", "SVG");
        JsonObject relation = new JsonObject();
        relation.add("category", paint.getAsJsonArray("categories"));
        relation.add("content_tag", paint.getAsJsonArray("tags"));
        relation.add("operation_tag", new JsonArray());
        JsonObject resource = new JsonObject();
        resource.addProperty("colored", files + "/colored.png");
        resource.addProperty("thumbnail", files + "/thumbnail.png");
        resource.addProperty("photo_url", files + "/thumbnail.png");
        resource.addProperty("showThumbnail", files + "/thumbnail.png");
        resource.addProperty("zip", files + "/paint.zip");
        resource.addProperty("line_type", "NORMAL");
        resource.addProperty("size_type", "SQUARE");
        resource.addProperty("color_type", "NORMAL");
        resource.addProperty("progress", 0);
        resource.add("title", paint.get("title"));
        resource.add("description", paint.get("title"));
        resource.add("difficulty", paint.get("difficulty"));
        resource.addProperty("hidden_line", false);
        JsonObject entity = new JsonObject();
        entity.add("attr", attr);
        entity.addProperty("id", id);
        entity.add("releation", relation);
        entity.add("resource", resource);
        return entity;
    }

    // ---- data ----

    JsonObject paint(String id) {
        List<JsonObject> found = paints(p -> p.get("id").getAsString().equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Paints of the data, newest first. */
    private List<JsonObject> paints(Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.array("paints")) {
            JsonObject p = e.getAsJsonObject();
            if (filter.test(p)) {
                result.add(p);
            }
        }
        // Compares b to a, so smaller ages, which are more recent releases, come first. Paints
        // with equal ages keep their data order, because List.sort is stable.
        result.sort((a, b) -> release(b).compareTo(release(a)));
        return result;
    }

    private List<JsonObject> similarTo(String id) {
        JsonObject paint = paint(id);
        if (paint == null) {
            return new ArrayList<>();
        }
        return paints(p -> !p.get("id").getAsString().equals(id)
                && (shares(p.getAsJsonArray("tags"), paint.getAsJsonArray("tags"))
                || shares(p.getAsJsonArray("categories"), paint.getAsJsonArray("categories"))));
    }

    /** A paint's release date: "age" days before today, so the catalogue stays current on any date. */
    private static LocalDate release(JsonObject paint) {
        // An age of 0 is today and an age of 3 is three days earlier, so daily() with its default
        // month only finds paints whose age falls within the current month so far.
        return LocalDate.now().minusDays(paint.get("age").getAsInt());
    }

    private static JsonArray absolute(JsonArray tree, String base) {
        for (JsonElement group : tree) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                for (JsonElement stage : item.getAsJsonObject().getAsJsonArray("stages")) {
                    JsonObject s = stage.getAsJsonObject();
                    s.addProperty("medal", base + s.get("medal").getAsString());
                }
            }
        }
        return tree;
    }

    private static boolean contains(JsonArray array, String value) {
        return toList(array).contains(value);
    }

    private static boolean shares(JsonArray a, JsonArray b) {
        for (String s : toList(a)) {
            if (contains(b, s)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray strings(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    static List<String> toList(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    /**
     * Clamps the cursor into 0..size. A cursor of "25" with 10 paints gives 10, an empty page.
     * "-5" gives 0, and text that is not a number, including the empty cursor a last page returns,
     * also gives 0.
     */
    private static int offset(String cursor, int size) {
        try {
            return Math.max(0, Math.min(size, Integer.parseInt(cursor)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The scheme and host the client used, so the urls in answers lead back here. */
    static String baseUrl(Request r) {
        // Always https, whatever scheme the request came in on. The host comes from the Host
        // header, so every URL in an answer points back at the address the client used.
        return "https://" + r.header("Host");
    }
}
