/*
 * Posts a signed JSON query describing the current session, the wanted ad type and the cached ad
 * state to a remote config service, and returns the reply's "data" object as a JSON string. The
 * constructor fixes one OkHttpClient whose whole-call timeout defaults to the config's timeout in
 * milliseconds, and picks the base URL from the environment flag. requestConfig sends device, app
 * and locale details as headers and signs the body with the config's secret key. A reply whose
 * status code is -1 records an A/B test tag in static fields that every instance shares and that
 * the static getters read.
 */
package app.adloader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.util.AbCenterUtil;

import ads.data.AdSessionTracker;
import ads.mixer.AdSdkConfig;
import ads.util.ClientInfo;
import ads.util.DateFormatter;

import adcache.AdCacheManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import core.AdType;

import okhttp3.logging.HttpLoggingInterceptor;

import adsdk.env.AppInfo;
import adsdk.util.LogUtils;
import app.util2.DeviceInfo;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AlgorithmConfigLoader {

    /**
     * Static, so the tag and status persist across instances; they are written only for a status
     * code of -1 and are never reset here.
     */
    private static String abTestTag;
    private static int abTestStatus;

    private final String tag = "ADSDK_AlgorithmConfigLoader";

    private final String url;

    private final AdSdkConfig config;
    private final OkHttpClient client;

    public AlgorithmConfigLoader(AdSdkConfig config) {
        // The config's timeout is taken as milliseconds for the whole call.
        this(config, config.getTimeout());
    }

    public AlgorithmConfigLoader(AdSdkConfig config, long timeout) {
        this.config = config;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(this::logConfig);
        if (config.isLogEnabled()) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        client = ClientFactory.createClientBuilder()
                .addInterceptor(interceptor)
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        String url = config.isTestEnvironment() ? "https://query-api-dev.adconfig.example" : "https://query-api.adconfig.example";

        this.url = url + "/v1/ibm/ads/config/query";
    }

    /**
     * Each constant carries the string sent as needAdType; the rewarded type goes over the wire as
     * "reward", not "rewarded".
     */
    public enum ConfigType {

        /**
         * banner
         */
        CONFIG_TYPE_BANNER("banner"),
        /**
         * interstitial
         */
        CONFIG_TYPE_INTERSTITIAL("interstitial"),
        /**
         * rewarded
         */
        CONFIG_TYPE_REWARDED("reward"),

        /**
         * all
         */
        CONFIG_TYPE_ALL("all");

        private String value;

        ConfigType(String value) {
            this.value = value;
        }

        /**
         * Any AdType other than banner, interstitial and rewarded falls back to CONFIG_TYPE_ALL.
         */
        public static ConfigType fromAdType(AdType type) {
            switch (type) {
                case BANNER:
                    return CONFIG_TYPE_BANNER;
                case INTERSTITIAL:
                    return CONFIG_TYPE_INTERSTITIAL;
                case REWARDED:
                    return CONFIG_TYPE_REWARDED;
                default:
                    return CONFIG_TYPE_ALL;
            }
        }

        public String getValue() {
            return this.value;
        }
    }

    public String requestConfig(AbUserTagData abUserTagData, ConfigType type) throws Throwable{
        HttpUrl.Builder urlBuilder = HttpUrl.get(this.url).newBuilder();

        Context context = this.config.getContext();

        // One timestamp feeds the signature, the ts parameter and the client_time header, so the
        // server can recompute the signature from the values it receives.
        long ts = System.currentTimeMillis();

        String abUserInfo = abUserTagData.toJson(context);

        String sessionId = AdSessionTracker.getInstance().getSessionId();

        JSONObject reqJson = new JSONObject();
        reqJson.put("sessionId", sessionId);
        reqJson.put("abUserInfo", abUserInfo);
        // A fresh random pvId is generated on every call, so repeated requests are
        // distinguishable.
        reqJson.put("pvId", UUID.randomUUID().toString());
        reqJson.put("needAdType", type.getValue());
        reqJson.put("filledNotShowAds", AdCacheManager.getInstance().getFilledNotShownAds(type));
        reqJson.put("latestEvents", AdCacheManager.getInstance().getLatestEvents(type));

        String content = reqJson.toString();

        MediaType mediaType = MediaType.get("application/json; charset=utf-8");

        // The signature is the MD5 hex of the body text, the decimal timestamp and the secret key
        // joined with no separator; it is computed from the exact content string sent, so changing
        // reqJson after toString would make the signature mismatch.
        urlBuilder.addQueryParameter("sign", ClientInfo.md5Hex(content + ts + this.config.getSecretKey()));
        urlBuilder.addQueryParameter("ts", String.valueOf(ts));

        RequestBody requestBody = RequestBody.create(content, mediaType);

        Headers.Builder headersBuilder = new Headers.Builder();

        // OkHttp's Headers.Builder throws on a null header value, so any source below returning
        // null aborts the request before it is sent; device_ram is rounded half-up to four decimal
        // places, so 3.56789 is sent as 3.5679.
        headersBuilder
                // country
                .add("country", com.drarania.abcenter.util.AbCenterUtil.getCountry(context).toUpperCase())
                // "timezone",
                .add("timezone", TimeZone.getDefault().getID())
                // "client_time",
                .add("client_time", DateFormatter.formatTimestamp(ts))
                // "platform"
                .add("platform", "android")
                // "app"
                .add("app", context.getPackageName())
                // "app_version"
                .add("app_version", com.drarania.abcenter.util.AbCenterUtil.getVersionName(context))
                // "device_category"
                .add("device_category", abUserTagData.getDeviceCategory())
                // "device_brand_name"
                .add("device_brand_name", Build.BRAND)
                // "device_os_hardware_model"
                .add("device_os_hardware_model", ClientInfo.getDeviceModel())
                // "device_ram"
                .add("device_ram", String.valueOf(BigDecimal.valueOf(abUserTagData.getDeviceRam()).setScale(4, RoundingMode.HALF_UP).doubleValue()))
                // "device_resolution"
                .add("device_resolution", DeviceInfo.getScreenResolution(context))
                // "network_status",
                .add("network_status", ClientInfo.getNetworkType())
                // "luid",
                .add("luid", ClientInfo.getLxUid(context))
                // "learnings_id",
                .add("learnings_id", ClientInfo.getUniqueId(context))
                // "first_install_time",
                .add("first_install_time", String.valueOf(abUserTagData.getFirstInstallTime()))
                // "product_id",
                .add("product_id", this.config.getAppId());

        // The debug header is added only in debug builds; it is absent, not "false", otherwise.
        if (AppInfo.getInstance().getDebug()) {
            headersBuilder.add("debug", "true");
        }

        Request request = new Request.Builder()
                .headers(headersBuilder.build())
                .url(urlBuilder.build())
                .post(requestBody)
                .build();

        // Blocking call; the thread waits until the response or the callTimeout limit.
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("request fail, http code " + response.code());
        }
        ResponseBody responseBody = response.body();

        if (responseBody == null) {
            throw new IOException("response body is null");
        }

        String body = responseBody.string();
        if (TextUtils.isEmpty(body)) {
            throw new IOException("response body to string is null");
        }

        JSONObject respJson = new JSONObject(body);
        // status is optional, but data is required: getJSONObject throws when "data" is missing
        // even if a status object is present.
        JSONObject status = respJson.optJSONObject("status");
        JSONObject dataJson = respJson.getJSONObject("data");
        if (status != null) {
            // optInt yields 0 when "code" is absent, so only an explicit -1 changes the static
            // state; a missing adAbTestTag is stored as an empty string.
            if (status.optInt("code") == -1) {
                abTestStatus = -1;
                abTestTag = dataJson.optString("adAbTestTag");
            }
        }

        return dataJson.toString();
    }

    public static String getAbTestTag() {
        return abTestTag;
    }

    /**
     * False before any -1 reply has arrived, since abTestTag starts as null, and false when that
     * reply carried no tag.
     */
    public static boolean hasAbTestTag() {
        return !TextUtils.isEmpty(abTestTag);
    }

    /**
     * abTestStatus starts at 0, so this is false until a reply reports code -1.
     */
    public static boolean isAbTestInvalid() {
        return abTestStatus == -1;
    }

    private void logConfig(String s) {
        LogUtils.debugLog(tag, "getRemoteConfig: " + s);
    }
}
