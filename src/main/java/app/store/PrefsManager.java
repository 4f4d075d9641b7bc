/*
 * Caches one Prefs wrapper per preferences file name in a concurrent map, so repeated lookups
 * reuse the same SharedPreferences. getDefaultPrefs uses the fixed file name "grt_sdk_sp_file".
 * Prefs passes reads straight to SharedPreferences and turns each put into a one-key edit.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 轻量 SharedPreferences 封装，按文件名缓存实例。
 */
public class PrefsManager {
    private static class SingletonHolder {
        private static final PrefsManager instance = new PrefsManager();
    }

    private final Map<String, Prefs> instances;
    private final String name;

    private PrefsManager() {
        name = "grt_sdk_sp_file";
        instances = new ConcurrentHashMap<>();
    }

    public static PrefsManager getInstance() {
        return SingletonHolder.instance;
    }

    public Prefs getDefaultPrefs(Context context) {
        return getPrefs(context, "grt_sdk_sp_file");
    }

    public Prefs getPrefs(Context context, String name) {
        // The Context is used only the first time a name is seen; later calls return the cached
        // wrapper whatever context they pass. A null name makes ConcurrentHashMap throw
        // NullPointerException.
        if (!instances.containsKey(name)) {
            instances.put(name, new Prefs(context, name));
        }

        return instances.get(name);
    }

    /**
     * Only the cached wrapper is forgotten; values already stored in the file stay. The next
     * getPrefs for this name builds a new wrapper.
     */
    public void removePrefs(String name) {
        instances.remove(name);
    }

    public static class Prefs {
        private final SharedPreferences prefs;

        private Prefs(Context context, String name) {
            // MODE_PRIVATE limits access to the file to this app.
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public SharedPreferences.Editor edit() {
            return prefs.edit();
        }

        public String getString(String key, String defaultVal) {
            return prefs.getString(key, defaultVal);
        }

        public long getLong(String key, long defaultVal) {
            return prefs.getLong(key, defaultVal);
        }

        public void putString(String key, String value) {
            // apply() updates the in-memory values at once and writes to disk in the background
            // without reporting failure. Use edit() directly to change several keys in one write.
            edit().putString(key, value).apply();
        }

        public void putLong(String key, long value) {
            edit().putLong(key, value).apply();
        }
    }
}
