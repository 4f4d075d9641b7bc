/*
 * Shared helpers for the A/B center: one Gson instance, the group id and country kept in the
 * center's preferences, the version name, an MD5 hex digest, and small list and JSON helpers. The
 * group id and country getters read preferences first and fall back to generated or device values
 * only when nothing is saved. Failures in Gson, telephony and the package manager are caught and
 * turned into fallback values.
 */
package com.drarania.abcenter.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AbCenterUtil {
    private static final String KEY_GROUP_ID = "abtest-group-id";
    private static final String KEY_COUNTRY = "abtest-country";
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJsonString(Object object) {
        try {
            // Catches any Throwable, Errors included, and falls back to String.valueOf(object).
            return GSON.toJson(object);
        } catch (Throwable t) {
            return String.valueOf(object);
        }
    }

    public static String toString(Object object) {
        return object == null ? "null" : toJsonString(object);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * The bucketing seed of this install: set through setGroupId (debug or a server answer),
     * otherwise made once at random and kept.
     */
    public static String getGroupId(Context context) {
        String groupId = AbCenterSharedUtil.getStringValue(context, KEY_GROUP_ID);
        if (TextUtils.isEmpty(groupId)) {
            // A random UUID with its hyphens removed is 32 hex characters. It is saved at once, so
            // later calls return the same id until setGroupId replaces it.
            groupId = UUID.randomUUID().toString().replace("-", "");
            setGroupId(context, groupId);
        }
        return groupId;
    }

    public static void setGroupId(Context context, String groupId) {
        AbCenterSharedUtil.setStringValue(context, KEY_GROUP_ID, groupId);
    }

    /**
     * A country set with setCountry wins; otherwise SIM, network, then locale country, in lower
     * case. Never null.
     */
    public static String getCountry(Context context) {
        String country = AbCenterSharedUtil.getStringValue(context, KEY_COUNTRY);
        // A saved country is returned exactly as saved, without the lower-casing applied to device
        // values at the end.
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when the telephony service is missing or throws, or when both ISO codes are
        // empty. The locale country can itself be empty, which ends as "".
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toLowerCase(Locale.ROOT);
    }

    public static void setCountry(Context context, String country) {
        AbCenterSharedUtil.setStringValue(context, KEY_COUNTRY, country);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable t) {
            return "";
        }
    }

    public static String md5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the 16 bytes as a positive number, and %032x pads the
            // result to 32 hex digits, so a digest that starts with a zero byte keeps its leading
            // zeros.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A null source throws NullPointerException at getBytes, which this catch wraps as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the two lists share at least one element.
     */
    public static boolean isListMixed(List<String> first, List<String> second) {
        // Null or empty on either side means there is no shared element, so the result is false.
        if (CheckUtil.isListNullOrEmpty(first) || CheckUtil.isListNullOrEmpty(second)) {
            return false;
        }
        for (String item : second) {
            if (first.contains(item)) {
                return true;
            }
        }
        return false;
    }

    public static List<String> jsonArrayToStringList(JSONArray array) {
        List<String> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.length(); i++) {
            result.add(array.optString(i));
        }
        return result;
    }

    public static String optString(JSONObject jsonObject, String key) {
        // isNull is true both for a missing key and for a JSON null, so both give null rather than
        // the "" that optString returns for a missing key.
        if (jsonObject == null || jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.optString(key);
    }
}
