/*
 * Checks ad configuration models by throwing IllegalArgumentException at the first missing, empty
 * or non-positive field, with the field name in the message. validateConfig covers an AdConfig's
 * A/B params and its strategy, network and placement lists. checkAlgorithmConfig applies a lighter
 * set of checks to an AlgorithmAdConfig. validateAndBuildAbConfig then filters experiments by
 * their boundary and requires every placement to have a kept experiment, returning a new
 * AbConfigV5. isStrategyMissing tests a strategy map against the same placement list.
 */
package adsdk.config;

import android.text.TextUtils;

import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbExperiment;
import com.drarania.abcenter.model.v5.AbParamsBoundary;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.AlgorithmAdConfig;
import com.minovex.adsdk.core.config.model.AlgorithmPlacement;
import com.minovex.adsdk.core.config.model.NetworkConfig;
import com.minovex.adsdk.core.config.model.OptionAdUnit;
import com.minovex.adsdk.core.config.model.Plan;
import com.minovex.adsdk.core.config.model.Strategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Config check
 */
public class AdConfigValidator {

    /**
     * The A/B check runs before the strategy check, so a config that fails both reports the A/B
     * field.
     */
    public static void validateConfig(AdConfig adConfig) {
        checkNotNull(adConfig, "adConfig");
        checkAbTestParams(adConfig);
        checkStrategies(adConfig);
    }

    /**
     * Unlike checkStrategies, option ad units here need no groupName, priority or price, and no
     * planId or strategy ids are checked. A null placement element throws NullPointerException at
     * getPlan rather than IllegalArgumentException.
     */
    public static void checkAlgorithmConfig(AlgorithmAdConfig algorithmAdConfig) {
        checkNotNull(algorithmAdConfig, "algorithmAdConfig");

        checkNotEmpty(algorithmAdConfig.getPlacements(), "placements");
        for (AlgorithmPlacement placement : algorithmAdConfig.getPlacements()) {
            Plan plan = placement.getPlan();
            checkNotNull(plan, "plan");
            checkNotEmptyString(plan.getPlacementName(), "placementName");
            checkNotEmptyString(plan.getPlacementType(), "placementType");


            checkNotEmpty(plan.getOptionAdUnits(), "optionAdUnits");
            for (OptionAdUnit optionAdUnit : plan.getOptionAdUnits()) {
                checkNotNull(optionAdUnit, "optionAdUnit");
                checkNotEmptyString(optionAdUnit.getAdType(), "adType");
                checkNotEmptyString(optionAdUnit.getAdUnitId(), "adUnitId");
                checkNotEmptyString(optionAdUnit.getIdType(), "idType");
                checkNotEmptyString(optionAdUnit.getRequestNetwork(), "requestNetwork");

            }
        }

        checkNotEmpty(algorithmAdConfig.getNetworkConfig(), "networkConfig");
        for (NetworkConfig networkConfig : algorithmAdConfig.getNetworkConfig()) {
            checkNotNull(networkConfig, "networkConfig");
            checkNotEmptyString(networkConfig.getAppId(), "appId");
            checkNotEmptyString(networkConfig.getRequestNetwork(), "requestNetwork");
        }
    }

    /**
     * Validation comes first, so buildAbConfig can rely on non-null abTestParams and non-empty
     * experiment and placement lists.
     */
    public static AbConfigV5 validateAndBuildAbConfig(AdConfig adConfig){
        validateConfig(adConfig);
        return buildAbConfig(adConfig);
    }

    // Keeps only experiments without targeting boundaries whose flow domains include the normal mo_flow_domain
    private static AbConfigV5 buildAbConfig(AdConfig adConfig) {
        AbConfigV5 originAbConfig = adConfig.getAbTestParams();
        List<AbExperiment> experimentList = new ArrayList<>();
        Set<String> experimentKeyList = new HashSet<>();
        for (AbExperiment abExperiment : originAbConfig.getExperimentList()) {
            if (abExperiment == null) {
                continue;
            }
            if (TextUtils.isEmpty(abExperiment.getKey())) {
                continue;
            }

            AbParamsBoundary abParamsBoundary = abExperiment.getBoundary();
            // Starts true, so an experiment with no boundary at all is dropped. Only a non-null
            // boundary can clear it.
            boolean mustLocal = true;
            if (abParamsBoundary != null) {
                // Because && binds tighter than ||, hasAdIdentify counts only when it is non-empty
                // and not "all" in any case. Any set targeting list, a positive createDt, a
                // positive parsed first app version, or an empty flow domain list keeps mustLocal
                // true.
                mustLocal = isNotEmpty(abParamsBoundary.getCountries())
                        || !TextUtils.isEmpty(abParamsBoundary.getHasAdIdentify()) && !"all".equalsIgnoreCase(abParamsBoundary.getHasAdIdentify())
                        || isNotEmpty(abParamsBoundary.getDeviceCategory()) || isNotEmpty(abParamsBoundary.getMediaSource()) || isNotEmpty(abParamsBoundary.getCampaignId())
                        || isNotEmpty(abParamsBoundary.getLivingDaysRange()) || isNotEmpty(abParamsBoundary.getOsVersionRange()) || isNotEmpty(abParamsBoundary.getDeviceRamTypeRange())
                        || isNotEmpty(abParamsBoundary.getDeviceResolutionType()) || abParamsBoundary.getCreateDt() > 0 || isNotEmpty(abParamsBoundary.getUserTags())
                        || parseLongOrZero(abParamsBoundary.getFirstAppVersionNum()) > 0
                        || !isNotEmpty(abParamsBoundary.getFlowDomains());

                // Example: a boundary with no targeting and one domain tagged mo_flow_domain with
                // values ["normal", "vip"] arrives here with mustLocal false. The loop finds
                // "normal" and the experiment is kept. Values ["vip"] or ["normal_x"] would drop
                // it, since contains needs an exact element match.
                if (!mustLocal) {
                    boolean flowDomainHasNormal = false;
                    for (AbParamsBoundary.AbFlowDomain abFlowDomain : abParamsBoundary.getFlowDomains()) {
                        if (abFlowDomain != null && "mo_flow_domain".equals(abFlowDomain.getDomainTag())
                                && isNotEmpty(abFlowDomain.getDomainTagValue()) && abFlowDomain.getDomainTagValue().contains("normal")) {
                            flowDomainHasNormal = true;
                            break;
                        }
                    }
                    mustLocal = !flowDomainHasNormal;
                }
            }

            if (mustLocal) {
                continue;
            }

            experimentList.add(abExperiment);
            experimentKeyList.add(abExperiment.getKey());
        }
        // Each placement must equal the key of a kept experiment. One unmatched placement fails
        // the whole build, even when the others match.
        for (String placement : adConfig.getPlacementList()) {
            if (!experimentKeyList.contains(placement)) {
                throw new IllegalArgumentException("placement = " + placement + " , not have global experiment");
            }
        }
        // The result takes its version code and layers from the original config, plus the filtered
        // experiments via setParams.
        AbConfigV5 abConfigV5 = new AbConfigV5();
        abConfigV5.setVersionCode(originAbConfig.getVersionCode());
        abConfigV5.setLayers(originAbConfig.getLayers());
        abConfigV5.setParams(experimentList);
        return abConfigV5;
    }
    /**
     * Returns true when the map is null, or any placement has no entry or maps to null. An empty
     * placement list with a non-null map gives false.
     */
    public static boolean isStrategyMissing(AdConfig adConfig, Map<String, AdConfigResult.StrategyResult> strategyResultMap) {
        if (strategyResultMap == null) {
            return true;
        }
        for (String placement : adConfig.getPlacementList()) {
            if (strategyResultMap.get(placement) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or non-numeric text such as "12a" yields 0, so such a firstAppVersionNum does not count
     * as targeting.
     */
    private static long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * The messages name the two lists params and flow_domain_params rather than the getter names.
     */
    private static void checkAbTestParams(AdConfig adConfig) {
        AbConfigV5 abTestParams = adConfig.getAbTestParams();
        checkNotNull(abTestParams, "abTestParams");
        checkNotEmpty(abTestParams.getExperimentList(), "params");
        checkNotEmpty(abTestParams.getFlowDomainParams(), "flow_domain_params");
    }

    /**
     * Strategy option ad units have stricter rules than the algorithm form. groupName is required,
     * and priority and price must be above zero, so a priority of 0 or a price of 0.0 is rejected.
     */
    private static void checkStrategies(AdConfig adConfig) {
        checkNotEmpty(adConfig.getStrategyList(), "strategyList");
        for (Strategy strategy : adConfig.getStrategyList()) {
            checkNotNull(strategy, "strategy");
            checkNotEmptyString(strategy.getPlanId(), "planId");
            checkNotEmpty(strategy.getStrategyIdList(), "strategyIdList");
            for (String strategyId : strategy.getStrategyIdList()) {
                checkNotEmptyString(strategyId, "strategyId");
            }
            checkNotNull(strategy.getPlan(), "plan");
            Plan plan = strategy.getPlan();
            checkNotEmptyString(plan.getPlacementName(), "placementName");
            checkNotEmptyString(plan.getPlacementType(), "placementType");


            checkNotEmpty(plan.getOptionAdUnits(), "optionAdUnits");
            for (OptionAdUnit optionAdUnit : plan.getOptionAdUnits()) {
                checkNotNull(optionAdUnit, "optionAdUnit");
                checkNotEmptyString(optionAdUnit.getAdType(), "adType");
                checkNotEmptyString(optionAdUnit.getAdUnitId(), "adUnitId");
                checkNotEmptyString(optionAdUnit.getGroupName(), "groupName");
                checkNotEmptyString(optionAdUnit.getIdType(), "idType");
                checkPositiveInt(optionAdUnit.getPriority(), "priority");
                checkNotEmptyString(optionAdUnit.getRequestNetwork(), "requestNetwork");
                checkPositive(optionAdUnit.getPrice(), "price");
            }
        }

        checkNotEmpty(adConfig.getNetworkConfigList(), "networkConfig");
        for (NetworkConfig networkConfig : adConfig.getNetworkConfigList()) {
            checkNotNull(networkConfig, "networkConfig");
            checkNotEmptyString(networkConfig.getAppId(), "appId");
            checkNotEmptyString(networkConfig.getRequestNetwork(), "requestNetwork");
        }

        // Placements are checked last and must be non-empty strings; buildAbConfig and
        // isStrategyMissing both iterate this list.
        checkNotEmpty(adConfig.getPlacementList(), "placementList");
        for (String placement : adConfig.getPlacementList()) {
            checkNotEmptyString(placement, "placement");
        }
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    private static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message + " is null");
        }
    }

    private static void checkNotEmpty(List<?> list, String message) {
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException(message + " is null or empty");
        }
    }

    private static void checkNotEmptyString(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message + " is null or empty");
        }
    }

    private static void checkPositive(double value, String message) {
        if (value <= 0) {
            throw new IllegalArgumentException(message + " is <= 0");
        }
    }

    private static void checkPositiveInt(int value, String message) {
        if (value <= 0) {
            throw new IllegalArgumentException(message + " is <= 0");
        }
    }
}
