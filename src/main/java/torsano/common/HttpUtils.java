/*
 * Small HTTP helpers: readStream drains a stream into a UTF-8 string, and appendParams adds query
 * parameters to a URL.
 */
package torsano.common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {

    public static String readStream(InputStream is) {
        // The stream and reader are both closed when done; any read error is printed and yields an
        // empty string.
        try (InputStream in = is;
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder responseStrBuilder = new StringBuilder();
            String inputStr;
            while ((inputStr = reader.readLine()) != null) {
                // Every line gets a trailing newline, so "a\r\nb" reads back as "a\nb\n".
                responseStrBuilder.append(inputStr).append("\n");
            }
            return responseStrBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (url != null && params != null) {
            // The joiner is "?" when the URL has no query yet and "&" otherwise; a null url or
            // params returns url unchanged.
            if (!url.contains("?")) {
                url += "?";
            } else {
                url += "&";
            }

            StringBuilder b = new StringBuilder(url);

            for (String key : params.keySet()) {
                b.append(key).append("=").append(params.get(key)).append("&");
            }

            String finallyUrl = b.toString();
            // Drops the trailing "&" after the last pair, or the added joiner when params is
            // empty; e.g. "x" with {a=1} gives "x?a=1", and with no params stays "x".
            url = finallyUrl.substring(0, finallyUrl.length() - 1);
        }
        return url;
    }
}
