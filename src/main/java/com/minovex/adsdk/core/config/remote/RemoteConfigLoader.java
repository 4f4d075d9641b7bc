/*
 * Fetches the ad config with one blocking OkHttp call, so it must run off the Android main thread.
 * The URL is built from the test or production host, the app id, and the version and country query
 * parameters. The answer passes three checks in order: HTTP success, a non-empty body, then a zero
 * status code. Only then is the data object returned, re-serialised as a string. Each failure
 * throws, either RemoteConfigError with a code or a JSON or I/O exception; RemoteConfigError.from
 * maps the latter to code "-1".
 */
package com.minovex.adsdk.core.config.remote;

import android.text.TextUtils;

import com.drarania.abcenter.bridge.AbUserTagData;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ads.mixer.AdSdkConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks the ad config service for the app's ad config newer than the given version. Blocking; the
 * answer is {"status":{"code":0},"data":{config}}, code 304 when nothing is newer.
 */
public class RemoteConfigLoader {
    private final AdSdkConfig request;
    private final OkHttpClient client;

    public RemoteConfigLoader(AdSdkConfig request) {
        this.request = request;
        // callTimeout bounds the whole call, connecting through reading the body, to 30 seconds;
        // each loader builds its own client.
        client = new OkHttpClient.Builder()
                .callTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public String requestConfig(long version, AbUserTagData abUserTagData) throws Throwable {
        String host = request.isTestEnvironment() ? "https://api-test.adconfig.example" : "https://api.adconfig.example";
        HttpUrl url = HttpUrl.get(host + "/adconfig/v5.4/config/production/" + request.getAppId()).newBuilder()
                .addQueryParameter("version", String.valueOf(version))
                .addQueryParameter("country", abUserTagData.getCountry())
                .build();
        // try-with-resources closes the response on every path, including the throws below.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                // Any status outside 200–299 lands here; an HTTP 304 becomes code "304", which
                // isIgnorable() treats as "nothing newer".
                throw new RemoteConfigError(String.valueOf(response.code()), "request fail");
            }
            ResponseBody body = response.body();
            String text = body == null ? null : body.string();
            if (TextUtils.isEmpty(text)) {
                throw new IOException("response body is empty");
            }
            JSONObject json = new JSONObject(text);
            JSONObject status = json.optJSONObject("status");
            // A missing status object or code reads as -1, so it fails like any other non-zero
            // code.
            int code = status == null ? -1 : status.optInt("code", -1);
            if (code != 0) {
                throw new RemoteConfigError(String.valueOf(code), status == null ? "no status" : status.optString("message"));
            }
            // getJSONObject throws when "data" is missing or not an object, even after a zero
            // status code.
            return json.getJSONObject("data").toString();
        }
    }
}
