/*
 * Fetches one remote config document over HTTP and returns its data object. The constructor builds
 * a client with basic request logging, retry on connection failure and 30-second connect, read and
 * write timeouts, and picks a test or production host from the context. fetchConfig builds a GET
 * URL with productionId and an optional version and runs it synchronously on the calling thread.
 * It throws IOException for a non-2xx status, a missing or empty body, or a status code other than
 * 0 in the JSON envelope.
 */
package config;

import android.text.TextUtils;

import app.util2.DebugLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.adloader.ClientFactory;

import org.json.JSONObject;

import ads.sdk.ConfigContext;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class ConfigLoader {
    protected final String tag = "GRT_ConfigLoader";

    private final OkHttpClient client;
    private final String baseUrl;

    public ConfigLoader(ConfigContext configContext) {
        // Log lines go through logResponse, so HTTP logging shares this class's tag and prefix.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(this::logResponse);
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client = ClientFactory.createClientBuilder()
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Only the host differs between environments; the path appended below is the same for
        // both.
        String domain = configContext.isTestEnvironment() ?
                "https://api-test.vendor.example" :
                "https://api.vendor.example";
        baseUrl = domain + "/grt/v2/sdk/configs";
    }

    /**
     * Blocks until the reply is read, so callers must run it off the main thread. A reply missing
     * the status or data key throws JSONException.
     */
    public JSONObject fetchConfig(String productionId, String version) throws Throwable {
        HttpUrl.Builder builder = HttpUrl.get(baseUrl).newBuilder();
        builder.addQueryParameter("productionId", productionId);
        // A null or empty version leaves the parameter out. For example, on a first run the saved
        // version is "", so the URL carries only productionId.
        if (!TextUtils.isEmpty(version)) {
            builder.addQueryParameter("version", version);
        }
        String url = builder.build().toString();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("response not successful");
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response body is null");
        }
        // Reads the whole body into memory; any later check works on this string.
        String s = body.string();
        if (TextUtils.isEmpty(s)) {
            throw new IOException("response body to string is null");
        }
        if (DebugLog.isEnabled()) {
            DebugLog.log(tag, "getRemoteConfig: " + s);
        }
        JSONObject object = new JSONObject(s);
        JSONObject statusJson = object.getJSONObject("status");
        // A 2xx reply can still report failure inside the envelope; only code 0 is accepted.
        if (statusJson.getInt("code") != 0) {
            throw new IOException("status not successful");
        }
        return object.getJSONObject("data");
    }

    private void logResponse(String message) {
        DebugLog.log(tag, "getRemoteConfig: " + message);
    }
}
