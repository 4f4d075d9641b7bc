/*
 * Describes a v6 condition as Gson reads it: an outer list of groups, each holding a list of
 * rules, with a join type at each level. Every field can only be read after parsing and stays null
 * when it is absent from the JSON.
 */
package com.drarania.abcenter.model.v6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Groups of rules over the user's tags, joined by "and" or "or" at both levels.
 */
public class AbCondition {
    /**
     * Joins the groups, while each group's condition_type joins that group's rules.
     */
    @SerializedName("condition_group_type")
    private String conditionGroupType;
    @SerializedName("condition_group_list")
    private List<AbConditionGroup> conditionGroupList;

    public String getConditionGroupType() {
        return conditionGroupType;
    }

    public List<AbConditionGroup> getConditionGroupList() {
        return conditionGroupList;
    }

    public static class AbConditionGroup {
        @SerializedName("condition_type")
        private String conditionType;
        @SerializedName("condition_rule_list")
        private List<AbConditionRule> conditionRuleList;

        public String getConditionType() {
            return conditionType;
        }

        public List<AbConditionRule> getConditionRuleList() {
            return conditionRuleList;
        }

        /**
         * key names a user tag; rule_type is range, string, list or custom; op_type the
         * comparison; value what the tag is compared with.
         */
        public static class AbConditionRule {
            @SerializedName("key")
            private String key;
            @SerializedName("rule_type")
            private String ruleType;
            @SerializedName("op_type")
            private String opType;
            @SerializedName("value_type")
            private String valueType;
            /**
             * Kept as Object because the JSON may hold a number (read as Double), a string or a
             * list. The rule matchers accept all three through their converters.
             */
            @SerializedName("value")
            private Object value;

            public String getKey() {
                return key;
            }

            public String getRuleType() {
                return ruleType;
            }

            public String getOpType() {
                return opType;
            }

            public String getValueType() {
                return valueType;
            }

            public Object getValue() {
                return value;
            }
        }
    }
}
