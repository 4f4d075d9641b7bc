package com.drarania.abcenter.model.v5;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The v5 outcome: the value of each parameter key and the tag of the group that gave it.
 */
public class AbFinalData {
    private final Map<String, Object> data = new HashMap<>();
    private final Map<String, String> tags = new HashMap<>();

    public Map<String, Object> getData() {
        return data;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public String toJson() {
        return AbCenterUtil.toJsonString(this);
    }
}
