/*
 * Wraps one shared Gson instance for JSON conversion and parses JSON arrays of strings. Gson
 * instances are thread-safe, so the static field can be used from any thread.
 */
package app.util2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

    private static Gson gson = new Gson();

    /**
     * Returns null for empty input, parse failure or an empty array, never an empty list, so
     * callers need only a null check.
     */
    public static List<String> parseStringList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> list = gson.fromJson(json, type);
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list;
        } catch (Throwable e) {
        }
        return null;
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
