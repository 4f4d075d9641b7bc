package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import contentserver.ContentServer.Reply;
import contentserver.ContentServer.Request;

/**
 * Stand-in for the in-house MSP auction servers, which can't be had (data: data/msp.json). Under
 * {base}/msp: the SDK's ad config (POST getAdConfig), the auction (POST openrtb2/auction: an OpenRTB
 * bid request answered with the house bid of the stored request's placement, through Nova, or an
 * empty seatbid when the placement has none or house ads are off); POST /getId gives each (org, app, ppid, idfa, email)
 * one user id; POST /mes/{event} keeps the MES tracking events it is sent, with their placements. The
 * app reaches it through the system property msp.server = {base}/msp (set in ContentServer.start()).
 */
public final class Msp {
    /**
     * Whether the auction answers with the house bids. Off, it bids nothing (no fill), as the other
     * tests have it; a test of the house ads turns it on.
     */
    public static volatile boolean houseAds;
    /** The MES events received, oldest first, as "event placementId". */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private static final Map<String, Long> USER_IDS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_USER_ID = new AtomicLong(1000);

    private Msp() {
    }

    static void register(ContentServer server) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                ContentServer.dataFile("msp.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server.route("POST", "/msp/getAdConfig", r -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("ad_config", data.get("ad_config").toString());
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "ok");
            answer.addProperty("code", 0);
            answer.add("ad_config_settings", settings);
            return raw(answer);
        });
        server.route("POST", "/msp/openrtb2/auction", r -> auction(data.getAsJsonObject("house_bids"), r));
        server.route("POST", "/getId", r -> {
            JsonObject request = r.json().getAsJsonObject();
            String key = str(request, "org") + "/" + str(request, "app") + "/" + str(request, "ppid") + "/"
                    + str(request, "idfa") + "/" + str(request, "email");
            JsonObject answer = new JsonObject();
            answer.addProperty("id", USER_IDS.computeIfAbsent(key, k -> NEXT_USER_ID.incrementAndGet()));
            answer.addProperty("code", 0);
            answer.addProperty("message", "ok");
            return raw(answer);
        });
        server.route("POST", "/mes/{event}", r -> {
            JsonObject ext = r.json().getAsJsonObject().getAsJsonObject("adRequest").getAsJsonObject("ext");
            EVENTS.add(r.params.get("event") + " " + ext.get("placementId").getAsString());
            return raw(new JsonObject());
        });
    }

    /** One bid per imp whose stored request (placement) has a house bid; its creative comes from Nova. */
    private static Reply auction(JsonObject houseBids, Request r) {
        JsonObject request = r.json().getAsJsonObject();
        JsonArray bids = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("imp")) {
            JsonObject imp = element.getAsJsonObject();
            String placement = imp.getAsJsonObject("ext").getAsJsonObject("prebid")
                    .getAsJsonObject("storedrequest").get("id").getAsString();
            JsonObject house = houseAds ? houseBids.getAsJsonObject(placement) : null;
            if (house == null) {
                continue;
            }
            JsonObject nova = new JsonObject();
            nova.addProperty("ad_unit_id", house.get("ad_unit_id").getAsString());
            JsonObject targeting = new JsonObject();
            targeting.addProperty("hb_bidder", "msp_nova");
            JsonObject prebid = new JsonObject();
            prebid.addProperty("type", imp.has("native") && !imp.has("banner") ? "native" : house.get("type").getAsString());
            prebid.add("targeting", targeting);
            JsonObject ext = new JsonObject();
            ext.add("nova", nova);
            ext.add("prebid", prebid);
            JsonObject bid = new JsonObject();
            bid.addProperty("id", placement + "-" + request.get("id").getAsString());
            bid.addProperty("impid", imp.get("id").getAsString());
            bid.addProperty("price", house.get("price").getAsDouble());
            bid.addProperty("adm", "");
            bid.addProperty("crid", "house-" + placement);
            bid.add("ext", ext);
            bids.add(bid);
        }
        JsonArray seatBids = new JsonArray();
        if (bids.size() > 0) {
            JsonObject seat = new JsonObject();
            seat.addProperty("seat", "msp_nova");
            seat.add("bid", bids);
            seatBids.add(seat);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", request.get("id").getAsString());
        answer.add("seatbid", seatBids);
        return raw(answer);
    }

    private static String str(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    private static Reply raw(JsonObject json) {
        return new Reply(200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
