package contentserver;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import contentserver.ContentServer.Reply;

/**
 * Stand-in for the scene files of the collections (a sub topic's main_color_file): the zip the
 * app's CollectZipDownload fetches and unpacks into its topic folder. It holds "light.zip", the
 * scene theme package (data/scene_skin.apk, built from data/scene_skin) that SkinManager loads
 * for the scene picture, its button and main colour. Registered before Paints in
 * ContentServer.start(), so its path wins over the plain /files/{dir}/{name} route.
 */
final class Scenes {
    private Scenes() {
    }

    static void register(ContentServer server) {
        server.route("GET", "/files/scene/{id}.zip", r -> zip(server, r.params.get("id")));
    }

    private static Object zip(ContentServer server, String id) throws IOException {
        if (!hasSubTopic(server, id)) {
            return Reply.error(404, "no sub topic " + id);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("light.zip"));
            zip.write(Files.readAllBytes(ContentServer.dataFile("scene_skin.apk").toPath()));
            zip.closeEntry();
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    private static boolean hasSubTopic(ContentServer server, String id) {
        for (JsonElement t : server.array("topics")) {
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("sub_topics")) {
                if (id.equals(s.getAsJsonObject().get("id").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
