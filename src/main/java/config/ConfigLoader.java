package config;

import android.text.TextUtils;

import util.DebugLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.HttpClientFactory;

import org.json.JSONObject;

import ads.sdk.ConfigContext;

import yx.b0_2;
import yx.d0_2;
import yx.e0_2;
import yx.v_2;
import yx.z_2;

/**
 * Builds and sends the SDK config request. The host is fixed when the loader is constructed, so
 * switching environment needs a new instance.
 */
public class ConfigLoader {
    protected final String tag = "GRT_ConfigLoader";

    private final z_2 client;
    private final String baseUrl;

    public ConfigLoader(ConfigContext configContext) {
        ny.a_2 logging = new ny.a_2(this::logResponse);
        logging.d(ny.a_2.a_3.BASIC);
        client = HttpClientFactory.newBuilder()
                .a(logging)
                .R(true)
                .f(30, TimeUnit.SECONDS)
                .Q(30, TimeUnit.SECONDS)
                .j0(30, TimeUnit.SECONDS)
                .c();
        // The test or production host is chosen once here, from the context's flag.
        String domain = configContext.isTestEnvironment() ?
                "https://api-test.vendor.example" :
                "https://api.vendor.example";
        baseUrl = domain + "/grt/v2/sdk/configs";
    }

    /**
     * Sends baseUrl?productionId=..&version=.., leaving version out when it is null or empty.
     * Throws IOException for a non-success HTTP response, an empty body, or a status.code other
     * than 0. Throws JSONException when status or data is missing. Returns only the data object.
     */
    public JSONObject fetchConfig(String productionId, String version) throws Throwable {
        v_2.a_2 builder = v_2.m(baseUrl).k();
        builder.b("productionId", productionId);
        if (!TextUtils.isEmpty(version)) {
            builder.b("version", version);
        }
        String url = builder.c().toString();
        b0_2 request = new b0_2.a_2()
                .s(url)
                .b();
        d0_2 response = client.b(request).execute();
        if (!response.w()) {
            throw new IOException("response not successful");
        }
        e0_2 body = response.b();
        if (body == null) {
            throw new IOException("response body is null");
        }
        String s = body.string();
        if (TextUtils.isEmpty(s)) {
            throw new IOException("response body to string is null");
        }
        if (DebugLog.isEnabled()) {
            DebugLog.log(tag, "getRemoteConfig: " + s);
        }
        JSONObject object = new JSONObject(s);
        JSONObject statusJson = object.getJSONObject("status");
        if (statusJson.getInt("code") != 0) {
            throw new IOException("status not successful");
        }
        return object.getJSONObject("data");
    }

    /**
     * Receives the messages of the logger installed in the constructor.
     */
    private void logResponse(String message) {
        DebugLog.log(tag, "getRemoteConfig: " + message);
    }
}
