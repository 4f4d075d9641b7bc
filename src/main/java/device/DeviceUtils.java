package device;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.analytics.AnalyticsEvent;
import cache.EventCache;
import core.SdkConfig;
import tracker.TrackerConfig;

/**
 * The app's tracker: ids of this install, events, and the event, user and public properties
 * recorded with them. Events and properties given before init are kept until it runs.
 */
public class DeviceUtils {
    private static final String PREFS = "learnings_analyze";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_USER_ID = "user_id_cache";

    public static void init(TrackerConfig config) {
        SdkConfig.getInstance().init(config);
        EventCache.getInstance().init(config.getApp());
        String userId = getPrefs(config.getApp()).getString(KEY_USER_ID, null);
        if (userId != null) {
            EventCache.getInstance().setDynamicProperty("luid", userId);
        }
    }

    /**
     * Records the event with its parameters (and amount, when set) and marks it sent.
     */
    public static void report(AnalyticsEvent event) {
        if (event == null) {
            return;
        }
        JSONObject params = toJson(event.getParams());
        if (event.getAmount() != null) {
            put(params, "amount", event.getAmount());
        }
        EventCache.getInstance().addEvent(event.getEventName(), params);
        event.setSent(true);
    }

    /**
     * Session events go the same way as any other event.
     */
    public static void track(AnalyticsEvent event) {
        report(event);
    }

    /**
     * A tapped local notification: its extras are recorded as a notification_open event.
     */
    public static void handleNotificationIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        EventCache.getInstance().addEvent("notification_open", toJson(intent.getExtras()));
    }

    public static void setEventProperty(String key, String value) {
        EventCache.getInstance().setEventProperty(key, value);
    }

    public static void putString(String key, String value) {
        EventCache.getInstance().setUserProperty(key, value);
    }

    /**
     * Keeps the user id and sends it with every commit from now on.
     */
    public static void setUserIdCache(String userId) {
        Context context = SdkConfig.getInstance().getContext();
        if (context != null) {
            getPrefs(context).edit().putString(KEY_USER_ID, userId).apply();
        }
        EventCache.getInstance().setDynamicProperty("luid", userId);
    }

    /**
     * A random id made on first use and kept for the install.
     */
    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * The system's id of this device for the app, or the install's uuid when it has none.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getUuid(context) : androidId;
    }

    /**
     * The id the tracker knows the user by: the user id once set, else the install's uuid. Empty
     * before init.
     */
    public static String getLearningsId() {
        Context context = SdkConfig.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String userId = getPrefs(context).getString(KEY_USER_ID, null);
        return userId != null ? userId : getUuid(context);
    }

    public static Map<String, String> deviceInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("device_model", Build.MODEL);
        info.put("device_brand", Build.BRAND);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        return info;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                put(json, key, JSONObject.wrap(bundle.get(key)));
            }
        }
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
