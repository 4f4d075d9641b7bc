/*
 * Lowercases both the tag and the rule value with the root locale, then compares them as text.
 * Whole-number values first become text with no decimal part.
 */
package com.drarania.abcenter.calculate.v6.module.rule;

import com.drarania.abcenter.check.ConfigChecker;

import java.util.Locale;

/**
 * Text comparison without regard to case: eq, neq, contains, not_contains.
 */
public class StringRuleMatcher extends RuleMatcher {
    public StringRuleMatcher(ConfigChecker configChecker) {
        super(configChecker);
    }

    @Override
    boolean match(String opType, Object tagValue, Object ruleValue) {
        String tag = asString(tagValue).toLowerCase(Locale.ROOT);
        String value = asString(ruleValue).toLowerCase(Locale.ROOT);
        switch (opType) {
            case "eq":
                return tag.equals(value);
            case "neq":
                return !tag.equals(value);
            case "contains":
                // An empty rule value is contained in any tag, so contains then always matches and
                // not_contains never does.
                return tag.contains(value);
            case "not_contains":
                return !tag.contains(value);
            default:
                return false;
        }
    }
}
