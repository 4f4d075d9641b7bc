/*
 * Decides whether the current launch counts as the first session and records the answer through
 * InitSwitches.setNotFirstSession. applyConfig checks in order: no switch-config support, applied
 * algorithm data, an existing local config file, then a preference flag. The first of these that
 * holds marks the session as not first. Only an empty flag marks it first, and that same call
 * writes the flag. Any failure while checking falls back to not first.
 */
package app.ads.session;

import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;

import adsdk.util.InitSwitches;
import adsdk.util.LogUtils;
import ads.config.LocalConfigProcessor;
import ads.mixer.AdSdkConfig;
import prefs.PrefsHelper;

public class MergeManager {

    private static final String TAG = "ADSDK_MergeManager";

    private MergeManager(){

    }

    public static MergeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Replaced on each applyConfig call that reaches the try block; here it is used only to locate
     * the local config file.
     */
    private LocalConfigProcessor abConfigStore;

    /**
     * 判断是否为首次session
     * 不支持开关配置或使用过算法后台数据时，标记为非首次
     * 否则本地配置文件存在则为非首次，不存在时使用 SP 标记判断
     */
    public void applyConfig(AdSdkConfig request, boolean algorithmDataApply) {

        if (!request.isSupportSwitchConfig()) {
            InitSwitches.setNotFirstSession(true);
            LogUtils.debugLog(TAG, "not support switch config, mark notFirstSession=true, just return");
            return;
        }

        if (algorithmDataApply) {
            InitSwitches.setNotFirstSession(true);
            LogUtils.debugLog(TAG, "use algorithmConfig, isNotFirstSession: " + InitSwitches.isNotFirstSession());
            return;
        }

        try {
            abConfigStore = new LocalConfigProcessor(request, new AbCenterHelper(request.getContext(), AbCenterHelper.From.AD_SDK)
                    .setShowLog(request.isLogEnabled()));
            boolean internalSuccess = abConfigStore.getLocalConfigFile().exists();
            if (internalSuccess) {
                InitSwitches.setNotFirstSession(true);
            } else {
                PrefsHelper helper = PrefsHelper.getPrefs(request.getContext());
                String isFirstSession = helper.getString("sp_key_is_first_session", "");
                // Example: on a fresh install the key is absent, so the empty default comes back
                // and the session is first. The value written below sends the next call to the
                // else branch, which reports not first.
                if (TextUtils.isEmpty(isFirstSession)) {
                    InitSwitches.setNotFirstSession(false);
                    helper.putString("sp_key_is_first_session", "1");
                }else {
                    InitSwitches.setNotFirstSession(true);
                }
            }

        } catch (Throwable throwable) {
            InitSwitches.setNotFirstSession(true);
        }

        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "init isNotFirstSession: " + InitSwitches.isNotFirstSession());
        }

    }


    private static class InstanceHolder {
        private static final MergeManager instance = new MergeManager();
    }


}
