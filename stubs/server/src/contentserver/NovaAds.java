package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import contentserver.ContentServer.Reply;
import contentserver.ContentServer.Request;

/**
 * Stand-in for the in-house (Nova) ad server and its tracking server, which can't be had: under
 * {base}/nova it fills each ad request with the app's own house ad, in the shape the Nova SDK's
 * GetAdsTask reads ({"code":0,"ad":[...]}), and keeps the tracking events it is sent
 * (/nova/logAdEvent) so a test can read them. The app reaches it through NovaSdk.initialize's
 * apiServer = {base}/nova. Register it with NovaAds.register(server) in ContentServer.start().
 * Each house ad's picture (/nova/creative/{w}/{h}.png) is a plain teal image of the creative's size.
 */
public final class NovaAds {
    /** Every tracking event received, oldest first, as "event_type ad_unit_id". */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private NovaAds() {
    }

    static void register(ContentServer server) {
        server.route("GET", "/nova/ads", r -> fill(server, r));
        server.route("GET", "/nova/logAdEvent", r -> {
            EVENTS.add(r.query("event_type", "") + " " + r.query("ad_unit_id", ""));
            return raw(new JsonObject());
        });
        server.route("GET", "/nova/landing", r -> new Reply(200, "text/html",
                "<html><body><h1>Paint by Number</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
        server.route("GET", "/nova/creative/{w}/{h}.png", r -> Paints.solidPng(Integer.parseInt(r.params.get("w")),
                Integer.parseInt(r.params.get("h")), new Color(0x2A9D8F)));
    }

    /** num_ads house ads (at least one) for the requested format and ad unit, valid for an hour. */
    private static Reply fill(ContentServer server, Request r) {
        String format = r.query("format", "interstitial");
        String adUnit = r.query("ad_unit", "");
        int count = Math.max(1, Integer.parseInt(r.query("num_ads", "1")));
        long now = System.currentTimeMillis();
        JsonArray ads = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject creative = new JsonObject();
            creative.addProperty("type", "IMAGE");
            creative.addProperty("creative_type", "IMAGE");
            creative.addProperty("layout", "interstitial".equals(format) ? "VERTICAL_CANCEL_TOP_RIGHT" : "HORIZONTAL");
            creative.addProperty("headline", "Color a new picture today");
            creative.addProperty("body", "New pictures are waiting in the library.");
            creative.addProperty("call_to_action", "Open");
            creative.addProperty("advertiser", "Paint by Number");
            creative.addProperty("click_through_url", server.baseUrl() + "/nova/landing");
            creative.addProperty("browser_option", "IN_APP");
            creative.addProperty("skip_after", 3);
            JsonObject image = new JsonObject();
            int width = "banner".equals(format) ? 640 : 600;
            int height = "banner".equals(format) ? 100 : 400;
            image.addProperty("url", server.baseUrl() + "/nova/creative/" + width + "/" + height + ".png");
            image.addProperty("width", width);
            image.addProperty("height", height);
            JsonArray images = new JsonArray();
            images.add(image);
            creative.add("images", images);
            JsonObject ad = new JsonObject();
            ad.addProperty("ad_id", "house-" + format + "-" + (i + 1));
            ad.addProperty("adset_id", "house-" + adUnit);
            ad.addProperty("price", 0.0);
            ad.addProperty("start_time", now);
            ad.addProperty("expire_time", now + 3600_000L);
            ad.addProperty("encrypted_ad_token", r.query("req_id", "") + ":" + (i + 1));
            ad.add("creative", creative);
            ads.add(ad);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("ad", ads);
        return raw(answer);
    }

    private static Reply raw(JsonObject json) {
        return new Reply(200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
