package contentserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import contentserver.ContentServer.Reply;

/**
 * Stand-in for the A/B test service (api.abservice.example), which can't be had: it answers a
 * product's experiment configuration (layers, experiments and their groups, strategies) from the
 * data it ships (stubs/server/data/abtest.json, by production id); the app's A/B center then
 * places the user in a group itself. The app is pointed at it with the system property
 * abservice.server. Register it with AbService.register(server) in ContentServer.start().
 */
public final class AbService {
    private AbService() {
    }

    public static void register(ContentServer server) throws Exception {
        JsonObject products = JsonParser.parseString(new String(Files.readAllBytes(
                ContentServer.dataFile("abtest.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server.route("GET", "/pm/abtest/v6/production/{id}/params", r -> {
            JsonObject config = products.getAsJsonObject(r.params.get("id"));
            return config == null ? Reply.error(404, "no production " + r.params.get("id")) : config;
        });
    }
}
