/*
 * Process-wide helper that reads and writes single boolean, long and string values in named
 * private SharedPreferences files, caching each file's handle by name. Every accessor does nothing
 * or returns the caller's default when the context is null, and writes are queued with apply
 * rather than committed synchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefsUtil {

    //name to SharedPreferences
    Map<String,SharedPreferences> prefsCache =new HashMap<>();

    /**
     * Synchronized so concurrent callers share one cached handle per name; a null or empty name
     * throws IllegalArgumentException. The first context given for a name opens the file.
     */
    private synchronized SharedPreferences getPrefs(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Empty name for SharedPreferences");
        }
        if (prefsCache.containsKey(name)) {
            return prefsCache.get(name);
        }

        // MODE_PRIVATE limits the file to the calling app.
        SharedPreferences prefs = context.getSharedPreferences(name,Context.MODE_PRIVATE);
        prefsCache.put(name,prefs);

        return prefs;
    }

    public void putBoolean2(Context context, String name, String key, boolean value) {

        if (context == null) {
            return;
        }
        SharedPreferences prefs = getPrefs(context,name);

        // apply updates memory now and disk in the background, so a failed disk write is not
        // reported to the caller.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong3(Context context, String name, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = getPrefs(context,name);

        prefs.edit().putLong(key, value).apply();
    }

    public void putString3(Context context, String name, String key,  String value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = getPrefs(context,name);

        prefs.edit().putString(key, value).apply();
    }

    private SharedPrefsUtil() {
    }

    /**
     * The holder class is initialised on first call, giving one lazily created instance without
     * explicit locking.
     */
    public static SharedPrefsUtil getInstance() {
        return SharedPrefsUtil.SingletonHolder.instance;
    }

    public boolean getBoolean2(Context context, String name, String key, boolean defaultValue) {

        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = getPrefs(context,name);

        return prefs.getBoolean(key, defaultValue);
    }


    public long getLong2(Context context, String name, String key, long defaultValue) {

        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = getPrefs(context,name);

        return prefs.getLong(key, defaultValue);
    }

    public String getString2(Context context, String name, String key, String defaultValue) {

        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = getPrefs(context,name);

        return prefs.getString(key, defaultValue);
    }

    private static class SingletonHolder {
        private static final SharedPrefsUtil instance = new SharedPrefsUtil();
    }
}
