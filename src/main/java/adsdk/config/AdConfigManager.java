/*
 * Loads a process-wide ad configuration and delivers it as an AdConfigResult to a caller's
 * AdConfigCallback. init stores the SDK config and builds the AbCenterHelper that every loading
 * path uses. getAdConfig picks its path by whether a secret key is set. With a key, the work is
 * scheduled under a TaskScheduler key and tries the cached config before a LocalConfigProcessor;
 * without one, it goes straight to that processor. refreshAdConfig instead asks a
 * RemoteConfigProcessor. Every path builds user tag data first and then hands the loading to
 * ThreadUtils.runOnWorkerThread.
 */
package adsdk.config;

import android.text.TextUtils;
import android.util.Pair;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import adcache.AdAlgorithmConfig;

import ads.config.AdConfigSource;
import ads.config.LocalConfigProcessor;
import ads.config.RemoteConfigProcessor;

import ads.mixer.AdSdkConfig;

import ads.util.TimeStore;

import adsdk.util.LogUtils;
import adsdk.util.ThreadUtils;

import ads.api.TaskScheduler;

import adsdk.env.AppInfo;

public class AdConfigManager {
    private final String TAG = "ADSDK_AdConfigManager";
    private AdSdkConfig adRequest;
    private AbCenterHelper abCenterHelper;
    /**
     * Version code from the last cached-config load, assigned only inside startConfigWithKey's
     * worker task.
     */
    private int versionCode;
    /**
     * Set at the end of init, after adRequest and abCenterHelper are assigned. Being volatile, a
     * thread that reads true also sees those two fields.
     */
    private volatile boolean initialized;

    private AdConfigManager() {
    }

    private static class InstanceHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    public static AdConfigManager getInstance() {
        return AdConfigManager.InstanceHolder.INSTANCE;
    }

    /**
     * Waits on the TaskScheduler key, then gathers tag data and loads the cached config on a
     * worker thread. The pair's first value always becomes versionCode, even when there is no
     * cached result.
     */
    private void startConfigWithKey(AdConfigCallback callback) {
        TaskScheduler.getInstance().schedule("task_key_app_enter_front", () -> {
            AbUserTagData tagData = AbUserTagManager.get().generaAbUserTagData();
            ThreadUtils.runOnWorkerThread(() -> {
                Pair<Integer, AdConfigResult> pairLocal = AdAlgorithmConfig.getInstance().loadCachedConfig(adRequest, abCenterHelper, tagData);
                versionCode = pairLocal.first;
                // A null cached result sends the request to fetchRemoteAdConfig, whose success
                // also ends in applyConfigAfterLoad.
                if (pairLocal.second != null) {
                    applyConfigAfterLoad(pairLocal.second, callback);
                } else {
                    fetchRemoteAdConfig(tagData, callback);
                }
            });
        });
    }

    private void startConfigWithoutKey(AdConfigCallback callback) {
        AbUserTagData tagData = AbUserTagManager.get().generaAbUserTagData();
        ThreadUtils.runOnWorkerThread(() -> fetchAdConfigWithoutKey(tagData, callback));
    }

    public void getAdConfig(AdConfigManager.AdConfigCallback callback) {
        // init must have run first; until then adRequest is null and this call throws.
        if (TextUtils.isEmpty(adRequest.getSecretKey())) {
            LogUtils.debugLog(TAG, "getAdConfig no SecretKey, use normal config");
            startConfigWithoutKey(callback);
            return;
        }
        startConfigWithKey(callback);
    }

    public void refreshAdConfig(AdConfigCallback callback) {
        // When AppInfo reports a token, refresh returns at once and the callback is never called.
        if (AppInfo.getInstance().hasToken()) {
            LogUtils.debugLog(TAG, "forceLocal not update adConfig");
            return;
        }
        AbUserTagData tagData = AbUserTagManager.get().generaAbUserTagData();
        ThreadUtils.runOnWorkerThread(() -> fetchAdLocalConfig(tagData, callback));
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void init(AdSdkConfig  adRequest) {
        this.adRequest = adRequest;
        this.abCenterHelper = new AbCenterHelper(adRequest.getContext(), AbCenterHelper.From.AD_SDK)
                .setShowLog(adRequest.isLogEnabled());
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Shared success step of both getAdConfig paths. The version code is stored in TimeStore and
     * the flow domain data is given to AbUserTagManager before onSuccess, so both are already set
     * when the caller sees the result.
     */
    private void applyConfigAfterLoad(AdConfigResult result, AdConfigCallback callback) {
        TimeStore.setStoredValue(result.getVersionCode());
        AbUserTagManager.get().setMoFlowDomainTag(result.getFlowDomainData());
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "final config flowDomain :" + result.getFlowDomainData());
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Any Throwable from the source, or from callback.onSuccess itself, is caught. So a callback
     * whose onSuccess throws also receives onFailure.
     */
    private void fetchAdConfig(AbUserTagData abUserTagData, AdConfigSource adConfigSource, AdConfigCallback callback) {
        try {
            AdConfigResult result = adConfigSource.getAdConfigResult(abUserTagData);
            if (callback != null) {
                callback.onSuccess(result);
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onFailure(t);
            }
        }
    }

    private void fetchRemoteAdConfig(AbUserTagData tagData, AdConfigCallback callback) {
        AdConfigSource localSource = new LocalConfigProcessor(adRequest, abCenterHelper);
        // Routes success through applyConfigAfterLoad and passes failures to the caller unchanged;
        // a null caller callback is tolerated on both branches.
        AdConfigCallback wrapperCallback = new AdConfigCallback() {
            @Override
            public void onSuccess(AdConfigResult adConfigResult) {
                applyConfigAfterLoad(adConfigResult, callback);
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }
        };
        fetchAdConfig(tagData, localSource, wrapperCallback);
    }

    private void fetchAdConfigWithoutKey(AbUserTagData abUserTagData, AdConfigCallback callback) {
        fetchRemoteAdConfig(abUserTagData, callback);
    }

    /**
     * Refresh results go straight to the callback without applyConfigAfterLoad, so TimeStore and
     * the flow domain tag are not updated on this path.
     */
    private void fetchAdLocalConfig(AbUserTagData abUserTagData, AdConfigCallback callback) {
        AdConfigSource adConfigSource = new RemoteConfigProcessor(adRequest, abCenterHelper);
        fetchAdConfig(abUserTagData, adConfigSource, callback);
    }

    public interface AdConfigCallback {
        void onFailure(Throwable t);
        void onSuccess(AdConfigResult adConfigResult);
    }
}
