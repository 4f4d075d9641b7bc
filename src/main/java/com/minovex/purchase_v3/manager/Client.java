package com.minovex.purchase_v3.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a;
import com.android.billingclient.api.b;
import com.android.billingclient.api.c;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;

import java.util.List;
import java.util.Stack;

/**
 * Wraps billingClient. Pending buys are kept on a stack, so each result or failure goes to the
 * most recent buy that has not been answered yet.
 */
public class Client implements e_2, j_2 {
    private final c billingClient;
    private final Stack<BuyParams> buyParamsStack;
    private final SparseArray<Error> errorCodeSparseArray;
    private ConnectedCallback connectedCallback;
    /**
     * Stays at -1000 until the first setup result arrives and is set to -999 after a disconnect.
     * Only 0 counts as connected.
     */
    private int billingConnectionCode = -1000;
    private long lastConnectionTime;
    private final static int CONNECTION = 1;
    /**
     * Main-thread handler. The delayed CONNECTION message calls billingClient.g on this client
     * again, and all connection state changes are posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECTION) {
                billingClient.g(Client.this);
            }
        }
    };
    private int retryCount = 0;

    public Client(Context context, ConnectedCallback connectedCallback) {
        super();
        this.connectedCallback = connectedCallback;
        buyParamsStack = new Stack<>();
        errorCodeSparseArray = new SparseArray<>();
        // Lookup table used for buy failures and setup failures; any code not listed becomes
        // Error.createUnknown.
        Error error = Error.SERVICE_TIMEOUT;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.FEATURE_NOT_SUPPORTED;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.SERVICE_DISCONNECTED;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.USER_CANCELED;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.SERVICE_UNAVAILABLE;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.BILLING_UNAVAILABLE;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.ITEM_UNAVAILABLE;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.DEVELOPER_ERROR;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.ERROR;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.ITEM_ALREADY_OWNED;
        errorCodeSparseArray.put(error.getCode(), error);
        error = Error.ITEM_NOT_OWNED;
        errorCodeSparseArray.put(error.getCode(), error);

        c.a builder = c
                .d(context);
        builder.b();
        builder.c(this);
        billingClient = builder.a();
        // The first attempt is made here; every later attempt comes from the handler's CONNECTION
        // message.
        billingClient.g(this);
    }

    /**
     * Only the newest pending buy is failed, and it is removed. If nothing is pending, the code is
     * dropped.
     */
    private void callbackFail(int code) {
        Error error = errorCodeSparseArray.get(code);
        if (error == null) {
            error = Error.createUnknown(code);
        }
        if (!buyParamsStack.isEmpty()) {
            BuyParams buyParams = buyParamsStack.pop();
            buyParams.callbackFail(error);
        }
    }

    /**
     * retry connection to play service after ServiceDisconnected
     */
    private void retryConnection() {
        // 30000 ms, i.e. a 30-second delay after a disconnect.
        retryConnection(30000);
    }

    private void retryConnection(int delayMillis) {
        // Removing any queued message keeps at most one retry pending, so repeated disconnects do
        // not pile up attempts.
        handler.removeMessages(CONNECTION);
        handler.sendEmptyMessageDelayed(CONNECTION, delayMillis);
    }

    public void acknowledgePurchase(String purchaseToken) {
        acknowledgePurchase(purchaseToken, null);
    }

    public void acknowledgePurchase(String purchaseToken, AcknowledgeCallback callback) {
        a.a_2 builder = a.b();
        builder.b(purchaseToken);
        a acknowledgePurchaseParams = builder.a();
        billingClient.a(acknowledgePurchaseParams, new b() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull g_2 billingResult) {
                PurchaseManager.log("onAcknowledgePurchaseResponse code: " + billingResult.b() + "  " + billingResult.a());
                if (callback != null) {
                    callback.onResult(billingResult);
                }

            }
        });
    }

    public void buy(Activity activity, f_2 flowParams, BuyCallback callback) {
        // Pushed before the launch so that a failure returned at once, or a later purchase update,
        // finds it on the stack.
        BuyParams buyParams = new BuyParams(flowParams.d(), callback);
        buyParamsStack.push(buyParams);
        g_2 billingResult = billingClient.c(activity, flowParams);
        PurchaseManager.log("send buy code:" + billingResult.b() + "  " + billingResult.a());
        if (billingResult.b() != 0) {
            if (!buyParamsStack.isEmpty()) {
                callbackFail(billingResult.b());
            }
        }

    }

    public void consumeAsync(String purchaseToken, i_2 listener) {
        h_2.a builder = h_2.b();
        builder.b(purchaseToken);
        h_2 build = builder.a();
        billingClient.b(build, listener);
    }

    public int getBillingConnectionCode() {
        return billingConnectionCode;
    }

    public boolean isConnectionSuccess() {
        return billingConnectionCode == 0;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Posted so that the counter, the code and the callback are touched only on the main
        // thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PurchaseManager.log("onBillingServiceDisconnected try retry :" + retryCount++);
                // Reports the code from before this disconnect; it is set to -999 only afterwards.
                connectedCallback.onFail(Error.create(billingConnectionCode, "disconnected"));
                retryConnection();
                billingConnectionCode = -999;
            }
        };
        handler.post(runnable);

    }

    @Override
    public void onBillingSetupFinished(@NonNull g_2 billingResult) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Any setup result, failed or not, resets the retry count.
                retryCount = 0;
                PurchaseManager.log("connect to google play success onBillingSetupFinished:" + billingResult.b());
                billingConnectionCode = billingResult.b();
                if (billingConnectionCode == 0) {
                    long now = System.currentTimeMillis();
                    long div = now - lastConnectionTime;
                    // Success is reported at most once per 10000 ms. A reconnect 5 s after the
                    // last reported one stays silent; one after 11 s is reported.
                    if (div > 10 * 1000) {
                        connectedCallback.onSuccess();
                        lastConnectionTime = now;
                    }
                } else {
                    Error error = errorCodeSparseArray.get(billingConnectionCode);
                    if (error == null) {
                        error = Error.createUnknown(billingConnectionCode);
                    }
                    connectedCallback.onFail(error);
                    // Code 3 gets no retry; every other failure code retries after 120000 ms.
                    if (billingConnectionCode != 3) {
                        retryConnection(120000);
                    }
                }
            }
        };
        handler.post(runnable);


    }

    @Override
    public void onPurchasesUpdated(@NonNull g_2 billingResult, List<Purchase> list) {
        PurchaseManager.log("onPurchasesUpdated code: " + billingResult.b() + "  " + billingResult.a());
        // Any non-zero result, including a cancel, fails the newest pending buy.
        if (billingResult.b() == 0) {
            // A success with an empty or null list leaves the pending buy on the stack.
            if (list == null || list.size() == 0) {
                return;
            }
            if (buyParamsStack.isEmpty()) {
                return;
            }
            // The newest pending buy is popped before matching, so it is gone even if no purchase
            // in the list matches its sku.
            BuyParams buyParams = buyParamsStack.pop();
            SkuDetails skuDetails = buyParams.skuDetails;

            for (Purchase purchase : list) {
                if (purchase.f().equals(skuDetails.e())) {
                    // For inapp items, success waits for the acknowledge response, whatever its
                    // code. Other types report success at once and acknowledge without waiting.
                    if ("inapp".equals(skuDetails.f())) {
                        if (!purchase.g()) {
                            AcknowledgeCallback callback = new AcknowledgeCallback() {
                                @Override
                                public void onResult(@NonNull g_2 billingResult) {
                                    buyParams.callbackSuccess(purchase);
                                }
                            };
                            acknowledgePurchase(purchase.d(), callback);
                        } else {
                            buyParams.callbackSuccess(purchase);
                        }
                    } else {
                        if (!purchase.g()) {
                            acknowledgePurchase(purchase.d(), null);
                        }
                        buyParams.callbackSuccess(purchase);
                    }
                    // Only the first purchase whose id matches the sku is reported.
                    break;
                }
            }

        } else {
            callbackFail(billingResult.b());
        }

    }

    Purchase.a queryPurchases(String skuType) {
        return billingClient.e(skuType);
    }

    void querySkuDetailsAsync(k_2 params, final l_2 listener) {
        billingClient.f(params, listener);
    }

    /**
     * Pairs the sku details of a launched flow with its callback. With a null callback, both
     * outcomes do nothing.
     */
    private static final class BuyParams {
        SkuDetails skuDetails;
        BuyCallback buyCallback;

        public BuyParams(SkuDetails skuDetails, BuyCallback buyCallback) {
            this.skuDetails = skuDetails;
            this.buyCallback = buyCallback;
        }

        public void callbackFail(Error error) {
            if (buyCallback != null) {
                buyCallback.onFail(error);
            }
        }

        public void callbackSuccess(Purchase purchase) {
            if (buyCallback != null) {
                buyCallback.onSuccess(purchase);
            }
        }

    }

    public interface AcknowledgeCallback {
        void onResult(@NonNull g_2 billingResult);
    }

}
