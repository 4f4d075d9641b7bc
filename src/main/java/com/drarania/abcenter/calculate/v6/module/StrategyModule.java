/*
 * Picks one value per parameter key from the configured strategies. getCalculateStrategyList keeps
 * only strategies whose flow-domain id is among the current flow-domain results. calculateStrategy
 * sorts them by priority and skips keys locked by dyed keep-hitting data or strategies whose
 * condition fails for the user tags. The first remaining strategy for each key is kept.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v5.AbKeepHittingData;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.model.v6.AbStrategy;
import com.drarania.abcenter.util.CheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyModule extends BaseCalculateModule {

    public StrategyModule(Context context, boolean calculateEnable, AbCenterHelper.From from, ConfigChecker configChecker) {
        super(context, calculateEnable, from, configChecker);
    }

    /**
     * Returns null when the config has no strategies. With no flow-domain results, or no ids from
     * them, every strategy is returned unfiltered; otherwise strategies with a null or empty
     * flow-domain id, or one not in the list, are dropped.
     */
    private List<AbStrategy> getCalculateStrategyList(AbConfigV6 config, List<AbResult.AbFlowDomainResult> abFlowDomainResultList) {
        ConfigChecker configChecker = getConfigChecker();

        List<AbStrategy> abStrategyList = config.getStrategyList();
        if (CheckUtil.isListNullOrEmpty(abStrategyList)) {
            return null;
        }

        if (CheckUtil.isListNullOrEmpty(abFlowDomainResultList)) {
            return config.getStrategyList();
        }

        List<String> allFlowDomainIdList = getAllFlowDomainIdList(abFlowDomainResultList);
        if (CheckUtil.isListNullOrEmpty(allFlowDomainIdList)) {
            return config.getStrategyList();
        }

        List<AbStrategy> calculateAbStrategyList = new ArrayList<>();

        for (AbStrategy abStrategy : abStrategyList) {
            if (configChecker.checkNull(abStrategy) || configChecker.checkStringNullOrEmpty(abStrategy.getFlowDomainId())) {
                continue;
            }

            if (!allFlowDomainIdList.contains(abStrategy.getFlowDomainId())) {
                continue;
            }

            calculateAbStrategyList.add(abStrategy);
        }

        return calculateAbStrategyList;
    }

    public Map<String, AbResult.AbResultData> calculateStrategy(AbConfigV6 config, AbUserTagData abUserTagData, List<AbResult.AbFlowDomainResult> abFlowDomainResultList) {
        ConfigChecker configChecker = getConfigChecker();
        List<AbStrategy> abStrategyList = getCalculateStrategyList(config, abFlowDomainResultList);
        if (CheckUtil.isListNullOrEmpty(abStrategyList)) {
            return null;
        }
        Map<String, AbResult.AbResultData> abResultDataMap = new HashMap<>();

        // 优先级降序
        Collections.sort(abStrategyList, (o1, o2) -> Integer.compare(o2.getPriority(), o1.getPriority()));

        // Fetched once before the loop from the v5 keep-hitting store for this source, then
        // checked against each strategy's key.
        List<String> dyeingKeepHittingKeyList = AbKeepHittingData.getDyeingKeepHittingKeyList(getContext(), getFrom());

        for (AbStrategy abStrategy : abStrategyList) {
            // Strategies missing a key or value are skipped before the first-match check, so they
            // never claim a key from a lower-priority strategy.
            if (configChecker.checkNull(abStrategy) || configChecker.checkStringNullOrEmpty(abStrategy.getParamKey()) || configChecker.checkNull(abStrategy.getParamValue())) {
                continue;
            }

            // 染色后忽略此策略
            if (!CheckUtil.isListNullOrEmpty(dyeingKeepHittingKeyList) && dyeingKeepHittingKeyList.contains(abStrategy.getParamKey())) {
                continue;
            }

            // A strategy whose condition fails against the user tags does not claim its key, so a
            // lower-priority strategy for that key can still apply.
            if (isConditionNotMatch(abStrategy.getCondition(), abUserTagData)) {
                continue;
            }

            String paramKey = abStrategy.getParamKey();

            // The list is sorted by descending priority, so the first match is kept and later,
            // lower-priority matches are ignored. With equal priorities the sort is stable, so
            // for priorities 5, 5 and 1 the first strategy with priority 5 wins.
            if (abResultDataMap.containsKey(paramKey)) {
                continue;
            }

            // Each kept strategy becomes a STRATEGY result with UNKNOWN group status; if every
            // strategy is skipped, the returned map is empty, not null.
            AbResult.AbResultData abResultData = new AbResult.AbResultData();
            abResultData.setType(AbResult.AbResultType.STRATEGY);
            abResultData.setGroupStatus(AbResult.AbGroupStatus.UNKNOWN);
            abResultData.setKey(paramKey);
            abResultData.setValue(abStrategy.getParamValue());

            abResultDataMap.put(paramKey, abResultData);
        }

        return abResultDataMap;
    }

}
