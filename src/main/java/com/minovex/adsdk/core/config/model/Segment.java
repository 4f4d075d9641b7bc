package com.minovex.adsdk.core.config.model;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user segment an ad unit is limited to (passed to MAX as a segment id with its values).
 */
public class Segment {
    private int id;
    private final List<Integer> values = new ArrayList<>();

    /** Null gives null. */
    public static Segment getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Segment segment = new Segment();
        segment.id = json.optInt("id");
        JSONArray array = json.optJSONArray("values");
        for (int i = 0; array != null && i < array.length(); i++) {
            segment.values.add(array.optInt(i));
        }
        return segment;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }

    public Pair<Integer, List<Integer>> toPair() {
        return new Pair<>(id, values);
    }
}
