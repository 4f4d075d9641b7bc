/*
 * Hands out stores that each wrap one private SharedPreferences file named "config_store_" plus
 * the store's name. Each getter builds a new Storage on every call, so two calls for the same
 * store give separate objects over the same file. Writes use apply, which updates the in-memory
 * values at once and writes to disk in the background.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The config stores, one preferences file each ("config_store_" and the store's name).
 */
public class StorageProvider {
    private static final StorageProvider INSTANCE = new StorageProvider();

    public static StorageProvider getInstance() {
        return INSTANCE;
    }

    public Storage getDefaultStore(Context context) {
        return new Storage(context, "default");
    }

    public Storage getBackupStore(Context context) {
        return new Storage(context, "backup");
    }

    public Storage getSecureStore(Context context) {
        return new Storage(context, "secure");
    }

    public Storage getCacheStore(Context context) {
        return new Storage(context, "cache");
    }

    public Storage getFileStore(Context context) {
        return new Storage(context, "file");
    }

    public Storage getPrefsStore(Context context) {
        return new Storage(context, "prefs");
    }

    public Storage getDatabaseStore(Context context) {
        return new Storage(context, "database");
    }

    public Storage getTempStore(Context context) {
        return new Storage(context, "temp");
    }

    public static class Storage {
        private final SharedPreferences prefs;

        /**
         * For example, "backup" opens the file config_store_backup.
         */
        Storage(Context context, String name) {
            prefs = context.getSharedPreferences("config_store_" + name, Context.MODE_PRIVATE);
        }

        public Map<String, ?> getAll() {
            return prefs.getAll();
        }

        /**
         * Only string values are written here, but getAll returns whatever types the file already
         * holds.
         */
        public void put(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        public void remove(String key) {
            prefs.edit().remove(key).apply();
        }

        public void clear() {
            prefs.edit().clear().apply();
        }
    }
}
