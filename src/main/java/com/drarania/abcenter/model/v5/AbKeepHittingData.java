/*
 * Stores the kept v5 hits as a JSON list in shared preferences: one list for the ad SDK source and
 * one for every other source. Each operation reads the whole list, changes it and writes it back.
 * addHit records a group's value for a key, markDyeing later fixes that hit, and the dyed keys can
 * then be listed.
 */
package com.drarania.abcenter.model.v5;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A v5 experiment hit that is kept: once dyed, the user keeps the group's value for the key and
 * no other experiment or strategy may set it.
 */
public class AbKeepHittingData {
    private String key;
    private String tag;
    private Object value;
    private boolean dyeing;

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public Object getValue() {
        return value;
    }

    public boolean isDyeing() {
        return dyeing;
    }

    private static String getDataKey(AbCenterHelper.From from) {
        // Any source other than AD_SDK, null included, shares the second key.
        return from == AbCenterHelper.From.AD_SDK ? "abtest-keep-hitting-ad-v5" : "abtest-keep-hitting-pm-v5";
    }

    public static List<AbKeepHittingData> getList(Context context, AbCenterHelper.From from) {
        try {
            List<AbKeepHittingData> list = AbCenterUtil.getGson().fromJson(AbCenterSharedUtil.getStringValue(context, getDataKey(from)),
                    new TypeToken<List<AbKeepHittingData>>() {
                    }.getType());
            // When nothing is stored or the JSON is unreadable, the result is an empty mutable
            // list, so callers can still add to it.
            return list == null ? new ArrayList<>() : list;
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    private static void saveList(Context context, AbCenterHelper.From from, List<AbKeepHittingData> list) {
        AbCenterSharedUtil.setStringValue(context, getDataKey(from), AbCenterUtil.getGson().toJson(list));
    }

    /**
     * Records the group hit for a keep-hitting key, unless the key already has a dyed hit.
     */
    public static void addHit(Context context, AbCenterHelper.From from, String key, String tag, Object value) {
        List<AbKeepHittingData> list = getList(context, from);
        for (AbKeepHittingData item : list) {
            if (TextUtils.equals(item.key, key)) {
                // A dyed hit is never replaced. An undyed hit for the key is dropped and added
                // again at the end with the new tag and value.
                if (item.dyeing) {
                    return;
                }
                list.remove(item);
                break;
            }
        }
        AbKeepHittingData data = new AbKeepHittingData();
        data.key = key;
        data.tag = tag;
        data.value = value;
        list.add(data);
        saveList(context, from, list);
    }

    /**
     * Dyes the undyed hit of the key with this group tag. Returns false when there is none.
     */
    public static boolean markDyeing(Context context, AbCenterHelper.From from, String key, String tag) {
        List<AbKeepHittingData> list = getList(context, from);
        for (AbKeepHittingData item : list) {
            // The tag must match as well, so if the key was hit into another group since, it
            // cannot be dyed under the old tag. Only the first undyed match is changed.
            if (TextUtils.equals(item.key, key) && TextUtils.equals(item.tag, tag) && !item.dyeing) {
                item.dyeing = true;
                saveList(context, from, list);
                return true;
            }
        }
        return false;
    }

    public static List<String> getDyeingKeepHittingKeyList(Context context, AbCenterHelper.From from) {
        List<String> result = new ArrayList<>();
        for (AbKeepHittingData item : getList(context, from)) {
            if (item.dyeing) {
                result.add(item.key);
            }
        }
        return result;
    }
}
