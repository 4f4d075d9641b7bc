package com.drarania.abcenter.calculate.v6.module.rule;

import com.drarania.abcenter.check.ConfigChecker;

/**
 * A custom tag the user carries: eq or neq its value, in or not_in a list of values.
 */
public class UserTagRuleMatcher extends RuleMatcher {
    public UserTagRuleMatcher(ConfigChecker configChecker) {
        super(configChecker);
    }

    @Override
    boolean match(String opType, Object tagValue, Object ruleValue) {
        switch (opType) {
            case "eq":
            case "neq":
                return asString(tagValue).equals(asString(ruleValue)) == "eq".equals(opType);
            case "in":
            case "not_in":
                return toStringList(ruleValue).contains(asString(tagValue)) == "in".equals(opType);
            default:
                return false;
        }
    }
}
