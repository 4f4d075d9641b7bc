/*
 * Sends one stored event to the purchase sync endpoint as a JSON POST and reports whether the
 * server accepted it. Request headers come from the EventManager fields plus device brand and
 * model, and the body is the event's stored contentJson. True is returned only for a successful
 * HTTP response whose status.code is 0. Every other outcome, including exceptions during the call,
 * yields false, so the caller keeps the row.
 */
package com.minovex.purchase_v3.event;

import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.minovex.purchase_v3.db.EventEntity;
import com.minovex.purchase_v3.manager.PurchaseManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UploadEvent {

    private static final String RELEASE_HOST = "https://events.example";
    private static final String DEBUG_HOST = "https://test.events.example";

    private final OkHttpClient okHttpClient;
    private final boolean debug;

    private final static String MEDIA_TYPE_JSON = "application/json; charset=utf-8";

    public UploadEvent(OkHttpClient okHttpClient, boolean debug) {
        this.okHttpClient = okHttpClient;
        this.debug = debug;
    }

    public boolean upload(EventEntity entity, EventManager eventManager) {
        final String app = eventManager.packageName;
        String luid = eventManager.luid;
        String uuid = eventManager.uuid;
        final String iapSdkVersion = "1.0.2";
        final String version = eventManager.versionName;
        final String language = eventManager.language;
        final String timezone = eventManager.timezone;
        final String country = eventManager.country;
        String abtestGroup = eventManager.abTestTag;
        final String deviceCategory = eventManager.category;

        // TextUtils.isEmpty treats null as empty, so a null luid, uuid or A/B tag becomes an empty
        // header value.
        if (TextUtils.isEmpty(luid)) {
            luid = "";
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = "";
        }
        if (TextUtils.isEmpty(abtestGroup)) {
            abtestGroup = "";
        }

        final String json = entity.getContentJson();
        final RequestBody body = RequestBody.create(json, MediaType.parse(MEDIA_TYPE_JSON));

        // debug selects the test host; both hosts share the same path.
        final String base = debug ? DEBUG_HOST : RELEASE_HOST;
        final String url = base + "/iapsync/v1/app/google_play";

        final Request.Builder builder = new Request.Builder();
        // The headers are added in one chain, and both the model and the marketing name headers
        // carry Build.MODEL.
        builder.addHeader("app", app)
                .addHeader("luid", luid)
                .addHeader("uuid", uuid)
                .addHeader("version", version)
                .addHeader("iap_sdk_version", iapSdkVersion)
                .addHeader("language", language)
                .addHeader("timezone", timezone)
                .addHeader("country", country)
                .addHeader("device_category", deviceCategory)
                .addHeader("device_mobile_brand_name", Build.BRAND)
                .addHeader("device_mobile_model_name", Build.MODEL)
                .addHeader("device_mobile_marketing_name", Build.MODEL)
                .addHeader("abtest-group", abtestGroup)
                .post(body).url(url);
        final Request request = builder.build();

        try {
            // FirebasePerfOkHttpClient.execute runs the call synchronously on the current thread
            // while recording it for Firebase Performance Monitoring.
            final Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
            // A non-2xx response skips this block and falls through to return false.
            if (response.isSuccessful()) {
                final ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    PurchaseManager.log("upload fail body is null");
                    return false;
                }
                final String string = responseBody.string();
                PurchaseManager.log("upload response:" + string);
                // A body that is not a JSON object throws JSONException, which the catch below
                // turns into false.
                final JSONObject object = new JSONObject(string);
                final JSONObject status = object.optJSONObject("status");
                if (status == null) {
                    PurchaseManager.log("upload fail status is null");
                    return false;
                }
                // optInt returns 0 when code is absent or not a number, so such a status counts as
                // accepted.
                final int code = status.optInt("code");
                if (code == 0) {
                    PurchaseManager.log("upload successful");
                    return true;
                }
                final String message = status.optString("message");
                PurchaseManager.log("upload fail:" + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PurchaseManager.log("upload exception:" + e.getMessage());
        }
        return false;
    }

}
