/*
 * Starts each of the app's ad SDKs in one fixed sequence: APS, then PubMatic OpenWrap, then
 * Xiaomi, then AppLovin MAX, each in its own nested class. Every step catches its own Throwable,
 * so a failing SDK does not stop the ones after it. Only the MAX step reports to the caller's
 * callback, with onFailure if its setup throws and onSuccess once the MAX SDK reports completion.
 * The params map carries the optional inputs each step reads, and the PubMatic step also writes a
 * UID2 token into the MAX settings singleton before MAX itself is set up.
 */
package ads.init;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.facebook.ads.AdSettings;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBExternalUserId;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;

import java.net.URL;
import java.util.List;
import java.util.Map;

import ads.api.AdBaseApi;
import core.AdInitCallback;
import core.MuteState;
import prefs.PrefsHelper;
import device.DeviceUtils;

import adsdk.util.AdError2;
import adsdk.util.InitSwitches;
import adsdk.util.LogUtils;
import adsdk.util.ModeSwitch;

/**
 * 广告 SDK 初始化器。
 * <p>
 * 按顺序初始化 APS、PubMatic、Xiaomi、MAX 四个广告 SDK。
 * MAX 为核心路径，支持分段、选择性 adUnitId 初始化等高级功能。
 */
public class AdSdkInitializer {

    /**
     * Shared by every nested initializer, so all SDK steps log under one tag.
     */
    private static final String LOG_TAG = "ADSDK_MaxInitHelper";

    // ======================== 公开入口 ========================

    /**
     * 按顺序初始化所有广告 SDK。
     *
     * @param context  应用上下文
     * @param sdkKey   MAX SDK Key
     * @param params   初始化参数（key: "allAdUnitIds" → {@code List<String>}, "allSegments" → {@code List<Pair<Integer, List<Integer>>>}）
     * @param callback 初始化结果回调
     */
    public static void init(Application context, String sdkKey,
                            Map<String, Object> params, AdInitCallback callback) {
        // APS and PubMatic run before MAX, so the UID2 extra parameter that PubMatic pushes into
        // the MAX settings is already present when MAX is configured.
        ApsInitializer.initAps(context, params);
        PubMaticInitializer.init(context);
        XiaomiInitializer.init();
        // The only call that uses the callback; the three earlier steps succeed or fail silently.
        MaxInitializer.run(context, sdkKey, params, callback);
    }

    // ======================== Amazon APS ========================

    /**
     * 初始化 Amazon APS SDK。
     */
    private static class ApsInitializer {

        static void initAps(Application application, Map<String, Object> params) {
            LogUtils.debugLog(LOG_TAG, "init Aps");
            try {
                String apsAppKey = null;
                try {
                    // A value that is not a String throws ClassCastException here and is caught
                    // just below, leaving the key null so the method returns early.
                    if (params.containsKey("apsAppKey")) {
                        apsAppKey = (String) params.get("apsAppKey");
                    }
                } catch (Throwable e) {
                    if (LogUtils.isDebugEnabled()) {
                        LogUtils.debugLog(LOG_TAG, "init Aps get attachNetWorkInfo failed：" + e);
                    }
                }

                // With no key, no AdRegistration call is made at all and APS stays uninitialized.
                if (TextUtils.isEmpty(apsAppKey)) {
                    LogUtils.debugLog(LOG_TAG, "init Aps fail apsAppKey is null");
                    return;
                }
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(LOG_TAG, "init Aps：" + apsAppKey);
                }

                // Testing and logging flags are set before getInstance so they apply from the
                // moment the instance is created.
                AdRegistration.enableTesting(AdBaseApi.isTestingEnabled());
                AdRegistration.enableLogging(AdBaseApi.isLoggingEnabled());
                AdRegistration.getInstance(apsAppKey, application);

                // Declares MAX as the mediating network for APS bids.
                AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.infoLog(LOG_TAG, "init Aps exception = " + e.getMessage());
            }
        }
    }

    // ======================== PubMatic OpenWrap ========================

    /**
     * 初始化 PubMatic OpenWrap SDK。
     */
    private static class PubMaticInitializer {

        private final Application application;

        // Preferences hold their listeners weakly, so a strong reference is kept here.
        private static SharedPreferences.OnSharedPreferenceChangeListener uid2Listener;

        /**
         * Instances exist only for one init pass; the builder-style methods return this so init
         * can chain them.
         */
        private PubMaticInitializer(Application application) {
            this.application = application;
        }

        static void init(Application application) {
            LogUtils.debugLog(LOG_TAG, "init PubMatic");
            try {
                // configureLogging returns void, so it must stay last in the chain; if an earlier
                // step throws outside its own catch, the later steps are skipped and the error is
                // logged below.
                new PubMaticInitializer(application)
                        .setApplicationInfo()
                        .setIabUsPrivacyString()
                        .setupPrivacyAndToken()
                        .configureLogging();
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.infoLog(LOG_TAG, "init PubMatic exception = " + e.getMessage());
            }
        }

        private PubMaticInitializer setApplicationInfo() {
            POBApplicationInfo info = new POBApplicationInfo();
            try {
                String pkg = application.getPackageName();
                URL url;
                String str;
                // Picks the store URL from the package suffix: "com.example.game.amz" yields the
                // Amazon link, anything else, even an empty name, yields the Play Store link.
                if (!TextUtils.isEmpty(pkg) && pkg.endsWith(".amz")) {
                    str = "http://www.amazon.com/gp/mas/dl/android?p=" + pkg;
                    url = new URL(str);
                } else {
                    str = "https://play.google.com/store/apps/details?id=" + pkg;
                    url = new URL(str);
                }
                info.setStoreURL(url);
                LogUtils.debugLog(LOG_TAG, "init PubMatic，add storeURL：" + str);
            } catch (Throwable e) {
                // A malformed URL leaves the info without a store URL, but it is still passed to
                // OpenWrap on the next line.
                e.printStackTrace();
            }
            OpenWrapSDK.setApplicationInfo(info);
            return this;
        }

        private PubMaticInitializer setIabUsPrivacyString() {
            // Writes the fixed value on every init, overwriting whatever was stored under this key
            // before.
            PrefsHelper.getDefault(application).putString("IABUSPrivacy_String", "1YNN");
            return this;
        }

        private void configureLogging() {
            OpenWrapSDK.setLogLevel(
                    AdBaseApi.isLoggingEnabled() ? OpenWrapSDK.LogLevel.All : OpenWrapSDK.LogLevel.Off);
            OpenWrapSDK.allowLocationAccess(false);
        }

        private PubMaticInitializer setupPrivacyAndToken() {
            try {
                // The listener is registered before the first token push, so a token saved later
                // still reaches both SDKs.
                registerPreferenceListener();
                applyUid2Token();
            } catch (Throwable ignore) {
                // ignore
            }
            return this;
        }

        private void applyUid2Token() {
            try {
                String token = MaxAdUtils.getUid2Token(application);
                // An empty token is not pushed anywhere, leaving previously set values as they
                // were.
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                // MAX SDK extra param
                AppLovinSdkSettings maxSettings =
                        AppLovinSdk.getInstance(application).getSettings();
                maxSettings.setExtraParameter("uid2_token", token);
                // PubMatic external user id
                POBExternalUserId externalUserId =
                        new POBExternalUserId("uidapi.com", token);
                externalUserId.setAtype(2);
                OpenWrapSDK.addExternalUserId(externalUserId);
            } catch (Throwable ignore) {
                // ignore
            }
        }

        private void registerPreferenceListener() {
            try {
                SharedPreferences store = PrefsHelper.getPrefs(application).getPreferences();
                // The lambda captures this instance, so the static field keeps both the listener
                // and its Application reachable.
                uid2Listener = (prefs, key) -> onPreferenceChanged(prefs, key);
                store.registerOnSharedPreferenceChangeListener(uid2Listener);
            } catch (Throwable ignore) {
                // ignore
            }
        }

        private void onPreferenceChanged(SharedPreferences prefs, String key) {
            // Keys other than the token are ignored; a null key fails the equals check and is
            // ignored too.
            if ("uid2_token".equals(key)) {
                applyUid2Token();
            }
        }
    }

    // ======================== AppLovin MAX（核心） ========================

    /**
     * 初始化 AppLovin MAX 聚合 SDK。
     * <p>
     * 支持分段配置、选择性 adUnitId 初始化、初始化延迟禁用、
     * B2B 隔离等高级功能。
     */
    private static class MaxInitializer {

        /**
         * settings and initConfig start null and are filled by the chain: disableInitDelay sets
         * settings and buildConfig sets initConfig, so those two must run before any step that
         * uses them.
         */
        private final Application application;
        private final Map<String, Object> params;
        private AppLovinSdkSettings settings;
        private AppLovinSdkInitializationConfiguration initConfig;

        private MaxInitializer(Application application, Map<String, Object> params) {
            this.application = application;
            this.params = params;
        }

        static void run(Application application, String sdkKey,
                        Map<String, Object> params, AdInitCallback callback) {
            try {
                // Any Throwable thrown by a step, such as a ClassCastException from a malformed
                // params value, ends the chain and is turned into onFailure below.
                new MaxInitializer(application, params)
                        .applyPrivacySettings()
                        .disableInitDelay()
                        .applySettings()
                        .applyB2bAdUnitIds()
                        .applyUserIdentifier()
                        .buildConfig(sdkKey)
                        .initialize(callback);
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.infoLog(LOG_TAG, "init Max exception = " + e.getMessage());
                // Passes the exception message into the INIT_ERROR result handed to the caller.
                callback.onFailure(AdError2.INIT_ERROR.withMessage(e.getMessage()));
            }
        }

        /**
         * 应用隐私设置（用户同意、不出售数据等）。
         */
        private MaxInitializer applyPrivacySettings() {
            // An empty array means no data processing options are sent to Meta Audience Network.
            // AdSettings.setDataProcessingOptions(new String[0]); needs Audience Network 6; the served 5.8.0 sends no such options
            // Consent is granted and do-not-sell is cleared on every init, whatever was set
            // before.
            AppLovinPrivacySettings.setHasUserConsent(true, application);
            // Both privacy flags are written before the SDK is initialized in the last step of the
            // chain.
            AppLovinPrivacySettings.setDoNotSell(false, application);
            return this;
        }

        /**
         * 将初始化延迟设为 0。
         */
        private MaxInitializer disableInitDelay() {
            // Must come before applySettings, applyB2bAdUnitIds and applyUserIdentifier, which all
            // dereference this field.
            settings = AppLovinSdk.getInstance(application).getSettings();
            settings.setExtraParameter("initialization_delay_ms", "0");
            return this;
        }

        /**
         * 基础设置：日志、静音状态、UID2 Token。
         */
        private MaxInitializer applySettings() {
            settings.setVerboseLogging(AdBaseApi.isLoggingEnabled());
            settings.setMuted(MuteState.isMuted());
            // Writes whatever getUid2Token returns, with no empty check, unlike the PubMatic path.
            settings.setExtraParameter("uid2_token",
                    MaxAdUtils.getUid2Token(application));
            return this;
        }

        /**
         * 应用 B2B 广告单元隔离配置。
         */
        private MaxInitializer applyB2bAdUnitIds() {
            // The key is optional; without it no B2B extra parameter is set.
            if (!params.containsKey("disable_b2b_ad_unit_ids")) {
                return this;
            }
            @SuppressWarnings("unchecked")
            List<String> adUnits = (List<String>) params.get("disable_b2b_ad_unit_ids");
            if (adUnits == null || adUnits.isEmpty()) {
                return this;
            }
            StringBuilder sb = new StringBuilder();
            // Joins the ids with commas and no trailing separator: ["a","b","c"] becomes "a,b,c",
            // a single id stays as it is.
            for (int i = 0; i < adUnits.size(); i++) {
                sb.append(adUnits.get(i));
                if (i != adUnits.size() - 1) {
                    sb.append(",");
                }
            }
            settings.setExtraParameter("disable_b2b_ad_unit_ids", sb.toString());
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog(LOG_TAG, "disable_b2b_ad_unit_ids:" + sb);
            }
            return this;
        }

        /**
         * 应用用户标识。
         */
        private MaxInitializer applyUserIdentifier() {
            // An empty identifier is skipped, so MAX keeps any identifier it already had.
            String userIdentifier = DeviceUtils.getUuid(application);
            if (!TextUtils.isEmpty(userIdentifier)) {
                settings.setUserIdentifier(userIdentifier);
            }
            return this;
        }

        /**
         * 构建 SDK 初始化配置，包含分段和可选 adUnitId。
         */
        private MaxInitializer buildConfig(String sdkKey) {
            AppLovinSdkInitializationConfiguration.Builder builder =
                    AppLovinSdkInitializationConfiguration.builder(sdkKey, application)
                            .setMediationProvider("max");

            try {
                // Segments are optional; a cast or element failure is swallowed, and because
                // setSegmentCollection is only reached after the loop, one bad pair drops the
                // whole collection.
                @SuppressWarnings("unchecked")
                List<Pair<Integer, List<Integer>>> segments =
                        (List<Pair<Integer, List<Integer>>>) params.get("allSegments");
                if (segments != null) {
                    MaxSegmentCollection.Builder segBuilder = MaxSegmentCollection.builder();
                    for (Pair<Integer, List<Integer>> segment : segments) {
                        // Each pair maps to one MaxSegment, with first as the segment key and
                        // second as its values.
                        segBuilder.addSegment(new MaxSegment(segment.first, segment.second));
                    }
                    builder.setSegmentCollection(segBuilder.build());
                }
            } catch (Throwable ignore) {
                // ignore
            }

            // Ad unit ids are restricted only when selective init is switched on and algorithm
            // mode is off; otherwise the config carries no ad unit list.
            if (InitSwitches.isSelectiveInitEnabled() && !ModeSwitch.isAlgorithm()) {
                applyAdUnitIds(builder);
            }

            // Built once here and read by initialize, which needs it to be non-null.
            initConfig = builder.build();
            return this;
        }

        /**
         * 应用选择性 adUnitId 初始化。
         */
        private void applyAdUnitIds(AppLovinSdkInitializationConfiguration.Builder builder) {
            List<String> allAdUnitIds = null;
            try {
                @SuppressWarnings("unchecked")
                List<String> ids = (List<String>) params.get("allAdUnitIds");
                allAdUnitIds = ids;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // An empty list is treated like a missing one, leaving the builder without ad unit
            // ids.
            if (allAdUnitIds == null || allAdUnitIds.isEmpty()) {
                return;
            }
            LogUtils.debugLog(LOG_TAG, "selectiveInitAdUnitId: " + allAdUnitIds);
            builder.setAdUnitIds(allAdUnitIds);
        }

        /**
         * 执行 SDK 初始化并通知回调。
         */
        private void initialize(AdInitCallback callback) {
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog(LOG_TAG, "init Max");
                LogUtils.debugLog(LOG_TAG, "init Max AppLovinSdkSetting: " + settings.toString());
                LogUtils.debugLog(LOG_TAG, "init Max UserIdentifier: " + settings.getUserIdentifier());
            }

            // Captured before initialize so the completion handler can report elapsed time, e.g. a
            // start at 1000 ms and completion at 1350 ms logs 350.
            long startTime = System.currentTimeMillis();
            // Completion is asynchronous; the callback's success is reported from the handler
            // rather than after this call returns.
            AppLovinSdk.getInstance(application).initialize(initConfig, sdkConfig -> {
                onInitComplete(startTime, callback, sdkConfig);
            });
        }

        /**
         * 处理 SDK 初始化完成回调。
         */
        private void onInitComplete(long startTime, AdInitCallback callback,
                                    AppLovinSdkConfiguration configuration) {
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog(LOG_TAG,
                        "init Max success，cost time：" + (System.currentTimeMillis() - startTime));
                LogUtils.debugLog(LOG_TAG, "init Max success：" + configuration.toString());
            }
            // First-party data is published before onSuccess, so callers are notified only after
            // that step has run.
            VungleFirstPartyInitializer.publishFirstPartyData(application);
            // onSuccess is called whatever the returned configuration contains.
            callback.onSuccess();
        }
    }

    // ======================== Xiaomi ========================

    /**
     * 初始化 Xiaomi 全局 SDK。
     */
    private static class XiaomiInitializer {

        /**
         * Delegates directly; the Xiaomi step takes no Application or params.
         */
        static void init() {
            initXiaomiSdk();
        }

        private static void initXiaomiSdk() {
            try {
                // Consent is granted on every init, whatever was set before; failures here are
                // only logged.
                AdGlobalSdk.setGDPRConsent(Boolean.TRUE);
                AdGlobalSdk.setDebugOn(AdBaseApi.isLoggingEnabled());
                LogUtils.debugLog(LOG_TAG, "init xiaomi");
            } catch (Throwable e) {
                LogUtils.infoLog(LOG_TAG, "init xiaomi exception = " + e.getMessage());
            }
        }
    }
}
