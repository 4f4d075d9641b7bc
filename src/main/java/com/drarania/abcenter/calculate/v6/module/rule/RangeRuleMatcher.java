/*
 * Compares the tag as a number with the rule value, which may be a number or numeric text.
 */
package com.drarania.abcenter.calculate.v6.module.rule;

import com.drarania.abcenter.check.ConfigChecker;

import java.util.List;

/**
 * Numeric comparison: eq, neq, gt, gte, lt, lte, or between [min, max] with both ends included.
 */
public class RangeRuleMatcher extends RuleMatcher {
    public RangeRuleMatcher(ConfigChecker configChecker) {
        super(configChecker);
    }

    @Override
    boolean match(String opType, Object tagValue, Object ruleValue) {
        double tag = toDouble(tagValue);
        if ("between".equals(opType)) {
            List<String> range = toStringList(ruleValue);
            // A between rule needs exactly two bounds, given as a list or as text such as "3, 8".
            // A tag of 3 or 8 matches, and a bound that fails to parse throws and is caught by
            // isRuleMatch as no match.
            return range.size() == 2 && tag >= Double.parseDouble(range.get(0)) && tag <= Double.parseDouble(range.get(1));
        }
        double value = toDouble(ruleValue);
        switch (opType) {
            case "eq":
                return tag == value;
            case "neq":
                return tag != value;
            case "gt":
                return tag > value;
            case "gte":
                return tag >= value;
            case "lt":
                return tag < value;
            case "lte":
                return tag <= value;
            default:
                return false;
        }
    }
}
