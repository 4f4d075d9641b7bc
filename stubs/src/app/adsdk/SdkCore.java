// Stand-in for the core of the maker's user-tag SDK, whose tag service can't be had: only the
// members app.adsdk.AdManager calls. With no server rules, the user's config is the params the
// app gave (country groups, campaign group, attribution data), republished on each change.
package app.adsdk;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean configured;

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
    }

    public synchronized void configure(ConfigEvent event) {
        configured = true;
        publish();
    }

    public synchronized void putParam(String key, String value) {
        params.put(key, value);
        publish();
    }

    public synchronized void storeParams(Map<String, String> map) {
        params.putAll(map);
        publish();
    }

    public void applyParams(Map<String, String> map) {
        storeParams(map);
    }

    public void applyConfig(Map<String, String> config) {
        storeParams(config);
    }

    private void publish() {
        if (configured) {
            ConfigManager.getInstance().publish(new UserTagConfig(new LinkedHashMap<>(params)));
        }
    }
}
