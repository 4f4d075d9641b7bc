/*
 * Keeps a running lifetime revenue total in private SharedPreferences, fed by ad impression
 * callbacks. The singleton's init must run before any revenue counts, and addRevenue and
 * requestLtv share the stored total under the instance lock.
 */
package ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.core.AdCallbackRegistry;
import event.EventCenter;

/**
 * The revenue (GRT) tracker behind AdSdk: the user's LTV is the revenue of the ad impressions the
 * ad SDK reports (each impression earns its value per mille), kept across starts.
 */
public class GrtSdk {
    public interface LtvCallback {
        void onLtv(double ltv);
    }

    private static final GrtSdk INSTANCE = new GrtSdk();

    private final List<EventCenter.Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> params = new HashMap<>();
    private SharedPreferences prefs;

    public static GrtSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ConfigContext context) {
        // A second init returns here, so the impression callback is registered only once and
        // revenue is not counted twice.
        if (prefs != null) {
            return;
        }
        prefs = context.getContext().getSharedPreferences("grt_sdk", Context.MODE_PRIVATE);
        // Each impression value is per mille, so it is divided by 1000: a value of 2.5 adds
        // 0.0025.
        AdCallbackRegistry.getInstance().addImpressionCallback(data -> addRevenue(data.getValue() / 1000));
    }

    private synchronized void addRevenue(double revenue) {
        if (prefs != null) {
            prefs.edit().putFloat("ltv", (float) (prefs.getFloat("ltv", 0f) + revenue)).apply();
        }
    }

    public synchronized void requestLtv(LtvCallback callback) {
        // Calls back at once on the caller's thread, and reports 0 before init.
        callback.onLtv(prefs == null ? 0 : prefs.getFloat("ltv", 0f));
    }

    public void addListener(EventCenter.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConfigContext context) {
        listeners.clear();
    }

    public void bindActivity(Activity activity) {
    }

    public synchronized void setParams(Map<String, String> params) {
        this.params.putAll(params);
    }

    public synchronized void setAfData(Map<String, String> afData) {
        // Shares one map with setParams, so a key set by both keeps the value from the later call.
        params.putAll(afData);
    }
}
