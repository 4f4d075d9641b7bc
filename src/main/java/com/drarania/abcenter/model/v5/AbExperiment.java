package com.drarania.abcenter.model.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A v5 experiment on one parameter key: the users it applies to and its groups, each group taking
 * weight buckets out of the total.
 */
public class AbExperiment {
    @SerializedName("key")
    private String key;
    @SerializedName("boundary")
    private AbParamsBoundary boundary;
    @SerializedName("groups")
    private List<AbGroup> groups;
    @SerializedName("keep_hitting")
    private boolean keepHitting;

    public String getKey() {
        return key;
    }

    public AbParamsBoundary getBoundary() {
        return boundary;
    }

    public List<AbGroup> getGroups() {
        return groups;
    }

    public boolean isKeepHitting() {
        return keepHitting;
    }

    public static class AbGroup {
        @SerializedName("tag")
        private String tag;
        @SerializedName("weight")
        private int weight;
        @SerializedName("value")
        private Object value;

        public String getTag() {
            return tag;
        }

        public int getWeight() {
            return weight;
        }

        public Object getValue() {
            return value;
        }
    }
}
