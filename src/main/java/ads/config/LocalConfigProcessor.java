/*
 * Chooses between the bundled and the saved ad config and computes the user's AdConfigResult from
 * the chosen one. The saved file is used when its versionCode is at least the bundled one's and
 * its own AB result succeeds. Otherwise the bundled config goes through useAssetsConfig and its
 * fallback tiers. An empty bundled config throws IllegalArgumentException before the saved file is
 * read.
 */
package ads.config;

import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import java.util.Map;

import ads.mixer.AdSdkConfig;

import adsdk.util.LogUtils;

public class LocalConfigProcessor extends AdConfigProcessor {

    public LocalConfigProcessor(AdSdkConfig sdkContext, AbCenterHelper abCenterHelper) {
        super(sdkContext, abCenterHelper);
    }

    @Override
    public AdConfigResult getAdConfigResult(AbUserTagData abUserTagData) {
        // Holds the bundled JSON text, not a path.
        String toDefaultConfigPath = resolveDefaultConfig();
        if (TextUtils.isEmpty(toDefaultConfigPath)) {
            throw new IllegalArgumentException("defaultConfigFile is null or empty");
        }

        // 获取本地的 ad_config
        String localConfigJson = readLocalConfig();

        if (TextUtils.isEmpty(localConfigJson)) {
            // 计算使用 assets config
            return useAssetsConfig(abUserTagData, toDefaultConfigPath);
        } else {
            long assetsVersionCode = getVersionCode(toDefaultConfigPath);
            long localVersionCode = getVersionCode(localConfigJson);

            // With bundled 12 and saved 12 the saved file is kept, while bundled 13 switches to
            // the bundled config even though a saved file exists.
            if (assetsVersionCode > localVersionCode) {
                return useAssetsConfig(abUserTagData, toDefaultConfigPath);
            } else {
                LogUtils.debugLog(logTag, "use local config, calculate local config abResult");
                AdConfig adConfig = AdConfig.getFromJson(localConfigJson);
                AbConfigV5 abConfig = adConfig.getAbTestParams();
                // 计算本地配置的流量域
                Map<String, String> flowDomain = getAbCenterHelper().calculateFlowDomain(abConfig, abUserTagData);

                // 使用 local config 方式计算abResult
                AdConfigResult localConfigAbResult = calculateSingleFlowResult(adConfig, abConfig, abUserTagData, flowDomain);
                if (localConfigAbResult != null) {
                    LogUtils.debugLog(logTag, "local config abResult is right, use abResult");
                    return localConfigAbResult;
                }

                // local config abResult wrong
                LogUtils.debugLog(logTag, "local config abResult is wrong, calculate assets config abResult");
                // Falls back on the bundled config, whose own tiers end with a default AB result
                // or an exception.
                return useAssetsConfig(abUserTagData, toDefaultConfigPath);
            }
        }
    }
}
