package adcache;

import android.util.Pair;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import ads.config.AlgorithmConfigProcessor;
import ads.data.AdDataRepository;
import ads.data.AdUnit;
import ads.mixer.AdSdkConfig;
import adsdk.util.LogUtils;
import adsdk.util.ModeSwitch;

/**
 * Algorithm mode: users whose flow domain is "algorithm" get their placements from the algorithm
 * service, which also caps how many ads of a type may show (FrequencyLimiter). The fills, shows
 * and completions recorded here feed AdCacheManager, whose events go with the next request.
 */
public class AdAlgorithmConfig {
    private static final AdAlgorithmConfig INSTANCE = new AdAlgorithmConfig();

    private AdAlgorithmConfig() {
    }

    public static AdAlgorithmConfig getInstance() {
        return INSTANCE;
    }

    public void setAlgorithmConfig(boolean algorithm) {
        ModeSwitch.setMode(algorithm ? "algorithm" : "");
    }

    /**
     * For an algorithm-flow user, the algorithm config's result and its version; otherwise, or
     * on any failure, (0, null) so the caller falls back to the local config.
     */
    public Pair<Integer, AdConfigResult> loadCachedConfig(AdSdkConfig request, AbCenterHelper helper, AbUserTagData tagData) {
        try {
            AlgorithmConfigProcessor processor = new AlgorithmConfigProcessor(request, helper);
            if (processor.isAlgorithmFlow(tagData)) {
                AdConfigResult result = processor.getAdConfigResult(tagData);
                return new Pair<>((int) result.getVersionCode(), result);
            }
        } catch (Throwable t) {
            LogUtils.debugLog("ADSDK_AlgorithmConfig", "algorithm config failed: " + t);
        }
        return new Pair<>(0, null);
    }

    /** Outside algorithm mode every ad may show; in it the type's shield count decides. */
    public boolean isAllowed(String adUnitId) {
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (!ModeSwitch.isAlgorithm() || unit == null) {
            return true;
        }
        return FrequencyLimiter.getInstance().checkShowLimit(unit.getAdType().getValue());
    }

    public void recordLoad(String adUnitId) {
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (unit != null) {
            AdCacheManager.getInstance().recordFilled(unit);
        }
    }

    public void recordDisplay(String adUnitId) {
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (unit != null) {
            AdCacheManager.getInstance().recordShown(unit);
        }
    }

    /** A completed (clicked-through or watched) ad marks the last shown record of its type. */
    public void recordCompletion(String adUnitId) {
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (unit != null) {
            AdCacheManager.getInstance().markClicked(unit);
        }
    }
}
