/*
 * Picks experiment values for one source from a v5 or v6 config. For v5, calculateFlowDomain first
 * gives each flow domain a value, and that map goes into calculateAbResult, whose boundary check
 * compares flow-domain limits against it. Every choice goes through bucket, a hash of an id joined
 * to the device's group id, so the same id, size and group id always give the same bucket.
 * Retained hits go through AbKeepHittingData with this helper's source: calculateAbResult records
 * new ones and reads stored ones ahead of any bucketing, and markKeepHittingDyeing marks them
 * dyed.
 */
package com.drarania.abcenter;

import android.content.Context;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.drarania.abcenter.calculate.v6.AbCalculatorV6;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbExperiment;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.model.v5.AbKeepHittingData;
import com.drarania.abcenter.model.v5.AbParamsBoundary;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterLogUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry to the A/B calculation for one source (the A/B SDK or the ad SDK): v6 configs through
 * AbCalculatorV6, v5 configs by weighted buckets over the user's group id.
 */
public class AbCenterHelper {
    public enum From {
        ABTEST_SDK("abtest_sdk"),
        AD_SDK("ad_sdk");

        private final String name;

        From(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final Context mContext;
    /**
     * Passed with every AbKeepHittingData call and to each AbCalculatorV6 this helper makes.
     */
    private final From mFrom;
    /**
     * False by default, which lets every stored retained hit count.
     */
    private boolean mDyeing;

    public AbCenterHelper(Context context, From from) {
        // Falls back to the given context when there is no application context; holding the
        // application context avoids keeping an activity alive.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mFrom = from;
        AbUserTagManager.get().init(mContext);
    }

    /**
     * With dyeing on, a retained hit counts only after it has been dyed.
     */
    public AbCenterHelper setDyeing(boolean dyeing) {
        mDyeing = dyeing;
        return this;
    }

    public AbCenterHelper setShowLog(boolean showLog) {
        AbCenterLogUtil.setShowLog(showLog);
        return this;
    }

    public AbResult calculateAbResult(AbConfigV6 abConfigV6, AbUserTagData abUserTagData) {
        // A new calculator is made per call with the current dyeing flag, so setDyeing affects
        // only later calls.
        return new AbCalculatorV6(mContext, mFrom, mDyeing).calculateAbResult(abConfigV6, abUserTagData);
    }

    /**
     * Dyes a retained hit once its experiment group is shown: a v6 experiment by id, a v5 one by
     * key. Closed groups are not dyed.
     */
    public void markKeepHittingDyeing(String expTag, String groupId, AbResult.AbGroupStatus abGroupStatus) {
        if (abGroupStatus == AbResult.AbGroupStatus.INVALID) {
            return;
        }
        // The v5 store is tried first, and the v6 calculator gets the call only when that store
        // reports false.
        if (!AbKeepHittingData.markDyeing(mContext, mFrom, expTag, groupId)) {
            new AbCalculatorV6(mContext, mFrom, mDyeing).markKeepHittingDyeing(expTag, groupId);
        }
    }

    /**
     * The flow-domain value of each domain: the ad SDK's own tag when it set one, otherwise a
     * bucket of the domain's values.
     */
    public Map<String, String> calculateFlowDomain(AbConfigV5 abConfig, AbUserTagData abUserTagData) {
        Map<String, String> result = new HashMap<>();
        // A null config or no params gives an empty map, never null.
        if (abConfig == null || CheckUtil.isListNullOrEmpty(abConfig.getFlowDomainParams())) {
            return result;
        }
        for (AbConfigV5.AbFlowDomainParam param : abConfig.getFlowDomainParams()) {
            if (param == null || param.getDomainTag() == null || CheckUtil.isListNullOrEmpty(param.getValues())) {
                continue;
            }
            // A tag the caller supplies overrides bucketing for that domain.
            Object tagValue = abUserTagData == null ? null : abUserTagData.getTagValue(param.getDomainTag());
            if (tagValue != null) {
                result.put(param.getDomainTag(), String.valueOf(tagValue));
                continue;
            }
            List<String> values = param.getValues();
            // The domain tag seeds the hash, so each domain buckets on its own; with values [a, b,
            // c], a bucket of 2 picks c.
            result.put(param.getDomainTag(), values.get(bucket(param.getDomainTag(), values.size())));
        }
        return result;
    }

    /**
     * For each experiment the user falls in, the value of the group its bucket lands in. In a
     * layer only the experiment picked by the layer's bucket takes part; a dyed retained hit keeps
     * its value.
     */
    public AbFinalData calculateAbResult(AbConfigV5 abConfig, AbUserTagData abUserTagData, Map<String, String> flowDomain) {
        AbFinalData result = new AbFinalData();
        if (abConfig == null || CheckUtil.isListNullOrEmpty(abConfig.getExperimentList())) {
            return result;
        }
        // A key in any layer may take part only if some layer picked it; for a layer with keys [x,
        // y] whose bucket is 1, y is picked and x is skipped.
        List<String> layeredKeys = new ArrayList<>();
        List<String> pickedKeys = new ArrayList<>();
        if (abConfig.getLayers() != null) {
            for (AbConfigV5.AbLayer layer : abConfig.getLayers()) {
                if (layer == null || layer.getId() == null || CheckUtil.isListNullOrEmpty(layer.getKeys())) {
                    continue;
                }
                layeredKeys.addAll(layer.getKeys());
                pickedKeys.add(layer.getKeys().get(bucket(layer.getId(), layer.getKeys().size())));
            }
        }
        // With dyeing off every stored hit counts, and with it on only dyed ones do; if two stored
        // hits share a key, the later one in the list wins.
        Map<String, AbKeepHittingData> keptHits = new HashMap<>();
        for (AbKeepHittingData data : AbKeepHittingData.getList(mContext, mFrom)) {
            if (!mDyeing || data.isDyeing()) {
                keptHits.put(data.getKey(), data);
            }
        }
        for (AbExperiment experiment : abConfig.getExperimentList()) {
            if (experiment == null || experiment.getKey() == null || CheckUtil.isListNullOrEmpty(experiment.getGroups())) {
                continue;
            }
            String key = experiment.getKey();
            AbKeepHittingData kept = keptHits.get(key);
            // A kept value wins before the layer and boundary checks, so it stays even when the
            // user no longer matches them.
            if (kept != null) {
                result.getData().put(key, kept.getValue());
                result.getTags().put(key, kept.getTag());
                continue;
            }
            // When a key repeats in the list, the first experiment that set it keeps it.
            if (result.getData().containsKey(key) || (layeredKeys.contains(key) && !pickedKeys.contains(key))
                    || !isBoundaryMatch(experiment.getBoundary(), abUserTagData, flowDomain)) {
                continue;
            }
            // Null when every weight is zero or negative.
            AbExperiment.AbGroup group = pickGroup(experiment);
            if (group == null) {
                continue;
            }
            result.getData().put(key, group.getValue());
            result.getTags().put(key, group.getTag());
            // Only newly picked groups are recorded; kept ones are not added again.
            if (experiment.isKeepHitting()) {
                AbKeepHittingData.addHit(mContext, mFrom, key, group.getTag(), group.getValue());
            }
        }
        return result;
    }

    /**
     * Negative weights and null groups count as 0. With weights [3, -2, 7] the total is 10: bucket
     * 0 to 2 gives the first group and 3 to 9 the third, because a weight of 0 is never chosen.
     */
    private AbExperiment.AbGroup pickGroup(AbExperiment experiment) {
        int total = 0;
        for (AbExperiment.AbGroup group : experiment.getGroups()) {
            total += group == null ? 0 : Math.max(group.getWeight(), 0);
        }
        if (total <= 0) {
            return null;
        }
        int index = bucket(experiment.getKey(), total);
        for (AbExperiment.AbGroup group : experiment.getGroups()) {
            int weight = group == null ? 0 : Math.max(group.getWeight(), 0);
            if (index < weight) {
                return group;
            }
            index -= weight;
        }
        return null;
    }

    /**
     * Same bucketing as the v6 modules: the low 64 bits of md5(id + group id) modulo the size.
     */
    private int bucket(String id, int size) {
        String md5 = AbCenterUtil.md5(id + AbCenterUtil.getGroupId(mContext)).substring(16);
        // BigInteger reads the hex as unsigned, and mod by a positive size is never negative, so
        // the result lies in 0 to size-1; a size of 0 would throw ArithmeticException, and every
        // caller passes more than 0.
        return new BigInteger(md5, 16).mod(BigInteger.valueOf(size)).intValue();
    }

    /**
     * Limits the user has no tag for (media source, campaign, user tags, ad id, resolution) are
     * not met.
     */
    private boolean isBoundaryMatch(AbParamsBoundary boundary, AbUserTagData tags, Map<String, String> flowDomain) {
        if (boundary == null) {
            return true;
        }
        // Empty tag data stands in for null so that the tag reads below have an object to call.
        if (tags == null) {
            tags = new AbUserTagData();
        }
        // An empty or missing list sets no limit; the match ignores case.
        if (!CheckUtil.isListNullOrEmpty(boundary.getCountries()) && !containsIgnoreCase(boundary.getCountries(), tags.getCountry())) {
            return false;
        }
        if (!CheckUtil.isListNullOrEmpty(boundary.getDeviceCategory()) && !containsIgnoreCase(boundary.getDeviceCategory(), tags.getDeviceCategory())) {
            return false;
        }
        // A tag that is missing or not a number fails any range that is set.
        if (!inRange(boundary.getLivingDaysRange(), tags.getTagValue("living_days"))
                || !inRange(boundary.getOsVersionRange(), tags.getTagValue("os_version"))
                || !inRange(boundary.getDeviceRamTypeRange(), tags.getDeviceRam())) {
            return false;
        }
        // A createDt of 0 or less sets no limit; an install earlier than createDt fails.
        if (boundary.getCreateDt() > 0 && tags.getFirstInstallTime() < boundary.getCreateDt()) {
            return false;
        }
        if (!CheckUtil.isListNullOrEmpty(boundary.getMediaSource()) || !CheckUtil.isListNullOrEmpty(boundary.getCampaignId())
                || !CheckUtil.isListNullOrEmpty(boundary.getUserTags()) || !CheckUtil.isListNullOrEmpty(boundary.getDeviceResolutionType())) {
            return false;
        }
        String hasAdIdentify = boundary.getHasAdIdentify();
        // Only null, empty or "all" in any case passes.
        if (hasAdIdentify != null && !hasAdIdentify.isEmpty() && !"all".equalsIgnoreCase(hasAdIdentify)) {
            return false;
        }
        // Each limit with values needs the flow-domain map to hold one of them exactly, with case
        // counted. With values [A, B], a map value of C fails, and so does a domain absent from
        // the map.
        if (!CheckUtil.isListNullOrEmpty(boundary.getFlowDomains())) {
            for (AbParamsBoundary.AbFlowDomain domain : boundary.getFlowDomains()) {
                if (domain == null || CheckUtil.isListNullOrEmpty(domain.getDomainTagValue())) {
                    continue;
                }
                String value = flowDomain == null ? null : flowDomain.get(domain.getDomainTag());
                if (value == null || !domain.getDomainTagValue().contains(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean containsIgnoreCase(List<String> list, String value) {
        for (String item : list) {
            // Null items are skipped, and a null value never matches because equalsIgnoreCase
            // returns false for null.
            if (item != null && item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * [min, max] with both ends included; a missing range sets no limit.
     */
    private static boolean inRange(List<Double> range, Object value) {
        // Only the first two entries are read. With [1.0, 30.0], 30 passes and 30.5 fails, and a
        // null value fails the instanceof check.
        if (range == null || range.size() < 2) {
            return true;
        }
        if (!(value instanceof Number)) {
            return false;
        }
        double number = ((Number) value).doubleValue();
        return number >= range.get(0) && number <= range.get(1);
    }
}
