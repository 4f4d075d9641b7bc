/*
 * Holds one strategy as Gson parses it: a fixed value for one parameter key, tied to a flow domain
 * by id, with a priority and a condition. A missing priority stays 0, and a number in param_value
 * arrives as a Double.
 */
package com.drarania.abcenter.model.v6;

import com.google.gson.annotations.SerializedName;

public class AbStrategy {
    @SerializedName("flow_domain_id")
    private String flowDomainId;
    @SerializedName("param_key")
    private String paramKey;
    @SerializedName("param_value")
    private Object paramValue;
    @SerializedName("priority")
    private int priority;
    @SerializedName("condition")
    private AbCondition condition;

    public String getFlowDomainId() {
        return flowDomainId;
    }

    public String getParamKey() {
        return paramKey;
    }

    public Object getParamValue() {
        return paramValue;
    }

    public int getPriority() {
        return priority;
    }

    public AbCondition getCondition() {
        return condition;
    }
}
