/*
 * Computes the v6 A/B result for one config and one set of user tag data by running four modules
 * in a fixed order and merging their outputs into a single AbResult. A KeepHitExpModule is reset
 * and then asked for retained hits. Its list of experiment ids is passed to ExpModule as an
 * exclusion list, and the same module instance is handed to ExpModule so that ExpModule can record
 * new retained hits. FlowDomainModule's result feeds both StrategyModule and ExpModule. All
 * outputs are merged into one map keyed by result key, and a later source replaces an earlier one.
 */
package com.drarania.abcenter.calculate.v6;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.calculate.BaseAbCalculator;
import com.drarania.abcenter.calculate.v6.module.ExpModule;
import com.drarania.abcenter.calculate.v6.module.FlowDomainModule;
import com.drarania.abcenter.calculate.v6.module.KeepHitExpModule;
import com.drarania.abcenter.calculate.v6.module.StrategyModule;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterLogUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbCalculatorV6 extends BaseAbCalculator {
    public AbCalculatorV6(Context context, AbCenterHelper.From from, boolean isDyeing) {
        super(context, from, isDyeing);
    }

    @Override
    public void markKeepHittingDyeing(String expTagId, String tagKey) {
        // Delegates to a static method of KeepHitExpModule, so it needs no config and uses only
        // this calculator's context and source.
        KeepHitExpModule.markKeepHittingDyeing(getContext(), expTagId, tagKey, getFrom());
    }

    /**
     * Copies list entries into the target map under their own key, skipping null entries and empty
     * keys. If a key repeats within the list, the entry that comes last wins, and any entry
     * already in the map under that key is replaced.
     */
    private void addAbResult(Map<String, AbResult.AbResultData> finalAbResultMap,
                             List<AbResult.AbResultData> originList) {
        if (CheckUtil.isListNullOrEmpty(originList)) {
            return;
        }
        for (AbResult.AbResultData abResultData : originList) {
            if (abResultData == null) {
                continue;
            }
            String key = abResultData.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            finalAbResultMap.put(key, abResultData);
        }
    }

    @Override
    public AbResult calculateAbResult(AbConfigV6 abConfigV6, AbUserTagData abUserTagData) {
        // A null config still yields this AbResult, with nothing set on it, rather than null.
        AbResult finalAbResult = new AbResult();
        if (abConfigV6 == null) {
            return finalAbResult;
        }
        AbCenterHelper.From from = getFrom();
        // One checker, built from the config's version code, is shared by every module below.
        ConfigChecker configChecker = new ConfigChecker(abConfigV6.getVersionCode(), getFrom());

        KeepHitExpModule keepHitExpModule = new KeepHitExpModule(getContext(), isDyeing(), from, configChecker);
        // The reset call comes before calculateKeepHittingExp, and both come before ExpModule,
        // which receives this same instance and may add retained hits to it while bucketing.
        keepHitExpModule.resetKeepHittingData(abConfigV6);
        Pair<List<String>, List<AbResult.AbResultData>> keepHittingExpResultPair = keepHitExpModule.calculateKeepHittingExp(abConfigV6);

        FlowDomainModule flowDomainModule = new FlowDomainModule(getContext(), isDyeing(), from, configChecker);
        // Flow-domain results are computed once and passed to both the strategy and experiment
        // modules, so this call must run before them.
        List<AbResult.AbFlowDomainResult> flowDomainResultList = flowDomainModule.calculateFlowDomain(abConfigV6);

        StrategyModule strategyModule = new StrategyModule(getContext(), isDyeing(), from, configChecker);
        Map<String, AbResult.AbResultData> strategyResult = strategyModule
                .calculateStrategy(abConfigV6, abUserTagData, flowDomainResultList);

        ExpModule expModule = new ExpModule(getContext(), isDyeing(), configChecker, from, keepHitExpModule);
        // The pair's first element, the ids of experiments already retained, becomes ExpModule's
        // exclusion list; if the pair is null, no exclusion list is passed.
        Pair<Set<String>, List<AbResult.AbResultData>> normalExpPairResult = expModule.calculateExp(abConfigV6,
                abUserTagData, flowDomainResultList, keepHittingExpResultPair != null ? keepHittingExpResultPair.first : null);

        finalAbResult.setVersionCode(abConfigV6.getVersionCode());
        finalAbResult.setFlowDomainResultList(flowDomainResultList);
        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 flowDomainResult: " + AbCenterUtil.toJsonString(flowDomainResultList));
        }
        // Merge order sets precedence: strategy values go in first, then normal experiment values,
        // then retained hits. For example, if key "k" is present in both the strategy and the
        // retained results, the retained value ends up in the map.
        Map<String, AbResult.AbResultData> finalAbResultMap = new HashMap<>();
        addAbResult(finalAbResultMap, strategyResult);
        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 strategyResult: " + AbCenterUtil.toJsonString(strategyResult));
        }
        if (normalExpPairResult != null) {
            addAbResult(finalAbResultMap, normalExpPairResult.second);
            // The empty-experiment tag set is only set when ExpModule returned a pair. ExpModule
            // returns null when no experiment was a candidate.
            finalAbResult.setEmptyExpTagSet(normalExpPairResult.first);
            if (AbCenterLogUtil.isShowLog()) {
                AbCenterLogUtil.log("v6 normalExpResult: " + AbCenterUtil.toJsonString(normalExpPairResult.second));
                AbCenterLogUtil.log("v6 emptyExpResult: " + AbCenterUtil.toJsonString(normalExpPairResult.first));
            }
        }

        if (keepHittingExpResultPair != null) {
            addAbResult(finalAbResultMap, keepHittingExpResultPair.second);
            if (AbCenterLogUtil.isShowLog()) {
                AbCenterLogUtil.log("v6 keepHintExpResult: " + AbCenterUtil.toJsonString(keepHittingExpResultPair.second));
            }
        }
        finalAbResult.setAllDataMap(finalAbResultMap);
        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 finalAbResult: " + AbCenterUtil.toJsonString(finalAbResult));
        }
        return finalAbResult;
    }

    /**
     * Map form of the merge: it skips empty keys and null values, and it replaces any entry
     * already stored under the same key.
     */
    private void addAbResult(Map<String, AbResult.AbResultData> finalAbResultMap,
                             Map<String, AbResult.AbResultData> originMap) {
        if (CheckUtil.isMapNullOrEmpty(originMap)) {
            return;
        }
        Set<String> keySet = originMap.keySet();
        for (String key : keySet) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            AbResult.AbResultData abResultData = originMap.get(key);
            if (abResultData == null) {
                continue;
            }
            finalAbResultMap.put(key, abResultData);
        }
    }
}
