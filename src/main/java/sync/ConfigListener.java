package sync;

import java.util.Map;

import app.adsdk.ConfigEvent;
import remoteconfig.RemoteConfig;
import usertag.AdInfo;

/**
 * What a config store hears: a sync on start, bulk, remote and local updates, a single value put,
 * a fetched remote config, and the start and stop of an ad.
 */
public interface ConfigListener {
    void onSync(ConfigEvent event);

    void onBulkUpdate(Map<String, String> configMap);

    void onRemoteUpdate(Map<String, String> configMap);

    void onLocalUpdate(Map<String, String> configMap);

    void onValuePut(String key, String value);

    void onRemoteConfig(RemoteConfig remoteConfig);

    void onStart(AdInfo adInfo);

    void onStop(AdInfo adInfo);
}
