/*
 * Fetches the remote ad config and, when it is newer than the stored time value, saves it as the
 * local config file that readLocalConfig later returns. The stored value is sent with the request
 * and then compared with the fetched versionCode. Only a strictly greater version is AB-checked
 * and saved. Every path returns null or throws, so the effect of this method is the saved file,
 * not the returned value.
 */
package ads.config;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.remote.RemoteConfigLoader;

import java.util.Map;

import ads.mixer.AdSdkConfig;

import adsdk.util.LogUtils;

import adsdk.config.AdConfigValidator;

import ads.util.TimeStore;

public class RemoteConfigProcessor extends AdConfigProcessor {
    public RemoteConfigProcessor(AdSdkConfig sdkContext, AbCenterHelper abCenterHelper) {
        super(sdkContext, abCenterHelper);
    }

    @Override
    public AdConfigResult getAdConfigResult(AbUserTagData abUserTagData) throws Throwable {
        long requestTime = TimeStore.getStoredValue();

        // 获取远程的 ad_config
        RemoteConfigLoader config = new RemoteConfigLoader(getSdkContext());
        String remoteConfigJson = config.requestConfig(requestTime, abUserTagData);
        AdConfig adConfig = AdConfig.getFromJson(remoteConfigJson);

        // 判断 remote config 是否正常
        AdConfigValidator.validateConfig(adConfig);

        long remoteConfigVersion = adConfig.getVersionCode();
        // With a stored value of 100, remote version 101 is checked and saved, while version 100
        // or lower is left unsaved without an error.
        if (remoteConfigVersion > requestTime) {
            LogUtils.debugLog(logTag, "calculate remote config abResult");

            AbConfigV5 abConfig = adConfig.getAbTestParams();
            // 计算远端配置的流量域
            Map<String, String> flowDomain = getAbCenterHelper().calculateFlowDomain(abConfig, abUserTagData);

            // 计算新的 remote config abResult
            AdConfigResult abResult = calculateSingleFlowResult(adConfig, abConfig, abUserTagData, flowDomain);
            // Throwing here stops a config whose AB result fails from replacing the saved one.
            if (abResult == null) {
                LogUtils.debugLog(logTag, "remote config abResult is wrong, not save config");
                throw new IllegalArgumentException("remote config abResult is wrong, not save config");
            }

            LogUtils.debugLog(logTag, "remote config abResult is right, save config");

            // 保存 remote config
            saveLocalConfig(remoteConfigJson);
        }

        return null;
    }
}
