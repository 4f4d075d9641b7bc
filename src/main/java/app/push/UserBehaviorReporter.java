/*
 * Reports a last-activity event for a push user as a JSON POST and retries with exponential
 * backoff on failure. reportBehavior validates the data and hands sendRequest to
 * BackgroundExecutor. A failed reply or an exception posts scheduleRetry to the main looper, which
 * later re-enters reportBehavior after a delay. The retry and backoff counters live on this
 * singleton and are reset only by onLuidChanged, which also drops every callback pending on the
 * main-looper handler before reporting again.
 */
package app.push;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import logger.Logger2;

import java.util.concurrent.TimeUnit;

import pushdata.PushData;

import org.json.JSONObject;

import in.PushSdk;
import logging.LoggingInterceptor;
import netclient.HttpClientFactory;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.MediaType;
import http.RequestBody;
import http.ResponseBody;

public class UserBehaviorReporter {
    private final Handler mainHandler;
    private int backoffCount = 0; // 用于计算退避算法
    private int retryCount = 0;// 当前请求的重试次数
    private static volatile UserBehaviorReporter instance;
    private UserBehaviorReporter() {
        // All retry timers go through this main-looper handler, which is what lets onLuidChanged
        // cancel them in one call.
        mainHandler = new Handler(Looper.getMainLooper());

        LoggingInterceptor interceptor = new LoggingInterceptor()
                .setLevel(LoggingInterceptor.LogLevel.NONE);
        if (PushSdk.isDebug()) {
            interceptor.setLevel(LoggingInterceptor.LogLevel.BODY);
        }
        // Request and response bodies are logged only when the SDK runs in debug. Connect, read
        // and write each time out after 10 seconds.
        httpClient = HttpClientFactory.newBuilder().addInterceptor(interceptor).retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }
    private HttpClient httpClient;
    private static final int RETRY_MAXCOUNT = 5; // 定义最大退避次数

    // 单例模式的 getInstance 方法
    public static UserBehaviorReporter getInstance() {
        if (instance == null) {
            synchronized (UserBehaviorReporter.class) {
                if (instance == null) {
                    instance = new UserBehaviorReporter();
                }
            }
        }
        return instance;
    }

    private void sendRequest(PushData pushData) {
        // 请求参数
        JSONObject jsonParams = new JSONObject();
        try {
            // Seconds, truncated: 5,999 ms becomes 5.
            int currentTimestamp = (int) (System.currentTimeMillis() / 1000L);
            jsonParams.put("scope", "hermes");
            jsonParams.put("type", "last_activity");
            jsonParams.put("production_id", pushData.getProductionId());
            jsonParams.put("luid", pushData.getLuid());
            jsonParams.put("last_activity_time", currentTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonStr = jsonParams.toString();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonStr
        );

        HttpRequest request = new HttpRequest.Builder()
                .post(body)
                .addHeader("sdk_version", pushData.getSdkVersion())
                .addHeader("User-Agent", "android/" + Build.VERSION.SDK_INT + " " + pushData.getAppName() + "/" + pushData.getAppVersion())
                .url("https://push-api.example/track/v1/push-received").build();

        HttpResponse response;
        try {
            // execute blocks, which is why sendRequest only runs on the background executor.
            response = httpClient.newCall(request).execute();
            ResponseBody responseBody = response.body();
            // body is empty
            if (responseBody == null) {
                Logger2.log("user behavior request fail : body is null");
                postRetryCheck(pushData);// 请求失败后检测是否重试
                return;
            }

            if (response.isSuccessful()) {
                // string() reads the entire reply body into the log line.
                Logger2.log("user behavior request successful :" + responseBody.string());
            } else {
                Logger2.log("user behavior request fail :" + responseBody.string());
                postRetryCheck(pushData);// 请求失败后检测是否重试
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("user behavior request error :" + e.getMessage());
            postRetryCheck(pushData);// 请求失败后检测是否重试
        }
    }

    private void retryRequest(PushData pushData) {
        Logger2.log("user behavior retryRequest");
        reportBehavior(pushData);
    }

    // 执行重试逻辑
    private void scheduleRetry(PushData pushData) {
        // retryCount is reset only in onLuidChanged, so this cap counts retries across all reports
        // since then, not per report.
        if (retryCount >= RETRY_MAXCOUNT) {
            Logger2.log("user behavior retryRequest skip , retry count has been max retry count");
            return;
        }

        retryCount++;
        // 增加退避次数
        backoffCount++;
        // backoffCount 1 gives 2,000 ms, then 4,000, 8,000 and 16,000 ms, and 32,000 ms for the
        // fifth and last retry.
        long delay = (int) Math.pow(2, backoffCount) * 1000L;

        // The delayed retry goes back through reportBehavior, so the data is validated again and
        // the request returns to the background thread.
        mainHandler.postDelayed(() -> retryRequest(pushData), delay);
    }

    public void reportBehavior(PushData pushData) {
        Logger2.log("user behavior request start");
        // Null data or an empty luid stops here without scheduling a retry, so such a report is
        // dropped.
        if (pushData == null) {
            Logger2.log("user behavior request fail request data is null");
            return;
        }
        if (TextUtils.isEmpty(pushData.getLuid())) {
            Logger2.log("user behavior request fail, luid is empty");
            return;
        }

        BackgroundExecutor.post(() -> sendRequest(pushData));
    }

    public void onLuidChanged(PushData pushData) {
        Logger2.log("user behavior request for luid change");
        // 清理所有待执行的回调（包括重试任务）
        mainHandler.removeCallbacksAndMessages(null);

        // 重置退避算法
        backoffCount = 0;
        retryCount = 0;

        // 立即发起新 luid 的请求
        reportBehavior(pushData);
    }

    /**
     * Runs scheduleRetry on the main looper, so the counters change there and the timer it sets is
     * one that onLuidChanged can remove.
     */
    private void postRetryCheck(PushData pushData) {
        mainHandler.post(() -> scheduleRetry(pushData));
    }
}
