package com.drarania.abcenter.check;

import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.util.AbCenterLogUtil;

import java.util.List;
import java.util.Map;

/**
 * Null and range checks over one config version. Each failed check is logged with the version
 * and source, so a broken config can be traced; the caller skips the entry.
 */
public class ConfigChecker {
    private final int mVersionCode;
    private final AbCenterHelper.From mFrom;

    public ConfigChecker(int versionCode, AbCenterHelper.From from) {
        mVersionCode = versionCode;
        mFrom = from;
    }

    private boolean fail(boolean failed, String what) {
        if (failed && AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("config check failed: " + what + " versionCode: " + mVersionCode + " from: " + mFrom);
        }
        return failed;
    }

    public boolean checkNull(Object object) {
        return fail(object == null, "null");
    }

    public boolean checkStringNullOrEmpty(String value) {
        return fail(TextUtils.isEmpty(value), "empty string");
    }

    public boolean checkListNullOrEmpty(List<?> list) {
        return fail(list == null || list.isEmpty(), "empty list");
    }

    public boolean checkMapNullOrEmpty(Map<?, ?> map) {
        return fail(map == null || map.isEmpty(), "empty map");
    }

    public boolean checkIndexOfBounds(List<?> list, int index) {
        return fail(list == null || index < 0 || index >= list.size(), "index " + index + " out of bounds");
    }
}
