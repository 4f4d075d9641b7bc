package ads.core;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.data.AdDataRepository;
import ads.data.AdUnit;
import ads.mixer.AdFilledData;

/**
 * App-side observers of the ad SDK: fill callbacks hear of each loaded ad, impression callbacks
 * of each ad that counted (its value, e.g. for revenue tracking). Each gets the ad as AdFilledData.
 */
public class AdCallbackRegistry {
    public interface ConfigCallback {
        void onAd(AdFilledData data);
    }

    private static final AdCallbackRegistry INSTANCE = new AdCallbackRegistry();

    private final List<ConfigCallback> fillCallbacks = new CopyOnWriteArrayList<>();
    private final List<ConfigCallback> impressionCallbacks = new CopyOnWriteArrayList<>();

    public static AdCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void addFillCallback(ConfigCallback callback) {
        fillCallbacks.add(callback);
    }

    public void addImpressionCallback(ConfigCallback callback) {
        impressionCallbacks.add(callback);
    }

    public void onAdLoaded(String adUnitId) {
        notify(fillCallbacks, adUnitId);
    }

    public void onAdCompleted(String adUnitId, Bundle value) {
        notify(impressionCallbacks, adUnitId);
    }

    private static void notify(List<ConfigCallback> callbacks, String adUnitId) {
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (unit == null) {
            return;
        }
        AdFilledData data = AdFilledData.parse(unit.getJson());
        for (ConfigCallback callback : callbacks) {
            callback.onAd(data);
        }
    }
}
