package contentserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import contentserver.ContentServer.Reply;

/**
 * Stand-in for the LUID server (luid-server.example), which can't be had: POST /luid gives each
 * request a new user id in the server's answer {"code":0,"msg":"ok","data":{"luid":...}} (the
 * request's device data is sealed with the vendor's key and stays unread); an empty request is
 * refused with code 1. The app keeps the id it gets. The app is pointed at it with the system
 * property luid.server. Register it with Luids.register(server) in ContentServer.start().
 */
public final class Luids {
    private Luids() {
    }

    public static void register(ContentServer server) {
        server.route("POST", "/luid", r -> {
            JsonObject answer = new JsonObject();
            if (r.body.isEmpty()) {
                answer.addProperty("code", 1);
                answer.addProperty("msg", "empty request");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("luid", UUID.randomUUID().toString().replace("-", ""));
                answer.addProperty("code", 0);
                answer.addProperty("msg", "ok");
                answer.add("data", data);
            }
            return new Reply(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
