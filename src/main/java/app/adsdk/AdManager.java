/*
 * Process-wide singleton that starts the SDK core once and moves parameter and callback work onto
 * a thread pool. init turns debug logging on or off from the event, initializes SdkCore with the
 * application, then configures it, and sets the flag only after both return. The parameter, map
 * and callback methods drop null or empty input and hand the rest to background tasks. Those calls
 * therefore return before the values reach SdkCore or ConfigManager.
 */
package app.adsdk;

import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

import app.util2.DebugLog;
import app.util2.ThreadPool;

public class AdManager {

    private AdManager() {}

    /**
     * The holder class loads on the first getInstance call, and the JVM's class initialization
     * rules make that single creation thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * volatile so every thread reads the latest value written by init.
     */
    private volatile boolean initialized = false;


    public void init(ConfigEvent event) {
        // A repeat call after a finished init returns at once; if SdkCore throws, the flag stays
        // false and a later call tries again.
        if (initialized) {
            return;
        }
        DebugLog.setEnabled(event.isDebug());
        // Using the application context keeps the core from holding an activity; the cast requires
        // that context to be an Application.
        Application application = (Application) event.getContext().getApplicationContext();
        SdkCore.getInstance().initialize(application);
        SdkCore.getInstance().configure(event);
        initialized = true;
    }

    public void putParam(String key, String value) {
        // TextUtils.isEmpty treats null and an empty string alike, so a pair with either one
        // missing is silently dropped.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        ThreadPool.execute(() -> storeParam(key, value));
    }

    public void queueCallback(ConfigCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPool.execute(() -> registerCallback(callback));
    }

    public UserTagConfig getConfig() {
        return ConfigManager.getInstance().getConfig();
    }


    public void setParamMap(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        // The task captures the caller's map itself, so changes made to it after this call may be
        // seen when the task runs.
        ThreadPool.execute(() -> storeParams(map));
    }


    //内部方法

    private static void storeParam(String key, String value) {
        SdkCore.getInstance().putParam(key, value);
    }

    private static void registerCallback(ConfigCallback callback) {
        ConfigManager.getInstance().registerCallback(callback);
    }

    private static void storeParams(Map<String, String> params) {
        SdkCore.getInstance().storeParams(params);
    }

    private static void applyParams(Map<String, String> params) {
        SdkCore.getInstance().applyParams(params);
    }

    private static void applyConfig(Map<String, String> config) {
        SdkCore.getInstance().applyConfig(config);
    }

    /**
     * Unlike setParamMap, queueParams and queueConfig make no null or empty check; the map reaches
     * SdkCore as given.
     */
    public void queueParams(Map<String, String> params) {
        ThreadPool.execute(() -> applyParams(params));
    }

    public void queueConfig(Map<String, String> config) {
        ThreadPool.execute(() -> applyConfig(config));
    }


}
