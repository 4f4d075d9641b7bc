package com.drarania.abcenter.model.v6;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A retained experiment: every group the user was bucketed into (tag to group index), the index
 * in use, and whether the hit was dyed.
 */
public class AbKeepHitExp {
    private String id;
    private boolean dyeing;
    private int index;
    private Map<String, Integer> hitGroupData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDyeing() {
        return dyeing;
    }

    public void setDyeing(boolean dyeing) {
        this.dyeing = dyeing;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void addHitGroupData(String tag, int groupIndex) {
        if (hitGroupData == null) {
            hitGroupData = new LinkedHashMap<>();
        }
        hitGroupData.put(tag, groupIndex);
    }

    public boolean containsTag(String tag) {
        return hitGroupData != null && hitGroupData.containsKey(tag);
    }

    public int getHitGroupIndex(String tag) {
        Integer groupIndex = hitGroupData == null ? null : hitGroupData.get(tag);
        return groupIndex == null ? index : groupIndex;
    }
}
