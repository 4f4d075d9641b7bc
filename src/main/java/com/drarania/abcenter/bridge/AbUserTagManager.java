/*
 * Builds tag snapshots of the current user from the device, the package info and stored
 * preferences, and pushes a fresh snapshot to registered listeners when the flow-domain tags
 * change. One shared instance holds the application context set by init and the flow-domain map,
 * which is guarded by locking on the map itself. The listener list is copy-on-write, so
 * notification can iterate over it while others register. Until init gets a context, snapshots
 * carry only the flow-domain tags.
 */
package com.drarania.abcenter.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.drarania.abcenter.util.AbCenterUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds the user's tag snapshot and tells observers when a tag changes.
 */
public class AbUserTagManager {
    private static final String KEY_FIRST_APP_VERSION = "abtest-first-app-version";

    public interface AbUserTagChangeListener {
        void onAbUserTagChange(AbUserTagData abUserTagData);
    }

    /**
     * Kept as the application context; it stays null until init is given a non-null context.
     */
    private Context mContext;
    private final Map<String, String> mMoFlowDomainTag = new HashMap<>();
    private final List<AbUserTagChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private static class Holder {
        private static final AbUserTagManager INSTANCE = new AbUserTagManager();
    }

    public static AbUserTagManager get() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public AbUserTagData generaAbUserTagData() {
        AbUserTagData data = new AbUserTagData();
        synchronized (mMoFlowDomainTag) {
            data.moFlowDomainTag.putAll(mMoFlowDomainTag);
        }
        Context context = mContext;
        if (context == null) {
            return data;
        }
        data.country = AbCenterUtil.getCountry(context);
        // A smallest width of 600dp or more counts as a pad: a 600dp tablet gives "pad" and a
        // 411dp phone gives "phone".
        data.deviceCategory = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "pad" : "phone";
        data.osVersion = Build.VERSION.SDK_INT;
        data.appVersion = AbCenterUtil.getVersionName(context);
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            // Bytes to gigabytes: a totalMem of 4294967296 gives 4.0. If the lookup throws, the
            // field stays 0.
            data.deviceRam = memoryInfo.totalMem / 1024.0 / 1024.0 / 1024.0;
        } catch (Throwable ignored) {
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            data.firstInstallTime = info.firstInstallTime;
        } catch (Throwable ignored) {
        }
        if (data.firstInstallTime > 0) {
            // Whole days since install, truncated. For example, 36 hours after install gives
            // 129600000 / 86400000 = 1 day.
            data.livingDays = (int) ((System.currentTimeMillis() - data.firstInstallTime) / 86400000L);
        }
        // The version seen on the first calculation is kept as the first app version.
        String firstAppVersion = AbCenterSharedUtil.getStringValue(context, KEY_FIRST_APP_VERSION);
        // Only a build that finds no stored value writes one, so later upgrades keep the version
        // first recorded.
        if (TextUtils.isEmpty(firstAppVersion)) {
            firstAppVersion = data.appVersion;
            AbCenterSharedUtil.setStringValue(context, KEY_FIRST_APP_VERSION, firstAppVersion);
        }
        data.firstAppVersion = firstAppVersion;
        return data;
    }

    /**
     * The ad SDK's flow-domain tags; a change is passed on to every observer.
     */
    public void setMoFlowDomainTag(Map<String, String> moFlowDomainTag) {
        synchronized (mMoFlowDomainTag) {
            // A null map, or one equal to the current tags, changes nothing and notifies no one,
            // so repeated sets with the same tags are silent.
            if (moFlowDomainTag == null || mMoFlowDomainTag.equals(moFlowDomainTag)) {
                return;
            }
            mMoFlowDomainTag.clear();
            mMoFlowDomainTag.putAll(moFlowDomainTag);
        }
        // Built outside the lock and re-reading the tags, so a set from another thread in between
        // may already show in it. Every listener receives this same snapshot object.
        AbUserTagData data = generaAbUserTagData();
        for (AbUserTagChangeListener listener : mListeners) {
            listener.onAbUserTagChange(data);
        }
    }

    /**
     * Calls init first, so the snapshot has a context even when the manager was not set up before.
     */
    public String getAbUserInfoJson(Context context) {
        init(context);
        return generaAbUserTagData().toJson(context);
    }

    /**
     * Null listeners are ignored; a listener added twice is notified twice.
     */
    public void observeAbUserTagChange(AbUserTagChangeListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }
}
