/*
 * Fetches the full remote experiment configuration over HTTP and turns the "data" object of the
 * JSON reply into an AbTotalConfig. The constructor fixes the client (logging, retries, timeouts)
 * and the endpoint once. The host is picked from the debug flag, then the stage flag, then a
 * system property, with each later choice overriding the earlier one. requestAbFullConfig adds
 * per-call query parameters from the user tag data and the context, then makes a blocking call, so
 * it must run off the main thread. A failed status, a missing or empty body, or JSON without
 * "data" ends in an exception for the caller to catch.
 */
package com.minovex.abtest.business.remote;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.business.remote.https.HttpsFixUtil;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbConfigVersionUtil;
import com.minovex.abtest.util.AbDebugUtil;
import com.minovex.abtest.util.AbTestLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class AbConfigLoader {
    private final OkHttpClient mOkHttpClient;
    private final AbInitParams mAbInitParams;
    private final String mUrl;

    public AbConfigLoader(AbInitParams abInitParams) {
        mAbInitParams = abInitParams;

        // Every log line is prefixed so HTTP traffic can be told apart in the shared log; BODY
        // logs headers and bodies, while NONE disables logging entirely.
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> AbTestLog.log("getRemoteConfig: " + message));
        if (abInitParams.isShowLog()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // The same 30-second limit applies to connecting, reading and writing, and dropped
        // connections are retried by the client.
        mOkHttpClient = HttpsFixUtil.getFixHttpsBuilder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        String baseUrl = abInitParams.isDebug() ? "https://api-test.abservice.example/" : "https://api.abservice.example/";
        // The stage flag is checked after the debug choice, so it wins over both debug and
        // production hosts.
        if (AbDebugUtil.isIsRemoteStage()) {
            baseUrl = "https://api-stage.abservice.example/";
        }
        // The system property abservice.server points the request at another host (the stand-in).
        if (System.getProperty("abservice.server") != null) {
            // The property value is expected without a trailing slash, because the path below is
            // appended with no leading slash.
            baseUrl = System.getProperty("abservice.server") + "/";
        }
        // Example: with production id 12 the path part becomes "pm/abtest/v6/production/12/params"
        // after the chosen base host.
        mUrl = baseUrl + "pm/abtest/v6/production/" + abInitParams.getProductionId() + "/params";
    }

    public AbTotalConfig requestAbFullConfig(AbUserTagData abUserTagData) throws Throwable {
        // HttpUrl.get throws IllegalArgumentException if the built address is not a valid http or
        // https URL, for example a property value without a scheme.
        HttpUrl.Builder httpUrlBuilder = HttpUrl.get(mUrl).newBuilder();
        Context context = mAbInitParams.getContext();
        httpUrlBuilder.addQueryParameter("expOriginType", AbCenterHelper.From.ABTEST_SDK.getName());
        httpUrlBuilder.addQueryParameter("versionCode", String.valueOf(AbConfigVersionUtil.getAbVersionCode()));
        httpUrlBuilder.addQueryParameter("firstAppVersion", abUserTagData.getFirstAppVersion());
        httpUrlBuilder.addQueryParameter("groupId", AbCenterUtil.getGroupId(context));
        // The country code is sent upper-cased regardless of how the helper returns it.
        httpUrlBuilder.addQueryParameter("country", AbCenterUtil.getCountry(context).toUpperCase());
        String fullUrl = httpUrlBuilder.build().toString();
        Request httpRequest = new Request.Builder().url(fullUrl).build();
        Response response = mOkHttpClient.newCall(httpRequest).execute();
        // The response is closed before throwing so its connection is released.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("response not successful");
        }
        ResponseBody body = response.body();
        if (body == null){
            throw new IOException("response body is null");
        }
        // string() reads the whole body into memory and closes it.
        String result = body.string();
        if (TextUtils.isEmpty(result)){
            throw new IOException("response body to string is null");
        }
        JSONObject jsonObject = new JSONObject(result);
        // getJSONObject throws JSONException when "data" is absent or not an object; only that
        // sub-object is re-serialised and passed on.
        JSONObject data = jsonObject.getJSONObject("data");
        return new AbTotalConfig(data.toString());
    }


}
