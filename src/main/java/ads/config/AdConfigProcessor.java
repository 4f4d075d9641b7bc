/*
 * Turns ad config JSON and a user's AB tag data into an AdConfigResult, and reads and writes the
 * saved local config file. calculateResult is the core step. It asks the AB helper for an AB
 * result under one flow domain and maps each chosen strategy id to a strategy in the config
 * through buildStrategyResults. It returns null when the validator finds a strategy missing.
 * useAssetsConfig builds fallback tiers on top of it for the bundled config, and getVersionCode
 * lets subclasses choose between bundled and saved JSON.
 */
package ads.config;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.Strategy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ads.mixer.AdSdkConfig;

import adsdk.util.LogUtils;

import adsdk.config.AdConfigValidator;

import ads.util.FileUtil;

import adsdk.env.AppInfo;

public abstract class AdConfigProcessor implements AdConfigSource {
    public final String logTag = "ADSDK_ConfigProcessor";
    /**
     * Appended to the app's internal files directory by getLocalConfigFile, so saveLocalConfig and
     * readLocalConfig address the same file.
     */
    private final String assetConfigPath = "/learnings_ad_config/v5.4/ad_config.json";
    private final AdSdkConfig sdkContext;
    private final AbCenterHelper abHelper;

    public AdConfigProcessor(AdSdkConfig sdkContext, AbCenterHelper abCenterHelper) {
        this.sdkContext = sdkContext;
        abHelper = abCenterHelper;
    }

    /**
     * calculateFlowDomain drives the AB calculation, while flowDomain is only handed to
     * AdConfigResult.generate, so the two can differ: useAssetsConfig computes under a forced
     * normal domain but still reports the user's own domain.
     */
    protected AdConfigResult calculateResult(AdConfig adConfig, AbConfigV5 abConfig, AbUserTagData abUserTagData,
        Map<String, String> calculateFlowDomain,
        Map<String, String> flowDomain) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(logTag, "calculateFlowDomainData: " + calculateFlowDomain);
            LogUtils.debugLog(logTag, "tagFlowDomainData: " + flowDomain);
        }
        AbFinalData abResult = abHelper.calculateAbResult(abConfig, abUserTagData, calculateFlowDomain);
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(logTag, "abResult: " + abResult.toJson());
        }

        // 取出abResult里面的数据，能找到对应的策略，则放到map中，key placement,value strategy
        Map<String, AdConfigResult.StrategyResult> strategyMap = buildStrategyResults(abResult, adConfig);

        // A null return here is the signal that callers test before falling back to another config
        // or domain.
        if (AdConfigValidator.isStrategyMissing(adConfig, strategyMap)) {
            LogUtils.debugLog(logTag, "abResult is wrong, just return");
            return null;
        }

        return AdConfigResult.generate(adConfig, abResult, strategyMap, flowDomain);
    }

    /**
     * Takes the bundled config JSON text, not a path. It tries, in order, the config's own AB
     * params under the user's computed domain, then the same params under the normal domain, and
     * finally the validator-built default AB config under the normal domain.
     */
    protected AdConfigResult useAssetsConfig(AbUserTagData abUserTagData, String assetConfigJson) {
        LogUtils.debugLog(logTag, "use assets config");
        AdConfig adConfig = AdConfig.getFromJson(assetConfigJson);
        AbConfigV5 defaultAbConfig = AdConfigValidator.validateAndBuildAbConfig(adConfig);

        AbConfigV5 abConfig = adConfig.getAbTestParams();
        Map<String, String> remoteFlowDomain = abHelper.calculateFlowDomain(abConfig, abUserTagData);

        LogUtils.debugLog(logTag, "calculate assets config normal global abResult");
        Map<String, String> normalFlowDomain = new HashMap<>();
        normalFlowDomain.put("mo_flow_domain", "normal"); // 正常流量
        // The last-resort result is computed first, so a bundled config that fails even here
        // throws IllegalArgumentException at once, before any other tier is tried.
        AdConfigResult globalAbResult = calculateResult(adConfig, defaultAbConfig, abUserTagData, normalFlowDomain, remoteFlowDomain);
        if (globalAbResult == null) {
            LogUtils.debugLog(logTag, "assets config normal global abResult is wrong, just return");
            throw new IllegalArgumentException("assets config normal global abResult is wrong");
        }

        // 计算 assets abResult
        LogUtils.debugLog(logTag, "calculate assets config abResult");
        AdConfigResult abResult = calculateSingleFlowResult(adConfig, abConfig, abUserTagData, remoteFlowDomain);
        if (abResult != null) {
            LogUtils.debugLog(logTag, "assets config abResult is right, use abResult");
            return abResult;
        }

        // 计算 assets normal abResult，正常流量
        LogUtils.debugLog(logTag, "assets config abResult is wrong, calculate assets normal config abResult");
        AdConfigResult normalFlowAbResult = calculateResult(adConfig, abConfig, abUserTagData, normalFlowDomain, remoteFlowDomain);
        if (normalFlowAbResult != null) {
            LogUtils.debugLog(logTag, "assets config normal abResult is right, use abResult");
            return normalFlowAbResult;
        }

        LogUtils.debugLog(logTag, "assets config normal abResult is wrong, use normal global abResult");
        return globalAbResult;
    }

    /**
     * Returns the content of an asset file, not its name. The file is the SDK's default file name,
     * or the region from AppInfo when a token is present, and callers treat an empty result as an
     * error.
     */
    protected String resolveDefaultConfig() {
        String defaultFileName = sdkContext.getDefaultConfigFileName();
        String fileName = defaultFileName;
        if (AppInfo.getInstance().hasToken()) {
            fileName = AppInfo.getInstance().getRegion();
        }
        return FileUtil.readAsset(sdkContext.getContext(), fileName);
    }

    /**
     * Maps each AB data key to a StrategyResult that copies the id, plan and plan id of the
     * matching strategy in adConfig. Returns null when the AB result has no data, and ids with no
     * matching strategy are skipped, so the map can hold fewer entries than the data.
     */
    protected Map<String, AdConfigResult.StrategyResult> buildStrategyResults(AbFinalData abResult, AdConfig adConfig) {
        Map<String, Object> data = abResult.getData();
        if (data == null || data.isEmpty()) {
            return null;
        }
        Map<String, AdConfigResult.StrategyResult> strategyResults = new HashMap<>();

        for (String key : data.keySet()) {
            String strategyId = (String) data.get(key);
            Strategy strategy = adConfig.getStrategyById(strategyId);
            if (strategy == null) {
                continue;
            }
            AdConfigResult.StrategyResult strategyResult = new AdConfigResult.StrategyResult();
            strategyResult.setStrategyId(strategyId);
            strategyResult.setPlan(strategy.getPlan());
            strategyResult.setPlanId(strategy.getPlanId());
            strategyResults.put(key, strategyResult);
        }
        return strategyResults;
    }

    /**
     * Reads the top-level versionCode. A missing key, a non-numeric value or unparsable JSON all
     * yield 0, so an unversioned config never counts as newer than one with a positive version.
     */
    protected long getVersionCode(String configJson) {
        long localVersion = 0L;
        try {
            JSONObject localJSONObject = new JSONObject(configJson);
            localVersion = localJSONObject.optLong("versionCode");
        } catch (Throwable e) {
        }
        return localVersion;
    }

    public AbCenterHelper getAbCenterHelper() {
        return abHelper;
    }

    protected AdConfigResult calculateSingleFlowResult(AdConfig adConfig, AbConfigV5 abConfig, AbUserTagData abUserTagData,
        Map<String, String> flowDomain) {
        // One domain map serves as both the calculation domain and the reported domain.
        return calculateResult(adConfig, abConfig, abUserTagData, flowDomain, flowDomain);
    }

    public AdSdkConfig getSdkContext() {
        return sdkContext;
    }

    protected String readLocalConfig() {
        return FileUtil.readFile(getLocalConfigFile());
    }

    public File getLocalConfigFile() {
        return new File(sdkContext.getContext().getFilesDir().toString() + assetConfigPath);
    }

    protected void saveLocalConfig(String configJson) {
        FileUtil.writeFile(getLocalConfigFile(), configJson);
    }

}
