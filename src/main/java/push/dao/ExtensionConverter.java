/*
 * Turns a string map into JSON object text and back again for storage. A null map and a null
 * column map to each other.
 */
package push.dao;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The extras of a push record, stored as a JSON object in the extension column. */
public class ExtensionConverter {

    public static String fromExtension(Map<String, String> extension) {
        return extension == null ? null : new JSONObject(extension).toString();
    }

    public static Map<String, String> toExtension(String value) {
        if (value == null) {
            return null;
        }
        Map<String, String> extension = new HashMap<>();
        try {
            JSONObject json = new JSONObject(value);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns a value that is not a string into text, so a number 3 comes back
                // as "3".
                extension.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            // Text that does not parse gives an empty map, not null, so the caller cannot tell it
            // apart from "{}".
            e.printStackTrace();
        }
        return extension;
    }
}
