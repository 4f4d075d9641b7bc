/*
 * Checks whether the tag, as text, equals any value of the rule list ignoring case, then turns
 * that into the in or not_in answer.
 */
package com.drarania.abcenter.calculate.v6.module.rule;

import com.drarania.abcenter.check.ConfigChecker;

/**
 * Membership without regard to case: in or not_in a list of values.
 */
public class ListRuleMatcher extends RuleMatcher {
    public ListRuleMatcher(ConfigChecker configChecker) {
        super(configChecker);
    }

    @Override
    boolean match(String opType, Object tagValue, Object ruleValue) {
        String tag = asString(tagValue);
        boolean contained = false;
        for (String item : toStringList(ruleValue)) {
            // With a rule list of "US, gb", a tag of "GB" is contained. An unknown op type never
            // matches, not even as not_in.
            if (item.equalsIgnoreCase(tag)) {
                contained = true;
                break;
            }
        }
        switch (opType) {
            case "in":
                return contained;
            case "not_in":
                return !contained;
            default:
                return false;
        }
    }
}
