package push.dao;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The content ids of a push record, stored as a JSON array in the contents column. */
public class ContentsConverter {

    public static String fromContents(List<String> contents) {
        return contents == null ? null : new JSONArray(contents).toString();
    }

    public static List<String> toContents(String value) {
        if (value == null) {
            return null;
        }
        List<String> contents = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                contents.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contents;
    }
}
