/*
 * Singleton that computes a merged A/B experiment result from a v5 provider and a v6 provider and
 * delivers it to listeners on the UI thread. init must run first, since it creates the helper and
 * both providers that every other method uses. The four entry points are startup, groupId change,
 * user tag change and remote config refresh. Each asks both providers for a result and merges them
 * through mergeAbResult, which keeps the last non-null result of each version. All but startup
 * then compare the merge with mLastFinalAbResult and report only real changes. Most work runs on
 * AbThreadUtil's single background thread, but the groupId path runs on the caller's thread.
 */
package com.minovex.abtest.business.result;

import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.business.remote.AbConfigLoader;
import com.minovex.abtest.business.result.provider.v5.AbResultProviderV5;
import com.minovex.abtest.business.result.provider.v6.AbResultProviderV6;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbThreadUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbResultManager {
    private AbCenterHelper mAbCenterHelper;
    private AbResultProviderV5 mAbResultProviderV5;
    private AbResultProviderV6 mAbResultProviderV6;

    private AbInitParams mAbInitParams;

    /**
     * Last merged result handed out; getFinalAbResult uses it as the baseline for change detection
     * and replaces it whenever a change is found.
     */
    private AbResult mLastFinalAbResult;

    /**
     * Last non-null result from each provider; mergeAbResult reuses these so a provider returning
     * null does not wipe its earlier data.
     */
    private AbResult mLastAbResultV5;
    private AbResult mLastAbResultV6;

    public interface AbParamsResultListener {
        void onResult(AbResult abResult, AbUserTagData abUserTagData);
    }

    /**
     * Adds onFailed, which requestRemoteConfig calls both when the fetch or processing throws and
     * when the merged result is unchanged.
     */
    public interface AbParamsRemoteResultListener extends AbParamsResultListener {
        void onFailed();
    }

    private AbResultManager() {

    }

    /**
     * The instance is created when get() first loads Holder, so there is one per class loader.
     */
    private static class Holder {
        private static final AbResultManager singleton = new AbResultManager();
    }

    public static AbResultManager get() {
        return Holder.singleton;
    }

    /**
     * Delegates to the helper built in init, so init must have run.
     */
    public void markKeepHittingDyeing(String expTag, String groupId, AbResult.AbGroupStatus abGroupStatus) {
        mAbCenterHelper.markKeepHittingDyeing(expTag, groupId, abGroupStatus);
    }

    public void getAbParamsResult(AbParamsResultListener abParamsResultListener) {
        if (abParamsResultListener == null) {
            return;
        }
        // The tag snapshot is taken on the caller's thread and the same object is later passed to
        // the listener.
        AbUserTagData abUserTagData = AbUserTagManager.get().generaAbUserTagData();
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("初始化时用户标签: " + abUserTagData);
        }
        AbThreadUtil.runOnSingleThread(() -> {
            try {
                AbResult abResultV5 = mAbResultProviderV5.init(abUserTagData);
                AbResult abResultV6 = mAbResultProviderV6.init(abUserTagData);
                // Startup merges without comparing, so a result is always delivered and the merge
                // becomes the baseline for later change checks.
                mLastFinalAbResult = mergeAbResult(abResultV5, abResultV6);
                if (AbTestLog.isShowLog()) {
                    AbTestLog.log("初始化时v5实验结果: " + AbCenterUtil.toJsonString(abResultV5));
                    AbTestLog.log("初始化时v6实验结果: " + AbCenterUtil.toJsonString(abResultV6));
                }
            } catch (Throwable throwable) {
                //ignore
            }
            // If a provider throws or both returned null, an empty result is used so the listener
            // gets a non-null value and getFinalAbResult has a baseline.
            if (mLastFinalAbResult == null) {
                mLastFinalAbResult = new AbResult();
            }
            if (AbTestLog.isShowLog()) {
                AbTestLog.log("初始化时v5和v6合并后实验结果: " + AbCenterUtil.toJsonString(mLastFinalAbResult));
            }
            AbThreadUtil.runOnUiThread(() -> {
                abParamsResultListener.onResult(mLastFinalAbResult, abUserTagData);
            });
        });
    }

    /**
     * Providers run synchronously on the caller's thread here; only the listener call is posted to
     * the UI thread.
     */
    public void getAbParamsResultByGroupIdChange(AbUserTagData abUserTagData, AbParamsResultListener abParamsResultListener) {
        if (abParamsResultListener == null) {
            return;
        }
        // Stays null if a provider throws, in which case the listener receives null.
        AbResult finalAbResult = null;
        try {
            AbResult abResultV5 = mAbResultProviderV5.onGroupIdChange(abUserTagData);
            AbResult abResultV6 = mAbResultProviderV6.onGroupIdChange(abUserTagData);
            finalAbResult = getFinalAbResult(abResultV5, abResultV6);
            // When nothing changed, the previous merged result is delivered, so the listener is
            // still called.
            if (finalAbResult == null) {
                AbTestLog.log("groupId发生改变时实验结果未发生改变, 使用之前的结果");
                finalAbResult = mLastFinalAbResult;
            } else {
                if (AbTestLog.isShowLog()) {
                    AbTestLog.log("groupId发生改变时实验结果改变");
                    AbTestLog.log("groupId发生改变时用户标签: " + abUserTagData);
                    AbTestLog.log("groupId发生改变时v5实验结果: " + AbCenterUtil.toJsonString(abResultV5));
                    AbTestLog.log("groupId发生改变时v6实验结果: " + AbCenterUtil.toJsonString(abResultV6));
                    AbTestLog.log("groupId发生改变时v5和v6合并后实验结果: " + AbCenterUtil.toJsonString(finalAbResult));
                }
            }
        } catch (Throwable throwable) {
            //ignore
        }
        // Copied into an effectively final local so the lambda can capture it.
        AbResult resultForListener = finalAbResult;
        AbThreadUtil.runOnUiThread(() -> {
            abParamsResultListener.onResult(resultForListener, abUserTagData);
        });
    }

    public void observeAbUserTagChange(AbParamsResultListener abParamsResultListener) {
        if (abParamsResultListener == null) {
            return;
        }
        // Each tag change is recomputed on the single background thread. The listener is called
        // only when the merged result differs, and a thrown error is swallowed with no callback.
        AbUserTagManager.get().observeAbUserTagChange(abUserTagData -> {
            AbThreadUtil.runOnSingleThread(() -> {
                try {
                    AbResult abResultV5 = mAbResultProviderV5.onUserTagChange(abUserTagData);
                    AbResult abResultV6 = mAbResultProviderV6.onUserTagChange(abUserTagData);

                    AbResult finalAbResult = getFinalAbResult(abResultV5, abResultV6);
                    if (finalAbResult == null) {
                        AbTestLog.log("标签变化时实验结果未发生改变");
                        return;
                    } else {
                        if (AbTestLog.isShowLog()) {
                            AbTestLog.log("标签变化时实验结果改变");
                            AbTestLog.log("标签变化时用户标签: " + abUserTagData);
                            AbTestLog.log("标签变化时v5实验结果: " + AbCenterUtil.toJsonString(abResultV5));
                            AbTestLog.log("标签变化时v6实验结果: " + AbCenterUtil.toJsonString(abResultV6));
                            AbTestLog.log("标签变化时v5和v6合并后实验结果: " + AbCenterUtil.toJsonString(finalAbResult));
                        }
                    }
                    AbThreadUtil.runOnUiThread(() -> {
                        abParamsResultListener.onResult(finalAbResult, abUserTagData);
                    });
                } catch (Throwable throwable) {
                    //ignore
                }

            });
        });
    }

    /**
     * Each call replaces the helper and both providers. The cached results in the mLast fields are
     * kept.
     */
    public void init(AbInitParams abInitParams) {
        this.mAbInitParams = abInitParams;
        mAbCenterHelper = new AbCenterHelper(abInitParams.getContext(), AbCenterHelper.From.ABTEST_SDK)
                .setDyeing(abInitParams.isDyeing()).setShowLog(abInitParams.isShowLog());
        this.mAbResultProviderV5 = new AbResultProviderV5(mAbInitParams, mAbCenterHelper);
        this.mAbResultProviderV6 = new AbResultProviderV6(mAbInitParams, mAbCenterHelper);
    }

    /**
     * Returns the new merged result and stores it as the baseline if it differs from
     * mLastFinalAbResult, or null if it does not. Checks run in order: the empty tag sets, the
     * flow domain list string, then each data entry by its string form. The merge itself has
     * already updated the cached v5 and v6 results even when null is returned.
     */
    private AbResult getFinalAbResult(AbResult abResultV5, AbResult abResultV6) {
        AbResult finalAbResult = mergeAbResult(abResultV5, abResultV6);
        if (finalAbResult == null) {
            return null;
        }
        if(!mLastFinalAbResult.getEmptyExpTagSet().equals(finalAbResult.getEmptyExpTagSet())){
            mLastFinalAbResult = finalAbResult;
            return finalAbResult;
        }
        if (!AbCenterUtil.equals(mLastFinalAbResult.getFlowDomainResultListString(), finalAbResult.getFlowDomainResultListString())) {
            mLastFinalAbResult = finalAbResult;
            return finalAbResult;
        } else {
            final Map<String, AbResult.AbResultData> abResultDataMapEx = mLastFinalAbResult.getAllDataMap();
            Map<String, AbResult.AbResultData> abResultDataMap = finalAbResult.getAllDataMap();
            // The union of both key sets catches both added and removed keys. Example: previous
            // {a}, new {a, b}; for b the old side is null and the new side has a value, so a
            // change is reported.
            Set<String> keys = new HashSet<>();
            keys.addAll(abResultDataMapEx.keySet());
            keys.addAll(abResultDataMap.keySet());
            for (String key : keys) {
                AbResult.AbResultData abResultDataEx = abResultDataMapEx.get(key);
                AbResult.AbResultData abResultData = abResultDataMap.get(key);
                if (!TextUtils.equals(AbCenterUtil.toString(abResultDataEx), AbCenterUtil.toString(abResultData))) {
                    mLastFinalAbResult = finalAbResult;
                    return finalAbResult;
                }
            }
        }
        return null;
    }

    /**
     * Picks from the last v5 result only the keys named in the init parameters' filter list. The
     * result is empty when there is no v5 result or the list is null or empty. Listed keys missing
     * from v5 are skipped.
     */
    private Map<String, AbResult.AbResultData> getV5FilterData() {
        Map<String, AbResult.AbResultData> result = new HashMap<>();
        if (mLastAbResultV5 == null) {
            return result;
        }
        List<String> filterKeyList = mAbInitParams.getFilterGroupKeyList();
        if (CheckUtil.isListNullOrEmpty(filterKeyList)) {
            return result;
        }
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("需要保留的v5KeyList: " + AbCenterUtil.toJsonString(filterKeyList));
        }
        for (String key : filterKeyList) {
            AbResult.AbResultData abResultData = mLastAbResultV5.getAllDataMap().get(key);
            if (abResultData != null) {
                result.put(key, abResultData);
            }
        }
        return result;
    }

    /**
     * Reads the domain value of the first data entry of the first flow domain result of v6. It
     * returns true for "baseline", "applied" or "periodic_applied". Any missing list, element or
     * value, including a null string thrown from the switch, ends in the catch and yields false.
     */
    private boolean isFilterV5Result(AbResult abResultV6) {
        if (abResultV6 == null) {
            return false;
        }
        try {
            AbResult.AbFlowDomainResult abFlowDomainResult = abResultV6.getFlowDomainResultList().get(0);
            AbResult.AbFlowDomainResult.AbFlowDomainData abFlowDomainData = abFlowDomainResult.getAbFlowDomainDataList().get(0);
            String modeString = abFlowDomainData.getDomainValue();
            switch (modeString) {
                case "baseline":
                case "applied":
                case "periodic_applied":
                    return true;
                default:
                    return false;

            }
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Caches each non-null input first and returns null only if neither version has ever produced
     * a result. A fresh AbResult is built so the cached results are never modified.
     */
    private AbResult mergeAbResult(AbResult abResultV5, AbResult abResultV6) {
        if (abResultV5 != null) {
            mLastAbResultV5 = abResultV5;
        }
        if (abResultV6 != null) {
            mLastAbResultV6 = abResultV6;
        }
        if (mLastAbResultV5 == null && mLastAbResultV6 == null) {
            return null;
        }
        AbResult abResult = new AbResult();
        if (mLastAbResultV5 != null) {
            // When v6's mode filters v5, the full v5 data and empty tags are left out; only the
            // filter-listed keys return below.
            boolean filterV5Result = isFilterV5Result(mLastAbResultV6);
            if (!filterV5Result) {
                abResult.getAllDataMap().putAll(mLastAbResultV5.getAllDataMap());
                abResult.getEmptyExpTagSet().addAll(mLastAbResultV5.getEmptyExpTagSet());
            }
        }
        if (mLastAbResultV6 != null) {
            // Order matters: filtered v5 keys go in first, so v6 entries with the same key
            // overwrite them. Example: v5 {a:1,b:2}, filter list [a], v6 "applied" with {b:3}
            // gives {a:1,b:3}.
            abResult.getAllDataMap().putAll(getV5FilterData());
            abResult.getAllDataMap().putAll(mLastAbResultV6.getAllDataMap());
            abResult.getEmptyExpTagSet().addAll(mLastAbResultV6.getEmptyExpTagSet());
            abResult.getFlowDomainResultList().addAll(mLastAbResultV6.getFlowDomainResultList());
            // The version code comes only from v6; a merge with no v6 result keeps AbResult's
            // default.
            abResult.setVersionCode(mLastAbResultV6.getVersionCode());
        }
        return abResult;
    }

    public void requestRemoteConfig(AbParamsRemoteResultListener abParamsRemoteResultListener) {
        if (abParamsRemoteResultListener == null) {
            return;
        }
        AbUserTagData abUserTagData = AbUserTagManager.get().generaAbUserTagData();

        // The loader is built on the caller's thread from the stored init parameters, so init must
        // have run.
        AbConfigLoader abConfigLoader = new AbConfigLoader(mAbInitParams);
        AbThreadUtil.runOnSingleThread(() -> {
            try {
                AbTotalConfig abTotalConfig = abConfigLoader.requestAbFullConfig(abUserTagData);
                AbResult abResultV5 = mAbResultProviderV5.onRemoteConfigChange(abTotalConfig,abUserTagData);
                AbResult abResultV6 = mAbResultProviderV6.onRemoteConfigChange(abTotalConfig,abUserTagData);
                AbResult finalAbResult = getFinalAbResult(abResultV5, abResultV6);
                // An unchanged result is reported through onFailed, the same callback used for
                // errors.
                if (finalAbResult == null) {
                    AbTestLog.log("服务器配置更新时实验结果未发生改变");
                    AbThreadUtil.runOnUiThread(() -> {
                        abParamsRemoteResultListener.onFailed();
                    });
                    return;
                } else {

                    if (AbTestLog.isShowLog()) {
                        AbTestLog.log("服务器配置更新时实验结果改变");
                        AbTestLog.log("服务器配置更新时用户标签: " + abUserTagData);
                        AbTestLog.log("服务器配置更新时v5实验结果: " + AbCenterUtil.toJsonString(abResultV5));
                        AbTestLog.log("服务器配置更新时v6实验结果: " + AbCenterUtil.toJsonString(abResultV6));
                        AbTestLog.log("服务器配置更新时v5和v6合并后实验结果: " + AbCenterUtil.toJsonString(finalAbResult));
                    }
                    AbThreadUtil.runOnUiThread(() -> {
                        abParamsRemoteResultListener.onResult(finalAbResult, abUserTagData);
                    });
                }
            } catch (Throwable throwable) {
                // Network, parsing and provider failures all end here and are reported on the UI
                // thread.
                AbThreadUtil.runOnUiThread(() -> {
                    abParamsRemoteResultListener.onFailed();
                });
            }
        });


    }


}
