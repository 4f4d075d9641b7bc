/*
 * Encodes text as UTF-8 and gzips it in memory, returning the whole gzip stream.
 */
package tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public class StringCompressor {
    /**
     * The UTF-8 text, gzipped.
     */
    public static byte[] compress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This is read only after try-with-resources has closed the gzip stream, which writes its
        // last block and trailer into out.
        return out.toByteArray();
    }
}
