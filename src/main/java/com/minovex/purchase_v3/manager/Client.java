/*
 * Wraps one Play Billing client: it connects at construction, reconnects on a main-looper timer,
 * and turns billing responses into per-purchase callbacks. Each buy pushes its SKU details and
 * callback onto a stack, and the next purchase update or launch failure pops the newest entry, so
 * requests are matched last-in-first-out. Connection results are posted to the main looper, which
 * updates the connection code, retry count and last success time and then informs the
 * ConnectedCallback. Response codes are mapped to Error constants through a sparse array, and
 * unknown codes are wrapped by Error.createUnknown.
 */
package com.minovex.purchase_v3.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.Stack;

public class Client implements BillingClientStateListener, PurchasesUpdatedListener {
    private final BillingClient billingClient;
    /**
     * Pending purchase requests, newest on top; buy pushes them, callbackFail or
     * onPurchasesUpdated pops them, and neither pops an empty stack.
     */
    private final Stack<BuyParams> buyParamsStack;
    /**
     * Maps a billing response code to its Error constant; it is filled once in the constructor and
     * read when a setup or purchase fails.
     */
    private final SparseArray<Error> errorCodeSparseArray;
    private ConnectedCallback connectedCallback;
    /**
     * Last setup response code: -1000 until the first setup result, then the setup result, and
     * -999 after a disconnect; only 0 counts as connected.
     */
    private int billingConnectionCode = -1000;
    /**
     * Wall-clock time of the last success reported to connectedCallback; it starts at 0, so the
     * first success is always reported.
     */
    private long lastConnectionTime;
    /**
     * The 'what' code of the handler message that triggers a reconnect.
     */
    private final static int CONNECTION = 1;
    /**
     * Main-thread handler. The delayed CONNECTION message calls billingClient.startConnection on this client
     * again, and all connection state changes are posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECTION) {
                billingClient.startConnection(Client.this);
            }
        }
    };
    /**
     * Counts disconnects since the last setup result; it is reset to 0 in onBillingSetupFinished
     * and only appears in the log.
     */
    private int retryCount = 0;

    public Client(Context context, ConnectedCallback connectedCallback) {
        super();
        this.connectedCallback = connectedCallback;
        buyParamsStack = new Stack<>();
        errorCodeSparseArray = new SparseArray<>();
        // Each known Error is registered under its own code so callbackFail and
        // onBillingSetupFinished can look it up; a code missing here becomes an unknown error.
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

        BillingClient.Builder builder = BillingClient
                .newBuilder(context);
        // The billing library requires pending purchases to be enabled before build.
        builder.enablePendingPurchases();
        // This object receives onPurchasesUpdated for every purchase flow launched through this
        // client.
        builder.setListener(this);
        billingClient = builder.build();
        // Connecting starts at once; the outcome arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        billingClient.startConnection(this);
    }

    /**
     * Resolves the code to an Error and fails the newest pending request; with an empty stack the
     * error is dropped.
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
        retryConnection(30000);
    }

    /**
     * Removing any queued CONNECTION message first keeps at most one reconnect pending, so
     * repeated failures push the retry later instead of stacking attempts.
     */
    private void retryConnection(int delayMillis) {
        handler.removeMessages(CONNECTION);
        handler.sendEmptyMessageDelayed(CONNECTION, delayMillis);
    }

    public void acknowledgePurchase(String purchaseToken) {
        acknowledgePurchase(purchaseToken, null);
    }

    /**
     * Acknowledges asynchronously; the callback, if any, gets the raw BillingResult whatever its
     * code, so callers must check the code themselves.
     */
    public void acknowledgePurchase(String purchaseToken, AcknowledgeCallback callback) {
        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(purchaseToken);
        AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                PurchaseManager.log("onAcknowledgePurchaseResponse code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
                if (callback != null) {
                    callback.onResult(billingResult);
                }

            }
        });
    }

    /**
     * The request is pushed before the flow launches so onPurchasesUpdated can find it. A non-zero
     * launch code pops it at once and fails it with that code; code 0 leaves it waiting on the
     * stack.
     */
    public void buy(Activity activity, SkuDetails skuDetails, BillingFlowParams flowParams, BuyCallback callback) {
        BuyParams buyParams = new BuyParams(skuDetails, callback);
        buyParamsStack.push(buyParams);
        BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
        PurchaseManager.log("send buy code:" + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() != 0) {
            if (!buyParamsStack.isEmpty()) {
                callbackFail(billingResult.getResponseCode());
            }
        }

    }

    /**
     * Consuming lets an in-app product be bought again; the listener gets the library's result
     * directly.
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setPurchaseToken(purchaseToken);
        ConsumeParams build = builder.build();
        billingClient.consumeAsync(build, listener);
    }

    public int getBillingConnectionCode() {
        return billingConnectionCode;
    }

    /**
     * True only after a setup result of 0 with no disconnect since.
     */
    public boolean isConnectionSuccess() {
        return billingConnectionCode == 0;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The work is posted to the main looper so the connection state changes only there.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PurchaseManager.log("onBillingServiceDisconnected try retry :" + retryCount++);
                // The failure carries the code from before the disconnect, e.g. 0 if the link was
                // up, because the field becomes -999 only afterwards.
                connectedCallback.onFail(Error.create(billingConnectionCode, "disconnected"));
                // Reconnect in 30 seconds.
                retryConnection();
                billingConnectionCode = -999;
            }
        };
        handler.post(runnable);

    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                retryCount = 0;
                PurchaseManager.log("connect to google play success onBillingSetupFinished:" + billingResult.getResponseCode());
                // Any setup result resets the retry count and replaces the connection code.
                billingConnectionCode = billingResult.getResponseCode();
                if (billingConnectionCode == 0) {
                    long now = System.currentTimeMillis();
                    long div = now - lastConnectionTime;
                    // A success is reported only if more than 10 seconds have passed since the
                    // last reported one: a reconnect 5 s after a reported success sets the code to
                    // 0 silently, while one 15 s later is reported.
                    if (div > 10 * 1000) {
                        connectedCallback.onSuccess();
                        lastConnectionTime = now;
                    }
                } else {
                    // Unknown codes become Error.createUnknown, so the callback always gets an
                    // Error.
                    Error error = errorCodeSparseArray.get(billingConnectionCode);
                    if (error == null) {
                        error = Error.createUnknown(billingConnectionCode);
                    }
                    connectedCallback.onFail(error);
                    // Every failed setup schedules a reconnect in 2 minutes, except response code
                    // 3.
                    if (billingConnectionCode != 3) {
                        retryConnection(120000);
                    }
                }
            }
        };
        handler.post(runnable);


    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {
        PurchaseManager.log("onPurchasesUpdated code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            // An OK result with no purchases leaves the pending request on the stack.
            if (list == null || list.size() == 0) {
                return;
            }
            if (buyParamsStack.isEmpty()) {
                return;
            }
            // Pops the newest request and looks for the first purchase whose products include its
            // SKU.
            BuyParams buyParams = buyParamsStack.pop();
            SkuDetails skuDetails = buyParams.skuDetails;

            for (Purchase purchase : list) {
                if (purchase.getProducts().contains(skuDetails.getSku())) {
                    // For in-app products, an unacknowledged purchase is reported only after the
                    // acknowledge response arrives, whatever its code; an already acknowledged one
                    // is reported at once.
                    if ("inapp".equals(skuDetails.getType())) {
                        if (!purchase.isAcknowledged()) {
                            AcknowledgeCallback callback = new AcknowledgeCallback() {
                                @Override
                                public void onResult(@NonNull BillingResult billingResult) {
                                    buyParams.callbackSuccess(purchase);
                                }
                            };
                            acknowledgePurchase(purchase.getPurchaseToken(), callback);
                        } else {
                            buyParams.callbackSuccess(purchase);
                        }
                    } else {
                        // Other types, such as subs, are acknowledged without waiting and reported
                        // at once.
                        if (!purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase.getPurchaseToken(), null);
                        }
                        buyParams.callbackSuccess(purchase);
                    }
                    // Stopping at the first match gives the request a single success callback.
                    break;
                }
            }

        } else {
            // Any non-OK code, such as a user cancel, fails the newest pending request.
            callbackFail(billingResult.getResponseCode());
        }

    }

    /**
     * Passes straight to the billing client without checking the connection; PurchaseManager's
     * purchase queries check it first.
     */
    void queryPurchases(String skuType, PurchasesResponseListener listener) {
        billingClient.queryPurchasesAsync(skuType, listener);
    }

    void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * One pending purchase: the SKU details matched against updated purchases, and the caller's
     * callback, which may be null.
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

    /**
     * Receives the raw result of an acknowledgement.
     */
    public interface AcknowledgeCallback {
        void onResult(@NonNull BillingResult billingResult);
    }

}
