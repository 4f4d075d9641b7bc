/*
 * Base for the rule matchers. isRuleMatch looks up the tag the rule names, rejects a missing tag,
 * and hands the tag, op type and rule value to the subclass. The static helpers turn JSON values
 * into doubles, string lists and canonical text. Any runtime exception thrown by them or by the
 * subclass counts as a failed match.
 */
package com.drarania.abcenter.calculate.v6.module.rule;

import android.content.Context;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Matches one condition rule against the user's tags. A user without the tag never matches.
 */
abstract class RuleMatcher {
    protected final ConfigChecker mConfigChecker;

    RuleMatcher(ConfigChecker configChecker) {
        mConfigChecker = configChecker;
    }

    public boolean isRuleMatch(AbCondition.AbConditionGroup.AbConditionRule rule, AbUserTagData userTagData, Context context) {
        Object tagValue = userTagData == null ? null : userTagData.getTagValue(rule.getKey());
        // A null snapshot, an unknown custom key or a missing custom tag all fail here.
        if (tagValue == null) {
            return false;
        }
        try {
            return match(rule.getOpType(), tagValue, rule.getValue());
        } catch (RuntimeException e) {
            // A value of the wrong type or format does not match.
            return false;
        }
    }

    abstract boolean match(String opType, Object tagValue, Object ruleValue);

    static double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    static List<String> toStringList(Object value) {
        List<String> result = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                result.add(asString(item));
            }
        } else {
            // Text is split on commas and each part is trimmed, so "a, b" gives [a, b] and an
            // empty string gives a single empty item.
            for (String item : String.valueOf(value).split(",")) {
                result.add(item.trim());
            }
        }
        return result;
    }

    /**
     * Whole numbers read from JSON come as doubles; 3.0 is compared as "3".
     */
    static String asString(Object value) {
        // Integers and longs pass this check too, while 2.5 keeps its decimal part.
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }
}
