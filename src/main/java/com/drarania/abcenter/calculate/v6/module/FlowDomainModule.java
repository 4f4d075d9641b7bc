/*
 * Picks a bucket value at each level of every configured flow-domain tree and stores the chosen
 * path for each source. calculateFlowDomain(config) loads the saved paths and indexes them by root
 * tag. For each tree, getReCalculatorAbFlowDomainTree copies the saved prefix up to the deepest
 * keep-hitting node. The path is then extended downward: getFlowDomainValue picks a value per
 * node, and the walk follows the child for that value. Non-empty paths are written back as JSON
 * under the source's key and returned; the static reader loads the same list for other callers.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbFlowDomainTree;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowDomainModule extends BaseCalculateModule {

    public FlowDomainModule(Context context, boolean calculateEnable, AbCenterHelper.From from, ConfigChecker configChecker) {
        super(context, calculateEnable, from, configChecker);
    }

    /**
     * AD_SDK paths are stored under their own key, while a null source and every other source
     * share the default key.
     */
    private static String getFlowDomainDataKey(AbCenterHelper.From from) {
        if (from == null) {
            return "abtest-flow-domain-pm-v6";
        }

        String dataKey;
        switch (from) {
            case AD_SDK:
                dataKey = "abtest-flow-domain-ad-v6";
                break;
            default:
                dataKey = "abtest-flow-domain-pm-v6";
                break;
        }
        return dataKey;
    }

    /**
     * Read and parse failures are caught and turned into null, and a missing stored string also
     * gives null from Gson, so callers must treat null as nothing saved.
     */
    public static List<AbResult.AbFlowDomainResult> getFlowDomainListResult(Context context, AbCenterHelper.From from) {
        try {
            String savedFlowDomainJsonData = AbCenterSharedUtil.getStringValue(context, getFlowDomainDataKey(from));
            return AbCenterUtil.getGson().fromJson(savedFlowDomainJsonData, new TypeToken<List<AbResult.AbFlowDomainResult>>() {
            }.getType());
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Null entries and entries with an empty root tag are dropped; if two entries share a tag, the
     * later one replaces the earlier. The result is an empty map, never null, when nothing is
     * saved.
     */
    private Map<String, AbResult.AbFlowDomainResult> getFlowDomainMapResult(AbCenterHelper.From from) {
        Map<String, AbResult.AbFlowDomainResult> abFlowDomainResultMap = new HashMap<>();

        List<AbResult.AbFlowDomainResult> abFlowDomainResultList = getFlowDomainListResult(getContext(), from);
        if (CheckUtil.isListNullOrEmpty(abFlowDomainResultList)) {
            return abFlowDomainResultMap;
        }

        for (AbResult.AbFlowDomainResult abFlowDomainResult : abFlowDomainResultList) {
            if (abFlowDomainResult == null) {
                continue;
            }

            String tag = abFlowDomainResult.getRootAbFlowDomainTag();
            if (TextUtils.isEmpty(tag)) {
                continue;
            }

            abFlowDomainResultMap.put(tag, abFlowDomainResult);
        }

        return abFlowDomainResultMap;
    }

    private String getFlowDomainValue(AbFlowDomainTree abFlowDomainTree) {
        ConfigChecker configChecker = getConfigChecker();

        List<String> bucketList = abFlowDomainTree.getFlowDomainBucketList();
        if (CheckUtil.isListNullOrEmpty(bucketList)) {
            return "";
        }

        // The bucket position comes from the inherited calculateIndex using the tree id and bucket
        // count; a position the checker flags yields an empty string rather than null, so a value
        // is still recorded for the node.
        int calculatedIndex = calculateIndex(abFlowDomainTree.getId(), bucketList.size());
        if (configChecker.checkIndexOfBounds(bucketList, calculatedIndex)) {
            return "";
        }

        String domainValue = bucketList.get(calculatedIndex);
        if (TextUtils.isEmpty(domainValue)) {
            return "";
        }

        return domainValue;
    }

    /**
     * Finds where recalculation of one tree resumes by walking the saved path alongside the tree
     * while tags match, remembering the last keep-hitting node and its child for the saved value.
     * For saved tags A, B, C where only A keeps hitting, the reserve index is 0: entry A is copied
     * into the new result and A's child for its saved value is returned, so B and C are picked
     * again. With no saved path or no keep-hitting node, the root is returned and the whole path
     * is recalculated.
     */
    private AbFlowDomainTree getReCalculatorAbFlowDomainTree(AbFlowDomainTree rootFlowDomainTree, AbResult.AbFlowDomainResult abFlowDomainResult, AbResult.AbFlowDomainResult reCalculatorAbFlowDomainResult) {
        if (abFlowDomainResult == null || abFlowDomainResult.isEmpty()) {
            return rootFlowDomainTree;
        }

        int domainTreeIndexOfReserve = -1;
        AbFlowDomainTree reserveAbFlowDomainTree = null;
        AbFlowDomainTree abFlowDomainTree = rootFlowDomainTree;

        for (int i = 0; i < abFlowDomainResult.getAbFlowDomainDataList().size(); i++) {
            AbResult.AbFlowDomainResult.AbFlowDomainData abFlowDomainData = abFlowDomainResult.getAbFlowDomainDataList().get(i);
            if (abFlowDomainData == null) {
                // A null entry or a tag that differs from the current node ends the walk, so
                // nothing past that point can be retained.
                break;
            }

            String domainValue = abFlowDomainData.getDomainValue();
            String domainTag = abFlowDomainData.getDomainTag();

            if (!AbCenterUtil.equals(abFlowDomainTree.getDomainTag(), domainTag)) {
                break;
            }

            AbFlowDomainTree childrenFlowDomain = abFlowDomainTree.getChildrenFlowDomain(domainValue);

            if (abFlowDomainTree.isKeepHitting()) {
                domainTreeIndexOfReserve = i;
                reserveAbFlowDomainTree = childrenFlowDomain;
            }

            if (childrenFlowDomain != null) {
                abFlowDomainTree = childrenFlowDomain;
            }
        }

        if (domainTreeIndexOfReserve == -1) {
            // nothing retain
            reserveAbFlowDomainTree = rootFlowDomainTree;
        } else {
            // retain
            for (int i = 0; i <= domainTreeIndexOfReserve; i++) {
                AbResult.AbFlowDomainResult.AbFlowDomainData abFlowDomainData = abFlowDomainResult.getAbFlowDomainDataList().get(i);
                // rootFlowDomainTree is advanced one level per copied entry, so each retained
                // entry gets the id of its own node in the current tree.
                abFlowDomainData.setId(rootFlowDomainTree.getId());
                reCalculatorAbFlowDomainResult.addAbFlowDomainData(abFlowDomainData);

                AbFlowDomainTree childrenFlowDomain = rootFlowDomainTree.getChildrenFlowDomain(abFlowDomainData.getDomainValue());
                if (childrenFlowDomain != null) {
                    rootFlowDomainTree = childrenFlowDomain;
                }
            }
        }

        // This is null when the kept node has no child for its saved value; the caller's loop then
        // adds nothing beyond the retained prefix.
        return reserveAbFlowDomainTree;
    }

    /**
     * An empty list is not written, so earlier saved paths stay in storage when this run produced
     * none.
     */
    private void saveFlowDomainResult(List<AbResult.AbFlowDomainResult> abFlowDomainResultList, AbCenterHelper.From from) {
        if (CheckUtil.isListNullOrEmpty(abFlowDomainResultList)) {
            return;
        }

        String jsonData = AbCenterUtil.getGson().toJson(abFlowDomainResultList);
        AbCenterSharedUtil.setStringValue(getContext(), getFlowDomainDataKey(from), jsonData);
    }

    /**
     * Returns null when the checker flags the tree list as missing or empty; otherwise returns a
     * possibly empty list containing only trees that produced at least one level.
     */
    public List<AbResult.AbFlowDomainResult> calculateFlowDomain(AbConfigV6 config) {
        List<AbFlowDomainTree> abFlowDomainTreeList = config.getFlowDomainList();

        if (getConfigChecker().checkListNullOrEmpty(abFlowDomainTreeList)) {
            return null;
        }

        AbCenterHelper.From from = getFrom();

        List<AbResult.AbFlowDomainResult> abFlowDomainResultList = new ArrayList<>();

        Map<String, AbResult.AbFlowDomainResult> abFlowDomainResultMap = getFlowDomainMapResult(from);
        for (AbFlowDomainTree abFlowDomainTree : abFlowDomainTreeList) {
            AbResult.AbFlowDomainResult abFlowDomainResult = abFlowDomainResultMap.get(abFlowDomainTree.getDomainTag());
            AbResult.AbFlowDomainResult reCalculatorAbFlowDomainResult = new AbResult.AbFlowDomainResult();

            calculateFlowDomain(abFlowDomainTree, abFlowDomainResult, reCalculatorAbFlowDomainResult);
            if (reCalculatorAbFlowDomainResult.isEmpty()) {
                continue;
            }
            abFlowDomainResultList.add(reCalculatorAbFlowDomainResult);
        }

        saveFlowDomainResult(abFlowDomainResultList, from);

        return abFlowDomainResultList;
    }

    /**
     * Appends one entry per level, following the child for each picked value, until no child
     * exists or a node lacks an id or tag.
     */
    private void calculateFlowDomain(AbFlowDomainTree abFlowDomainTree, AbResult.AbFlowDomainResult abFlowDomainResult, AbResult.AbFlowDomainResult reCalculatorAbFlowDomainResult) {
        abFlowDomainTree = getReCalculatorAbFlowDomainTree(abFlowDomainTree, abFlowDomainResult, reCalculatorAbFlowDomainResult);

        while (abFlowDomainTree != null) {
            AbResult.AbFlowDomainResult.AbFlowDomainData abFlowDomainData = calculateFlowDomain(abFlowDomainTree);
            if (abFlowDomainData == null) {
                return;
            }

            reCalculatorAbFlowDomainResult.addAbFlowDomainData(abFlowDomainData);

            abFlowDomainTree = abFlowDomainTree.getChildrenFlowDomain(abFlowDomainData.getDomainValue());
        }
    }

    /**
     * Returns null, which stops the descent, when the node is missing or its id or tag is empty;
     * otherwise the entry holds the node's id, its tag and the picked value, which may be empty.
     */
    private AbResult.AbFlowDomainResult.AbFlowDomainData calculateFlowDomain(AbFlowDomainTree abFlowDomainTree) {
        ConfigChecker configChecker = getConfigChecker();
        if (configChecker.checkNull(abFlowDomainTree)) {
            return null;
        }

        String id = abFlowDomainTree.getId();
        String domainTag = abFlowDomainTree.getDomainTag();
        if (configChecker.checkStringNullOrEmpty(id) || configChecker.checkStringNullOrEmpty(domainTag)) {
            return null;
        }

        AbResult.AbFlowDomainResult.AbFlowDomainData abFlowDomainData = new AbResult.AbFlowDomainResult.AbFlowDomainData();
        abFlowDomainData.setId(id);
        abFlowDomainData.setDomainTag(domainTag);

        String domainValue = getFlowDomainValue(abFlowDomainTree);
        abFlowDomainData.setDomainValue(domainValue);

        return abFlowDomainData;
    }

}
