/*
 * Fetches per-ad-unit price data for one app from a remote endpoint and turns the reply's "data"
 * array into a map through AdPrice.getFromJson. The constructor builds one OkHttpClient with
 * 30-second connect, read and write timeouts, and fixes the base URL once from the environment
 * flags. fetchPrices adds the country and ad unit query parameters, runs a blocking GET, and
 * throws on an unsuccessful status, a missing body or an empty body.
 */
package app.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.adsdk.core.config.model.AdPrice;

import ads.mixer.AdSdkConfig;

import adsdk.config.AdContextProvider;
import adsdk.env.AppInfo;
import adsdk.util.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPriceLoader {

    private final String tag = "ADSDK_AdPriceLoader";

    private final String url;
    private final OkHttpClient client;

    public AdPriceLoader(AdSdkConfig config) {
        // Request and response lines go through logConfig; with logging off the NONE level makes
        // the interceptor write nothing.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(this::logConfig);
        if (config.isLogEnabled()) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        client = ClientFactory.createClientBuilder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        String url = config.isTestEnvironment() ? "https://api-test.adprice.example" : "https://api.adprice.example";
        // The debug flag is checked after the test flag, so a debug build uses the stage host even
        // when isTestEnvironment is true.
        if (AppInfo.getInstance().getDebug()) {
            url = "https://api-stage.adprice.example";
        }
        String pre = "/adconfig/v6.2/adprice/";
        this.url = url + pre + "production" + "/" + config.getAppId();
    }

    public Map<String, AdPrice> fetchPrices(String adUnitIds) throws Throwable {
        HttpUrl.Builder urlBuilder = HttpUrl.get(this.url).newBuilder();
        Context context = AdContextProvider.getInstance().getContext();
        urlBuilder.addQueryParameter("country", AbCenterUtil.getCountry(context).toUpperCase());

        urlBuilder
                .addQueryParameter("adUnitIds", adUnitIds);
        String url = urlBuilder.build().toString();

        Request request = new Request.Builder()
                .url(url)
                .build();

        // execute blocks the calling thread until a response arrives or a 30-second timeout fails
        // the call with an exception.
        Response response = client.newCall(request).execute();

        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("request fail, http code " + response.code());
        }
        ResponseBody responseBody = response.body();

        if (responseBody == null) {
            throw new IOException("response body is null");
        }

        // string() reads the whole body into memory and closes it, so the body can be read only
        // once.
        String body = responseBody.string();
        if (TextUtils.isEmpty(body)) {
            throw new IOException("response body to string is null");
        }

        JSONObject respJson = new JSONObject(body);
        // getJSONArray throws a JSONException when "data" is absent or is not an array, so a reply
        // without prices surfaces as an error rather than an empty map.
        JSONArray data = respJson.getJSONArray("data");
        return AdPrice.getFromJson(data);
    }

    private void logConfig(String s) {
        LogUtils.debugLog(tag, "getRemoteConfig: " + s);
    }
}
