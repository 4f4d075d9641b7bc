package tools;

import android.util.Base64;

public class BodyEncoder {
    /**
     * Base64 without line breaks, so the body is plain text.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
