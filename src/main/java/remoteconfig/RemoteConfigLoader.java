/*
 * Fetches a remote configuration over HTTP and hands it to a callback on the main thread.
 * loadConfig queues the work on one background thread. That thread builds the request URL from the
 * project base path, the device and tracking values and the context parameters, then runs the
 * request synchronously. It checks the HTTP and JSON status and parses the data object into a
 * RemoteConfig. Both success and any Throwable are posted through the main-looper Handler, so
 * callbacks never run on the worker thread.
 */
package remoteconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.adsdk.ConfigEvent;

import app.util2.DebugLog;
import app.util2.DeviceInfo;
import app.util2.StringUtils;

import ny.a_2;

import network.HttpClientFactory;

import userinfo.ContextParams;
import userinfo.UserIdStore;

import org.json.JSONObject;

import yx.b0_2;
import yx.d0_2;
import yx.e0_2;
import yx.v_2;
import yx.z_2;

public class RemoteConfigLoader {
    protected final String tag = "UserTag_ConfigLoader";

    public interface Callback2 {
        void onSuccess(RemoteConfig remoteConfig);
        void onError(Throwable t);
    }

    private final Handler mainHandler;
    private final ConfigEvent settings;
    private final String baseUrl;
    private final ExecutorService executor;
    private final z_2 httpClient;

    public RemoteConfigLoader(ConfigEvent settings) {
        this.settings = settings;
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();

        // Requests are logged to the debug log at BASIC level only when settings enable debug;
        // otherwise the level is NONE.
        a_2 interceptor = new a_2(this::logRemoteConfig);
        if (settings.isDebugEnabled()) {
            interceptor.d(a_2.a_3.BASIC);
        } else {
            interceptor.d(a_2.a_3.NONE);
        }

        // Built once per loader and shared by every load this instance performs.
        httpClient = HttpClientFactory.newBuilder()
                .a(interceptor)
                .R(true)
                .f(30, TimeUnit.SECONDS)
                .Q(30, TimeUnit.SECONDS)
                .j0(30, TimeUnit.SECONDS)
                .c();
        // The path ends with the project id, so each loader targets a single project, and the test
        // flag chooses which of the two hosts is used.
        baseUrl = (settings.isTestEnvironment()
                ? "https://api-test.configservice.example/"
                : "https://api.configservice.example/") + "usertag/v2/production/" + settings.getProjectId();
    }

    public void loadConfig(Callback2 callback) {
        // A null callback is ignored and no request is made.
        if (callback == null) return;

        // The executor has one thread, so overlapping calls are fetched one after another, in call
        // order.
        executor.execute(() -> loadConfigInBackground(callback));
    }

    private void loadConfigInBackground(Callback2 callback) {
        // Any failure, including JSON parse errors and missing keys, is sent to onError instead of
        // escaping to the executor.
        try {
            RemoteConfig config = fetchRemoteConfig();
            runOnMainThread(() -> notifySuccess(callback, config));
        } catch (Throwable t) {
            runOnMainThread(() -> notifyError(callback, t));
        }
    }

    private RemoteConfig fetchRemoteConfig() throws Throwable {
        Context context = settings.getContext();

        v_2.a_2 builder = v_2.m(baseUrl).k();
        builder.b("country_code", DeviceInfo.getSimCountry(context));
        builder.b("learnings_id", settings.getTrackingId());
        builder.b("install_time", String.valueOf(settings.getInstallTime()));
        // user_id is added only when the store holds a non-empty id.
        if (!TextUtils.isEmpty(UserIdStore.getUserId(context))) {
            builder.b("user_id", UserIdStore.getUserId(context));
        }

        Map<String, String> map = ContextParams.getParams(context);

        // Context parameters are added after the fixed ones. Entries with an empty key or value
        // are skipped, and a null or empty map adds nothing.
        if (map != null && !map.isEmpty()){
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    builder.b(key, value);
                }
            }
        }

        String url = builder.c().toString();

        b0_2 request = new b0_2.a_2()
                .s(url)
                .b();

        // Blocks the worker thread until the response arrives or the call fails.
        d0_2 response = httpClient.b(request).execute();
        if (!response.w()) {
            // The unsuccessful response is closed before throwing, so it is not left open.
            response.close();
            throw new IOException("response not successful");
        }

        e0_2 responseBody = response.b();
        if (responseBody == null) {
            throw new IOException("response body is null");
        }

        String responseStr = responseBody.string();
        if (TextUtils.isEmpty(responseStr)) {
            throw new IOException("response body to string is null");
        }

        if (DebugLog.isEnabled()) {
            DebugLog.log(tag, "getRemoteConfig: " + responseStr);
        }

        JSONObject rootJsonObject = new JSONObject(responseStr);
        // The body must contain status.code equal to 0. A code of 1 throws here, and a missing
        // status object makes getJSONObject throw a JSONException; both errors reach onError.
        if (rootJsonObject.getJSONObject("status").getInt("code") != 0) {
            throw new IOException("status not successful");
        }

        return RemoteConfig.fromJson(rootJsonObject.getJSONObject("data"));
    }

    private void logRemoteConfig(String msg) {
        DebugLog.log(tag, "getRemoteConfig: " + msg);
    }

    private static void notifySuccess(Callback2 callback, RemoteConfig config) {
        callback.onSuccess(config);
    }

    private static void notifyError(Callback2 callback, Throwable t) {
        callback.onError(t);
    }

    private void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }
}
