/*
 * Holds a fetched remote config as two lists: flag entries, each with one string value, and config
 * entries, each with a list of strings. Each entry can turn itself into JSON text, and a matching
 * static method reads the value part back out of that text. Writing an entry turns any
 * JSONException into IllegalStateException. The parse methods return null for text that is not a
 * JSON object.
 */
package remoteconfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A fetched remote config: flag entries (one string each) and config entries (a string list each).
 * An entry is stored as its JSON text ({"key":..,"value":..} or {"key":..,"values":[..]}).
 */
public class RemoteConfig {
    private final RemoteConfigBody body;

    public RemoteConfig(RemoteConfigBody body) {
        this.body = body;
    }

    public RemoteConfigBody getBody() {
        return body;
    }

    public static class RemoteConfigBody {
        private final List<FlagEntry> flagEntries;
        private final List<ConfigEntry> configEntries;

        public RemoteConfigBody(List<FlagEntry> flagEntries, List<ConfigEntry> configEntries) {
            this.flagEntries = flagEntries;
            this.configEntries = configEntries;
        }

        public List<FlagEntry> getFlagEntries() {
            return flagEntries;
        }

        public List<ConfigEntry> getConfigEntries() {
            return configEntries;
        }

        /**
         * One flag: a key with a single string value.
         */
        public static class FlagEntry {
            private final String key;
            private final String value;

            public FlagEntry(String key, String value) {
                this.key = key;
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public String toStoredString() {
                try {
                    // org.json's put drops a key whose value is null, so a FlagEntry with a null
                    // value is stored as {"key":...} alone, and parseStoredValue then gives null
                    // for it.
                    return new JSONObject().put("key", key).put("value", value).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            /** The flag value of a stored entry; null when the text is no stored entry. */
            public static String parseStoredValue(String stored) {
                try {
                    // A missing "value" gives the null fallback. Given {"key":"a","value":"on"},
                    // this returns "on"; a number value comes back in its string form.
                    return new JSONObject(stored).optString("value", null);
                } catch (JSONException e) {
                    return null;
                }
            }
        }

        /**
         * One config entry: a key with a list of string values.
         */
        public static class ConfigEntry {
            private final String key;
            private final List<String> values;

            public ConfigEntry(String key, List<String> values) {
                this.key = key;
                this.values = values;
            }

            public String getKey() {
                return key;
            }

            public List<String> getValues() {
                return values;
            }

            public String toStoredString() {
                try {
                    // With key "tabs" and values ["a","b"], the stored text is
                    // {"key":"tabs","values":["a","b"]}.
                    return new JSONObject().put("key", key).put("values", new JSONArray(values)).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            /** The JSON array text of a stored entry's values; null when the text is no stored entry. */
            public static String parseStoredValue(String stored) {
                try {
                    // optJSONArray gives null when "values" is missing or is not an array, so a
                    // flag entry's text such as {"key":"k","value":"v"} yields null here.
                    JSONArray array = new JSONObject(stored).optJSONArray("values");
                    // The array is written out again, so the stored spacing is not kept: ["a",
                    // "b"] comes back as ["a","b"].
                    return array == null ? null : array.toString();
                } catch (JSONException e) {
                    return null;
                }
            }
        }
    }
}
