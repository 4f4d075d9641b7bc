/*
 * Picks the experiment group each experiment assigns to the user and turns that group's data into
 * result entries. First, candidate experiments are found. Each layer whose flow domain was hit is
 * bucketed by its own id to select one experiment tag. Experiments with those tags are kept unless
 * they are excluded by id or rejected by the dyeing keep-hitting key check. Each candidate whose
 * condition matches is then bucketed by its experiment id to choose a group. Empty-running
 * experiments only add the chosen group id to a sorted set. Retained-hit experiments are also
 * recorded through the shared KeepHitExpModule, and every non-empty-running experiment produces
 * one entry per key of the group's data.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;
import android.util.Pair;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v5.AbKeepHittingData;
import com.drarania.abcenter.model.v6.AbCondition;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbExp;
import com.drarania.abcenter.model.v6.AbExpGroup;
import com.drarania.abcenter.model.v6.AbFlowDomainLayer;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ExpModule extends BaseCalculateModule {
    /**
     * Shared with the calculator, which computed retained hits with it before this module runs;
     * calculateExp adds new retained hits to it.
     */
    private final KeepHitExpModule mKeepHitExpModule;

    public ExpModule(Context context, boolean isDyeing, ConfigChecker configChecker, AbCenterHelper.From from, KeepHitExpModule keepHitExpModule) {
        super(context, isDyeing, from, configChecker);
        mKeepHitExpModule = keepHitExpModule;
    }

    /**
     * Returns null when there are no experiments, no layers, or no layer selected a tag. Otherwise
     * it returns a possibly empty list of the experiments that passed every filter.
     */
    private List<AbExp> getCalculateAbExpList(AbConfigV6 abConfigV6, List<AbResult.AbFlowDomainResult> flowDomainResultList, List<String> excludeExpIdList) {
        ConfigChecker configChecker = getConfigChecker();
        List<AbExp> abExpList = abConfigV6.getExpList();
        if (CheckUtil.isListNullOrEmpty(abExpList)) {
            return null;
        }

        List<AbFlowDomainLayer> abFlowDomainLayerList = abConfigV6.getLayerList();
        if (CheckUtil.isListNullOrEmpty(abFlowDomainLayerList)) {
            return null;
        }

        List<String> targetExpTagList = new ArrayList<>();
        // An empty flow-domain id list turns off the flow-domain filter, so every valid layer gets
        // bucketed.
        List<String> flowDomainIdList = getAllFlowDomainIdList(flowDomainResultList);
        for (AbFlowDomainLayer abLayer : abFlowDomainLayerList) {
            if (configChecker.checkNull(abLayer) || configChecker.checkStringNullOrEmpty(abLayer.getId())
                    || configChecker.checkStringNullOrEmpty(abLayer.getFlowDomainId()) || configChecker.checkListNullOrEmpty(abLayer.getLayerBucketList())) {
                continue;
            }

            AbFlowDomainLayer layer = CheckUtil.isListNullOrEmpty(flowDomainIdList) || flowDomainIdList.contains(abLayer.getFlowDomainId()) ? abLayer : null;
            if (layer == null) {
                continue;
            }
            List<String> layerBucketList = abLayer.getLayerBucketList();
            // Each layer adds at most one tag. For example, with four bucket entries and a
            // computed index of 2, the third entry is the selected experiment tag.
            int layerBucketIndex = calculateIndex(layer.getId(), layerBucketList.size());

            if (configChecker.checkIndexOfBounds(layerBucketList, layerBucketIndex)) {
                continue;
            }

            String expTag = layerBucketList.get(layerBucketIndex);
            // Only null entries are skipped here, so an empty string can be added as a tag. It can
            // match no experiment, because experiments with empty tags are dropped below.
            if (configChecker.checkNull(expTag)) {
                continue;
            }
            targetExpTagList.add(expTag);
        }

        if (CheckUtil.isListNullOrEmpty(targetExpTagList)) {
            return null;
        }

        List<AbExp> result = new ArrayList<>();
        // The dyeing keep-hitting key list is read once and compared against every experiment's
        // key list.
        List<String> dyeingKeepHittingKeyList = AbKeepHittingData.getDyeingKeepHittingKeyList(getContext(), getFrom());
        for (AbExp exp : abExpList) {
            if (configChecker.checkNull(exp) || configChecker.checkStringNullOrEmpty(exp.getExpTag())) {
                continue;
            }
            List<String> keepHittingKeyList = exp.getKeyList();
            if (AbCenterUtil.isListMixed(dyeingKeepHittingKeyList, keepHittingKeyList)) {
                //所有 需要染色的实验不参与任何计算
                continue;
            }

            // Experiments whose ids are in the exclusion list (the retained-hit ids passed by the
            // calculator) are skipped, so they are not bucketed a second time.
            if (!CheckUtil.isListNullOrEmpty(excludeExpIdList)
                    && excludeExpIdList.contains(exp.getId())) {
                continue;
            }

            // An experiment stays only if some layer's bucket selected its tag.
            if (!targetExpTagList.contains(exp.getExpTag())) {
                continue;
            }

            result.add(exp);
        }
        return result;
    }

    /**
     * Builds one result entry per group-data key, skipping empty keys and null values. Every entry
     * carries the group tag, the experiment's tag time as dyeing time and type EXP. Its status is
     * INVALID when the group is closed and VALID otherwise. If the experiment or group is null,
     * the group data is empty, or the group tag is empty, it returns an empty list rather than
     * null.
     */
    public static List<AbResult.AbResultData> getExpAbResult(AbExp abExp, AbExpGroup abExpGroup, ConfigChecker configChecker) {
        List<AbResult.AbResultData> result = new ArrayList<>();
        if (configChecker.checkNull(abExp)) {
            return result;
        }
        if (configChecker.checkNull(abExpGroup) || configChecker.checkMapNullOrEmpty(abExpGroup.getGroupData())
                || configChecker.checkStringNullOrEmpty(abExpGroup.getGroupTag())) {
            return result;
        }

        Set<String> keySet = abExpGroup.getGroupData().keySet();
        for (String key : keySet) {
            if (configChecker.checkStringNullOrEmpty(key)) {
                continue;
            }
            Object value = abExpGroup.getGroupData().get(key);
            if (configChecker.checkNull(value)) {
                continue;
            }
            AbResult.AbResultData abResultData = new AbResult.AbResultData();
            abResultData.setDyeingTime(abExp.getExpTagTime());
            abResultData.setGroupStatus(abExpGroup.isClosed() ? AbResult.AbGroupStatus.INVALID : AbResult.AbGroupStatus.VALID);
            abResultData.setKey(key);
            abResultData.setType(AbResult.AbResultType.EXP);
            abResultData.setValue(value);
            abResultData.setTag(abExpGroup.getGroupTag());
            result.add(abResultData);
        }

        return result;
    }

    public Pair<Set<String>, List<AbResult.AbResultData>> calculateExp(AbConfigV6 abConfigV6,
                                                                       AbUserTagData abUserTagData,
                                                                       List<AbResult.AbFlowDomainResult> flowDomainResultList,
                                                                       List<String> keepHitExpTagIdList) {
        List<AbExp> expList = getCalculateAbExpList(abConfigV6, flowDomainResultList, keepHitExpTagIdList);
        if (CheckUtil.isListNullOrEmpty(expList)) {
            // Returning null rather than an empty pair makes the calculator skip both the
            // experiment results and the empty-tag set.
            return null;
        }
        ConfigChecker configChecker = getConfigChecker();
        // A TreeSet keeps the empty-experiment group ids sorted and free of duplicates.
        Set<String> emptyExpTagIdSet = new TreeSet<>();
        List<AbResult.AbResultData> resultDataList = new ArrayList<>();
        Pair<Set<String>, List<AbResult.AbResultData>> pair = new Pair<>(emptyExpTagIdSet, resultDataList);

        for (AbExp abExp : expList) {
            if (configChecker.checkNull(abExp)) {
                continue;
            }

            String expTagId = abExp.getId();
            List<String> groupIdList = abExp.getExpBucketList();
            if (configChecker.checkStringNullOrEmpty(expTagId) || configChecker.checkListNullOrEmpty(groupIdList)) {
                continue;
            }

            AbCondition abCondition = abExp.getExpCondition();
            // The condition is checked before bucketing, so a user who fails it gets no group and
            // no entries.
            if (isConditionNotMatch(abCondition, abUserTagData)) {
                continue;
            }
            // The index comes from the experiment id, so the chosen group stays the same for the
            // same id and group id. The bucket list was checked non-empty above, so the modulo
            // divisor is never zero.
            int index = calculateIndex(expTagId, groupIdList.size());
            if (configChecker.checkIndexOfBounds(groupIdList, index)) {
                continue;
            }

            String tagId = groupIdList.get(index);
            if (configChecker.checkStringNullOrEmpty(tagId)) {
                continue;
            }
            // The bucket entry is a group id that must resolve to a group of this experiment; an
            // id that resolves to no group skips the experiment.
            AbExpGroup abExpGroup = abExp.getAbExpGroup(tagId);
            if (configChecker.checkNull(abExpGroup)) {
                continue;
            }

            // Empty-running experiments record the chosen group id but add no data and are not
            // recorded as retained hits.
            if (abExp.isEmptyRunningExp()) {
                emptyExpTagIdSet.add(tagId);
                continue;
            }

            // The retained hit is recorded before the entries are built, and the entries are still
            // produced in this run.
            if (abExp.isRetainExperimentHit()) {
                //增加保留命中数据
                mKeepHitExpModule.addKeepHittingData(abExp, abExpGroup, getFrom());
            }

            List<AbResult.AbResultData> group = getExpAbResult(abExp, abExpGroup, getConfigChecker());
            if (!CheckUtil.isListNullOrEmpty(group)) {
                // Entries from different experiments may share keys. This list keeps all of them,
                // and the calculator's merge then keeps the last one for each key.
                resultDataList.addAll(group);
            }
        }

        return pair;
    }
}
