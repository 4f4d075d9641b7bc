/*
 * Base class for the v6 calculation modules; it holds the context, dyeing flag, source and
 * ConfigChecker that subclasses read through getters. It provides deterministic bucketing, which
 * hashes an id together with the context's group id into an index. It also evaluates an
 * AbCondition tree against user tag data. Conditions nest in three levels: condition, groups and
 * rules. Each level combines its children with "and", or with "or" for any other type value, and
 * each leaf rule is dispatched to a matcher chosen by its rule type. It also flattens flow-domain
 * results into a list of ids for subclasses.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.calculate.v6.module.rule.ListRuleMatcher;
import com.drarania.abcenter.calculate.v6.module.rule.RangeRuleMatcher;
import com.drarania.abcenter.calculate.v6.module.rule.StringRuleMatcher;
import com.drarania.abcenter.calculate.v6.module.rule.UserTagRuleMatcher;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbCondition;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class BaseCalculateModule {
    private final Context mContext;
    private final boolean isDyeing;
    private final AbCenterHelper.From mFrom;
    private final ConfigChecker mConfigChecker;

    public BaseCalculateModule(Context context, boolean isDyeing, AbCenterHelper.From from, ConfigChecker configChecker) {
        mContext = context;
        this.isDyeing = isDyeing;
        mFrom = from;
        mConfigChecker = configChecker;
    }

    /**
     * Gathers the id of every flow-domain data entry across all results, skipping null results,
     * null entries and empty ids. When there are no results, it returns an empty list, not null.
     */
    protected List<String> getAllFlowDomainIdList(List<AbResult.AbFlowDomainResult> flowDomainResultList) {
        ConfigChecker configChecker = getConfigChecker();
        List<String> result = new ArrayList<>();
        if (CheckUtil.isListNullOrEmpty(flowDomainResultList)) {
            return result;
        }
        for (AbResult.AbFlowDomainResult abFlowDomainResult : flowDomainResultList) {
            if (configChecker.checkNull(abFlowDomainResult)) {
                continue;
            }
            List<AbResult.AbFlowDomainResult.AbFlowDomainData> abFlowDomainDataList = abFlowDomainResult.getAbFlowDomainDataList();
            for (AbResult.AbFlowDomainResult.AbFlowDomainData abFlowDomainData : abFlowDomainDataList) {
                if (configChecker.checkNull(abFlowDomainData)) {
                    continue;
                }
                if (configChecker.checkStringNullOrEmpty(abFlowDomainData.getId())) {
                    continue;
                }
                result.add(abFlowDomainData.getId());
            }
        }
        return result;
    }

    public ConfigChecker getConfigChecker() {
        return mConfigChecker;
    }

    public Context getContext() {
        return mContext;
    }

    public AbCenterHelper.From getFrom() {
        return mFrom;
    }

    public boolean isDyeing() {
        return isDyeing;
    }

    //region 分桶计算
    protected final int calculateIndex(String id, int totalLength) {
        // Maps an id to a bucket in [0, totalLength), and the same id and group id always give the
        // same bucket. The MD5 text of id plus group id is cut to its characters from index 16 on,
        // read as a hexadecimal number and reduced modulo totalLength. For example, if that tail
        // read as 1003 and totalLength were 10, the index would be 3. totalLength must be
        // positive, because BigInteger.mod throws ArithmeticException for zero; the callers shown
        // pass the size of a list they have already checked is non-empty.
        String groupId = AbCenterUtil.getGroupId(mContext);
        String tmpSource = id + groupId;
        String md5Code = AbCenterUtil.md5(tmpSource).substring(16);
        BigInteger bigInteger = new BigInteger(md5Code, 16);
        // Converting to a decimal string and parsing it back leaves the value unchanged; only the
        // modulo selects the bucket.
        String dataId = bigInteger.toString(10);

        BigInteger indexMold = new BigInteger(dataId);
        BigInteger modeBigInteger = new BigInteger(String.valueOf(totalLength), 10);
        // intValue loses nothing here, because the remainder is smaller than totalLength, which is
        // itself an int.
        return indexMold.mod(modeBigInteger).intValue();
    }
    //endregion

    //region 判断
    protected final boolean isConditionNotMatch(AbCondition abCondition, AbUserTagData userTagData) {
        // Inverted form, so that subclasses can skip an experiment whose condition fails.
        return !isConditionMatch(abCondition, userTagData);
    }

    private boolean isConditionMatch(AbCondition abCondition, AbUserTagData userTagData) {
        // A missing condition, or one with no groups, places no restriction and counts as a match.
        if (abCondition == null) {
            return true;
        }
        List<AbCondition.AbConditionGroup> conditionGroupList = abCondition.getConditionGroupList();
        if (mConfigChecker.checkListNullOrEmpty(conditionGroupList)) {
            return true;
        }

        String conditionGroupType = abCondition.getConditionGroupType();
        // Only the exact type "and" requires every group to match, and it stops at the first
        // failure. Any other value, including null, acts as "or" and stops at the first matching
        // group. With groups evaluating to [false, true], the result is true once the second is
        // seen; if no group matches, the result is false.
        if (isAnd(conditionGroupType)) {
            for (AbCondition.AbConditionGroup abConditionGroup : conditionGroupList) {
                boolean conditionGroupMatch = isConditionGroupMatch(abConditionGroup, userTagData);
                if (!conditionGroupMatch) {
                    return false;
                }
            }

            return true;
        } else {
            for (AbCondition.AbConditionGroup abConditionGroup : conditionGroupList) {
                boolean conditionGroupMatch = isConditionGroupMatch(abConditionGroup, userTagData);
                if (conditionGroupMatch) {
                    return true;
                }
            }
            return false;
        }
    }

    private boolean isConditionGroupMatch(AbCondition.AbConditionGroup abConditionGroup, AbUserTagData userTagData) {
        // A null group counts as matched. In "and" mode it never blocks the condition, while in
        // "or" mode it alone makes the condition match.
        if (mConfigChecker.checkNull(abConditionGroup)) {
            return true;
        }
        List<AbCondition.AbConditionGroup.AbConditionRule> conditionRuleList = abConditionGroup.getConditionRuleList();
        if (mConfigChecker.checkListNullOrEmpty(conditionRuleList)) {
            return true;
        }

        String conditionType = abConditionGroup.getConditionType();
        // Rules combine the same way as groups: "and" needs every rule to match, and any other
        // type needs just one.
        if (isAnd(conditionType)) {
            for (AbCondition.AbConditionGroup.AbConditionRule abConditionRule : conditionRuleList) {
                boolean conditionRuleMatch = isConditionRuleMatch(abConditionRule, userTagData);
                if (!conditionRuleMatch) {
                    return false;
                }
            }
            return true;
        } else {
            for (AbCondition.AbConditionGroup.AbConditionRule abConditionRule : conditionRuleList) {
                boolean conditionRuleMatch = isConditionRuleMatch(abConditionRule, userTagData);
                if (conditionRuleMatch) {
                    return true;
                }
            }

            return false;
        }
    }

    private boolean isConditionRuleMatch(AbCondition.AbConditionGroup.AbConditionRule abConditionRule, AbUserTagData userTagData) {
        boolean result = false;
        // An incomplete rule never matches. This check also guarantees that the rule type is
        // non-empty before the string switch, which would throw on null.
        if (checkAbConditionRuleInvalid(abConditionRule)) {
            return result;
        }
        // Unknown rule types leave the result false. A "custom" rule can match only through the
        // user-tag matcher, and only when its value type is "user_tag". A new matcher is created
        // for each rule evaluation.
        switch (abConditionRule.getRuleType()) {
            case "range":
                RangeRuleMatcher rangeRuleMatcher = new RangeRuleMatcher(mConfigChecker);
                result = rangeRuleMatcher.isRuleMatch(abConditionRule, userTagData, mContext);
                break;

            case "string":
                StringRuleMatcher stringRuleMatcher = new StringRuleMatcher(mConfigChecker);
                result = stringRuleMatcher.isRuleMatch(abConditionRule, userTagData, mContext);
                break;

            case "custom":
                if (AbCenterUtil.equals("user_tag", abConditionRule.getValueType())) {
                    UserTagRuleMatcher userTagRuleMatcher = new UserTagRuleMatcher(mConfigChecker);
                    result = userTagRuleMatcher.isRuleMatch(abConditionRule, userTagData, mContext);
                }
                break;

            case "list":
                ListRuleMatcher listRuleMatcher = new ListRuleMatcher(mConfigChecker);
                result = listRuleMatcher.isRuleMatch(abConditionRule, userTagData, mContext);
                break;
        }

        return result;
    }

    private boolean isAnd(String type) {
        return AbCenterUtil.equals(type, "and");
    }

    /**
     * A rule is invalid when it is null, when any of its key, rule type, op type or value type is
     * empty, or when its value is null.
     */
    private boolean checkAbConditionRuleInvalid(AbCondition.AbConditionGroup.AbConditionRule abConditionRule) {
        if (mConfigChecker.checkNull(abConditionRule) || mConfigChecker.checkStringNullOrEmpty(abConditionRule.getKey())
                || mConfigChecker.checkStringNullOrEmpty(abConditionRule.getRuleType()) || mConfigChecker.checkStringNullOrEmpty(abConditionRule.getOpType())
                || mConfigChecker.checkStringNullOrEmpty(abConditionRule.getValueType()) || mConfigChecker.checkNull(abConditionRule.getValue())) {
            return true;
        }
        return false;
    }
    //endregion
}
