/*
 * Decides whether a user is algorithm traffic and, if so, builds an AdConfigResult from an
 * algorithm config that is fetched remotely or read from an asset. isAlgorithmFlow must run first:
 * it picks the bundled or saved AdConfig and stores it and the user's flow domains in the config
 * and flowDomains fields. getAdConfigResult and updateAdConfigResult then pass those fields to
 * buildAlgorithmResult, and the two differ only in the loader's delay argument and the requested
 * config type. Each placement of the algorithm config becomes one strategy entry, with no AB
 * calculation.
 */
package ads.config;

import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.AlgorithmAdConfig;
import com.minovex.adsdk.core.config.model.AlgorithmPlacement;
import com.minovex.adsdk.core.config.model.Plan;

import java.util.HashMap;
import java.util.Map;

import ads.mixer.AdSdkConfig;

import adsdk.util.LogUtils;

import adsdk.config.AdConfigValidator;

import ads.util.ClientInfo;

import ads.util.FileUtil;

import adsdk.env.AppInfo;

import app.adloader.AlgorithmConfigLoader;

public class AlgorithmConfigProcessor extends AdConfigProcessor {
    /**
     * Set by isAlgorithmFlow and read by both result methods, so it is null until that call.
     */
    private AdConfig config;
    private Map<String, String> flowDomains;

    public AlgorithmConfigProcessor(AdSdkConfig sdkContext, AbCenterHelper aBHelper) {
        super(sdkContext, aBHelper);
    }

    /**
     * The bundled JSON wins only when its versionCode is strictly greater than the saved one's:
     * bundled 8 beats saved 7, while equal versions keep the saved file. Unlike the local
     * processor, no AB result is checked before the choice is accepted.
     */
    private AdConfig pickConfig() {
        String toDefaultConfigPath = resolveDefaultConfig();

        if (TextUtils.isEmpty(toDefaultConfigPath)) {
            throw new IllegalArgumentException("defaultConfigFile is null or empty");
        }
        String localConfigJson = readLocalConfig();

        if (TextUtils.isEmpty(localConfigJson)) {
            return AdConfig.getFromJson(toDefaultConfigPath);
        } else {
            long assetsVersionCode = getVersionCode(toDefaultConfigPath);
            long localVersionCode = getVersionCode(localConfigJson);
            if (assetsVersionCode > localVersionCode) {
                return AdConfig.getFromJson(toDefaultConfigPath);
            }
            return AdConfig.getFromJson(localConfigJson);
        }
    }

    @Override
    public AdConfigResult getAdConfigResult(AbUserTagData abUserTagData) throws Throwable {
        String algorithmAdConfig;
        // With a luid present, the algorithm config is read from an asset named by the token
        // instead of being requested from the remote loader.
        if (AppInfo.getInstance().hasLuid()) {
            LogUtils.debugLog(logTag, "getAdConfigResult use assets testAlgorithmAdConfig");
            algorithmAdConfig = FileUtil.readAsset(getSdkContext().getContext(), AppInfo.getInstance().getToken());
        } else {
            LogUtils.debugLog(logTag, "getAdConfigResult get algorithmAdConfig from remote");
            AlgorithmConfigLoader configLoader = new AlgorithmConfigLoader(getSdkContext());
            algorithmAdConfig = configLoader.requestConfig(abUserTagData, AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_ALL);
        }

        AlgorithmAdConfig algorithmConfig = AlgorithmAdConfig.getFromJson(algorithmAdConfig);
        AdConfigValidator.checkAlgorithmConfig(algorithmConfig);

        return buildAlgorithmResult(config, algorithmConfig);
    }

    protected AdConfigResult buildAlgorithmResult(AdConfig adConfig, AlgorithmAdConfig algorithmAdConfig) {
        Map<String, AdConfigResult.StrategyResult> strategyMap = new HashMap<>();

        // The strategy id is fixed to "void" because no AB strategy applies, and two placements
        // with the same placement name leave only the later one in the map.
        for (AlgorithmPlacement algorithmPlacement : algorithmAdConfig.getPlacements()) {
            Plan plan = algorithmPlacement.getPlan();
            String placementName = plan.getPlacementName();
            AdConfigResult.StrategyResult strategyResult = new AdConfigResult.StrategyResult();
            strategyResult.setStrategyId("void");
            strategyResult.setPlan(plan);
            String planId = algorithmPlacement.getPlanId();
            // An empty plan id is stored as "void" as well, so every entry carries a non-empty
            // plan id.
            if (TextUtils.isEmpty(planId)) {
                planId = "void";
            }
            strategyResult.setPlanId(planId);
            strategyMap.put(placementName, strategyResult);
        }

        // Throws when the config has no placements, so an empty algorithm config never yields a
        // result.
        if (CheckUtil.isMapNullOrEmpty(strategyMap)) {
            LogUtils.debugLog(logTag, "algorithm config is wrong, just return");
            throw new IllegalArgumentException("algorithm config is wrong");
        }

        return AdConfigResult.generate(adConfig, algorithmAdConfig, strategyMap, flowDomains);
    }

    public boolean isAlgorithmFlow(AbUserTagData abUserTagData) throws Throwable {
        config = pickConfig();
        AdConfigValidator.validateConfig(config);
        AbConfigV5 abConfig = config.getAbTestParams();
        // userTagData 流量域
        flowDomains = getAbCenterHelper().calculateFlowDomain(abConfig, abUserTagData);
        // Without flow domains the user is not treated as algorithm traffic.
        if (flowDomains == null) {
            return false;
        }

        // 注册用户判断
        if (AppInfo.getInstance().getRegistered()) {
            return true;
        }
        // 算法流量判断
        return ClientInfo.equalsIgnoreCaseTrimmed(flowDomains.get("mo_flow_domain"), "algorithm");
    }

    public AdConfigResult updateAdConfigResult(AbUserTagData abUserTagData, AlgorithmConfigLoader.ConfigType configType) throws Throwable {
        String algorithmAdConfig;
        if (AppInfo.getInstance().hasLuid()) {
            LogUtils.debugLog(logTag, "updateAdConfigResult use assets testAlgorithmAdConfig");
            algorithmAdConfig = FileUtil.readAsset(getSdkContext().getContext(), AppInfo.getInstance().getToken());
        } else {
            LogUtils.debugLog(logTag, "updateAdConfigResult get algorithmAdConfig from remote");
            long delayTimeSecond = 15 * 1000L;
            // Only this path gives the loader an explicit delay value, 15000.
            AlgorithmConfigLoader configLoader = new AlgorithmConfigLoader(getSdkContext(), delayTimeSecond);
            algorithmAdConfig = configLoader.requestConfig(abUserTagData, configType);
        }

        AlgorithmAdConfig algorithmConfig = AlgorithmAdConfig.getFromJson(algorithmAdConfig);
        AdConfigValidator.checkAlgorithmConfig(algorithmConfig);

        return buildAlgorithmResult(config, algorithmConfig);
    }
}
