/*
 * Keeps the merged A/B result and the dyed group tags, and hands each new result to the app's
 * callback. init restores the saved tags, adopts the first calculated result, reports it through
 * onInit and only then requests the remote config; user-tag changes, remote answers and group id
 * changes all pass through onChanged, which swaps the result and calls onUpdate.
 */
package com.minovex.abtest.business;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.google.gson.reflect.TypeToken;
import com.minovex.abtest.AbTestManager;
import com.minovex.abtest.business.result.AbResultManager;
import com.minovex.abtest.model.AbInitParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the current merged result and the dyed group tags, and tells the app's callback about the
 * first result and every later change.
 */
public class AbDataManager {
    private static final String KEY_DYEING_TAGS = "abtest-dyeing-tags";

    private AbInitParams mAbInitParams;
    /**
     * Volatile because callbacks replace it whole while callers read it; the empty default keeps
     * readers off null before the first result.
     */
    private volatile AbResult mAbResult = new AbResult();
    /**
     * Iteration must hold the set's own lock, which getAllTag and getDyeingTag take.
     */
    private final Set<String> mDyeingTags = Collections.synchronizedSet(new LinkedHashSet<>());

    private static class Holder {
        private static final AbDataManager INSTANCE = new AbDataManager();
    }

    public static AbDataManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Calculates from the saved or default config, reports it through onInit, then asks the
     * server for its config.
     */
    public void init(AbInitParams params) {
        mAbInitParams = params;
        Context context = params.getContext();
        AbUserTagManager.get().init(context);
        try {
            // Stored as a JSON list of strings; no value gives null, and anything unparseable
            // throws and is dropped, leaving no restored tags.
            List<String> saved = AbCenterUtil.getGson().fromJson(AbCenterSharedUtil.getStringValue(context, KEY_DYEING_TAGS),
                    new TypeToken<List<String>>() {
                    }.getType());
            if (saved != null) {
                mDyeingTags.addAll(saved);
            }
        } catch (Throwable ignored) {
        }
        // Order matters: the result is adopted before onInit reads it through getAllExperiments,
        // and the remote request starts only after onInit.
        AbResultManager.get().getAbParamsResult((abResult, abUserTagData) -> {
            mAbResult = abResult;
            AbTestManager.AbResultCallback callback = params.getAbResultCallback();
            if (callback != null) {
                callback.onInit(getAllExperiments());
            }
            requestRemoteConfig();
        });
        // Registered after the initial request; each user-tag change comes back as a USER_TAG
        // update.
        AbResultManager.get().observeAbUserTagChange((abResult, abUserTagData) -> onChanged(AbTestManager.UpdateType.USER_TAG, abResult));
    }

    private void onChanged(AbTestManager.UpdateType type, AbResult abResult) {
        // A null result keeps the current one and reports nothing.
        if (abResult == null) {
            return;
        }
        mAbResult = abResult;
        // Non-null here: init sets it before registering any path that reaches onChanged.
        AbTestManager.AbResultCallback callback = mAbInitParams.getAbResultCallback();
        if (callback != null) {
            callback.onUpdate(type, getAllExperiments());
        }
    }

    /**
     * onRemoteConfigResult follows every request, changed, unchanged or failed.
     */
    public void requestRemoteConfig() {
        // Before init no request is made and no callback fires.
        if (mAbInitParams == null) {
            return;
        }
        AbResultManager.get().requestRemoteConfig(new AbResultManager.AbParamsRemoteResultListener() {
            @Override
            public void onResult(AbResult abResult, AbUserTagData abUserTagData) {
                // A new result is reported through onUpdate before onRemoteConfigResult.
                onChanged(AbTestManager.UpdateType.REMOTE_CONFIG, abResult);
                notifyRemoteConfigResult();
            }

            @Override
            public void onFailed() {
                notifyRemoteConfigResult();
            }
        });
    }

    private void notifyRemoteConfigResult() {
        AbTestManager.AbResultCallback callback = mAbInitParams.getAbResultCallback();
        if (callback != null) {
            callback.onRemoteConfigResult();
        }
    }

    public void onGroupIdChange() {
        if (mAbInitParams == null) {
            return;
        }
        // Recalculates with fresh user tag data and reports the outcome as GROUP_ID_CHANGE.
        AbResultManager.get().getAbParamsResultByGroupIdChange(AbUserTagManager.get().generaAbUserTagData(),
                (abResult, abUserTagData) -> onChanged(AbTestManager.UpdateType.GROUP_ID_CHANGE, abResult));
    }

    /**
     * Values by key; results of closed groups are left out.
     */
    public Map<String, Object> getAllExperiments() {
        Map<String, Object> result = new LinkedHashMap<>();
        for (AbResult.AbResultData data : mAbResult.getAllDataMap().values()) {
            // Only INVALID groups are skipped; the order follows the result's data map.
            if (data.getGroupStatus() != AbResult.AbGroupStatus.INVALID) {
                result.put(data.getKey(), data.getValue());
            }
        }
        return result;
    }

    /**
     * Only the values published as strategies.
     */
    public Map<String, Object> getAllPublishExperiments() {
        Map<String, Object> result = new LinkedHashMap<>();
        for (AbResult.AbResultData data : mAbResult.getAllDataMap().values()) {
            // Filters on type alone; group status is not checked here.
            if (data.getType() == AbResult.AbResultType.STRATEGY) {
                result.put(data.getKey(), data.getValue());
            }
        }
        return result;
    }

    /**
     * Marks the user as exposed to the group that set the key, and keeps a retained hit.
     */
    public void dyeingAbTest(String key) {
        AbResult.AbResultData data = mAbResult.getAllDataMap().get(key);
        // A key with no data or no group tag is neither dyed nor marked.
        if (data == null || TextUtils.isEmpty(data.getTag())) {
            return;
        }
        // add is true only for a new tag, so storage is rewritten once per new tag; before init
        // the tag stays in memory only.
        if (mDyeingTags.add(data.getTag()) && mAbInitParams != null) {
            AbCenterSharedUtil.setStringValue(mAbInitParams.getContext(), KEY_DYEING_TAGS,
                    AbCenterUtil.getGson().toJson(new ArrayList<>(mDyeingTags)));
        }
        // The retained hit is marked on every call, repeated tags included.
        AbResultManager.get().markKeepHittingDyeing(key, data.getTag(), data.getGroupStatus());
    }

    public Map<String, List<String>> getAllDyeingTimes() {
        return AbTagManager.get().getDyeingTimes();
    }

    /**
     * Dyed group tags, the tags of empty-running groups hit and the dyed server tags, comma
     * separated.
     */
    public String getAllTag() {
        Set<String> tags;
        // Copied under the lock because iterating a synchronized set needs it. Example: dyed
        // g1,g2, empty-running g2,g3, server s1 gives "g1,g2,g3,s1", duplicates dropped, dyed tags
        // first.
        synchronized (mDyeingTags) {
            tags = new LinkedHashSet<>(mDyeingTags);
        }
        tags.addAll(mAbResult.getEmptyExpTagSet());
        tags.addAll(AbServerTagManager.get().getDyeingServerTags());
        return TextUtils.join(",", tags);
    }

    public String getDyeingTag() {
        synchronized (mDyeingTags) {
            return TextUtils.join(",", mDyeingTags);
        }
    }

    public String getDyeingTime(String key) {
        AbResult.AbResultData data = mAbResult.getAllDataMap().get(key);
        return data == null ? null : data.getDyeingTime();
    }

    /**
     * domainTag:domainValue for every level of every flow domain.
     */
    public List<String> getFlowDomainResult() {
        List<String> result = new ArrayList<>();
        for (AbResult.AbFlowDomainResult domain : mAbResult.getFlowDomainResultList()) {
            for (AbResult.AbFlowDomainResult.AbFlowDomainData data : domain.getAbFlowDomainDataList()) {
                // Example: tag d1 with value 2 gives "d1:2".
                result.add(data.getDomainTag() + ":" + data.getDomainValue());
            }
        }
        return result;
    }

    public AbResult.AbGroupStatus getGroupStatus(String part) {
        AbResult.AbResultData data = mAbResult.getAllDataMap().get(part);
        // Null when the key is absent, which differs from an INVALID status.
        return data == null ? null : data.getGroupStatus();
    }

    public boolean isDyeing(String tag) {
        // Only group tags restored or dyed through dyeingAbTest; server tags are not in this set.
        return mDyeingTags.contains(tag);
    }

    public void setAccountId(Context context, String abAccountId) {
        AbAccountIdManager.get().setAccountId(context, abAccountId);
    }
}
