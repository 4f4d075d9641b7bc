/*
 * Describes one experiment as Gson parses it: its tag, bucket list, condition, groups, and two
 * flags that stay false when their keys are absent. Groups are found by tag or by index through a
 * linear scan that returns the first match. getKeyList merges the parameter keys of all groups
 * into one list with no repeats.
 */
package com.drarania.abcenter.model.v6;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AbExp {
    @SerializedName("id")
    private String id;
    @SerializedName("exp_tag")
    private String expTag;
    /**
     * The scene at which a hit of this experiment is dyed, e.g. app_start or enter_coloring.
     */
    @SerializedName("exp_tag_time")
    private String expTagTime;
    /**
     * Group tags, one per bucket; a tag may stand in several buckets to weight its group.
     */
    @SerializedName("exp_bucket_list")
    private List<String> expBucketList;
    @SerializedName("exp_condition")
    private AbCondition expCondition;
    @SerializedName("group_list")
    private List<AbExpGroup> groupList;
    @SerializedName("is_empty_running")
    private boolean emptyRunningExp;
    @SerializedName("retain_experiment_hit")
    private boolean retainExperimentHit;

    public String getId() {
        return id;
    }

    public String getExpTag() {
        return expTag;
    }

    public String getExpTagTime() {
        return expTagTime;
    }

    public List<String> getExpBucketList() {
        return expBucketList;
    }

    public AbCondition getExpCondition() {
        return expCondition;
    }

    public boolean isEmptyRunningExp() {
        return emptyRunningExp;
    }

    public boolean isRetainExperimentHit() {
        return retainExperimentHit;
    }

    public AbExpGroup getAbExpGroup(String groupTag) {
        if (groupList != null) {
            for (AbExpGroup group : groupList) {
                // TextUtils.equals treats two nulls as equal, so a null groupTag matches the first
                // group that has no tag. When tags repeat, only the first group in groupList is
                // returned.
                if (group != null && TextUtils.equals(group.getGroupTag(), groupTag)) {
                    return group;
                }
            }
        }
        return null;
    }

    public AbExpGroup getAbExpGroup(int groupIndex) {
        if (groupList != null) {
            for (AbExpGroup group : groupList) {
                // A group whose JSON has no group_index keeps the int default 0, so it answers a
                // lookup for index 0.
                if (group != null && group.getGroupIndex() == groupIndex) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Every parameter key set by any group of this experiment.
     */
    public List<String> getKeyList() {
        List<String> keys = new ArrayList<>();
        if (groupList != null) {
            for (AbExpGroup group : groupList) {
                if (group != null && group.getGroupData() != null) {
                    for (String key : group.getGroupData().keySet()) {
                        // Keys stay in the order first seen and repeats are dropped; groups with
                        // {a, b} and {b, c} give [a, b, c]. The contains check makes this
                        // quadratic in the number of keys.
                        if (!keys.contains(key)) {
                            keys.add(key);
                        }
                    }
                }
            }
        }
        return keys;
    }
}
