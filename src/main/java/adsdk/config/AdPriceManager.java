/*
 * Keeps a map from ad unit id to AdPrice and uses it to set eCPM on ad units. requestPrices puts
 * every ad unit id from AdDataRepository into a JSON array. It then fetches prices with
 * AdPriceLoader on a worker thread and replaces the map on the main thread. applyPriceToUnits
 * later copies matching prices onto a list of units. setSdkConfig supplies the config the loader
 * is built with, so it has to run before requestPrices.
 */
package adsdk.config;

import android.text.TextUtils;

import com.drarania.abcenter.util.CheckUtil;
import com.minovex.adsdk.core.config.model.AdPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import ads.data.AdDataRepository;
import ads.data.AdUnit;
import ads.mixer.AdSdkConfig;

import adsdk.util.LogUtils;
import adsdk.util.ModeSwitch;
import adsdk.util.ThreadUtils;

import app.adloader.AdPriceLoader;

public class AdPriceManager {

    private final String TAG = "ADSDK_AdPriceManager";
    /**
     * Replaced as a whole on each successful fetch and empty until the first one, so
     * applyPriceToUnits changes nothing before then.
     */
    private final Map<String, AdPrice> priceMap = new HashMap<>();
    private AdSdkConfig sdkConfig;

    private AdPriceManager() {
    }

    private static class InstanceHolder {
        private static final AdPriceManager INSTANCE = new AdPriceManager();
    }

    public static AdPriceManager getInstance() {
        return AdPriceManager.InstanceHolder.INSTANCE;
    }

    public interface AdPriceCallback {
        void onFailure(Throwable t);
    }

    public void setSdkConfig(AdSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * Returns without a callback in algorithm mode or when there are no ad units. Success also
     * produces no callback; only a failure does.
     */
    public void requestPrices(AdPriceCallback callback) {
        if (ModeSwitch.isAlgorithm()) {
            LogUtils.debugLog(TAG, "isAlgorithmThm, not request priceAPI");
            return;
        }
        String waterfallUnits = buildWaterfallUnitsJson();
        if (TextUtils.isEmpty(waterfallUnits)) {
            LogUtils.debugLog(TAG, "no waterfallAdUnit\uff0cnot request priceAPI");
            return;
        }
        ThreadUtils.runOnWorkerThread(() -> {
            try {
                AdPriceLoader loader = new AdPriceLoader(sdkConfig);
                Map<String, AdPrice> result = loader.fetchPrices(waterfallUnits);
                // The fetch runs on the worker thread, but the map swap is posted to the main
                // thread.
                ThreadUtils.runOnMainThread(() -> applyPrices(result));
            } catch (Throwable t) {
                LogUtils.debugLog(TAG, "getRemoteAdPrice fail: " + t);
                if (callback != null) {
                    callback.onFailure(t);
                }
            }
        });
    }

    private void applyPrices(Map<String, AdPrice> result) {
        // Clearing before putAll means ids absent from the new result lose their old price.
        priceMap.clear();
        priceMap.putAll(result);
        LogUtils.debugLog(TAG, "getRemoteAdPrice success: " + priceMap);
    }

    public void applyPriceToUnits(List<AdUnit> adUnitList) {
        if (CheckUtil.isListNullOrEmpty(adUnitList)) {
            LogUtils.debugLog(TAG, "adUnitList is null or empty, just return");
            return;
        }
        if (CheckUtil.isMapNullOrEmpty(priceMap)) {
            LogUtils.debugLog(TAG, "adPriceDataMap is null or empty, just return");
            return;
        }

        // Units whose id has no price entry keep their current eCPM.
        for (AdUnit adUnit : adUnitList) {
            AdPrice adPrice = priceMap.get(adUnit.getAdUnitId());
            if (adPrice != null) {
                adUnit.setEcpm(adPrice.getEcpm());
            }
        }
    }

    /**
     * Units u1 and u2 give ["u1","u2"], in repository order with duplicates kept. Returns null
     * when there are no units, which requestPrices treats as nothing to fetch.
     */
    private String buildWaterfallUnitsJson() {
        List<AdUnit> allAdUnits = AdDataRepository.getInstance().getAllAdUnits();
        if (CheckUtil.isListNullOrEmpty(allAdUnits)) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < allAdUnits.size(); i++) {
            array.put(allAdUnits.get(i).getAdUnitId());
        }
        return array.toString();
    }
}
