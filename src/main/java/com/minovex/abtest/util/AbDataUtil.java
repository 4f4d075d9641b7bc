/*
 * Saves the country and the bucketing group id through AbCenterUtil, and asks AbDataManager to
 * recompute only when the id changes.
 */
package com.minovex.abtest.util;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.business.AbDataManager;

public class AbDataUtil {
    /**
     * Stores the bucketing group id and country; a changed group id recalculates the experiments.
     */
    public static void setGroupIdAndCountry(Context context, String originGroupId, String country) {
        if (!TextUtils.isEmpty(country)) {
            AbCenterUtil.setCountry(context, country);
        }
        // An empty id, or one equal to the stored id, returns here; the country above is saved
        // even then.
        if (TextUtils.isEmpty(originGroupId) || TextUtils.equals(originGroupId, AbCenterUtil.getGroupId(context))) {
            return;
        }
        AbCenterUtil.setGroupId(context, originGroupId);
        AbDataManager.get().onGroupIdChange();
    }
}
