/*
 * Public entry point for in-app billing: a Builder collects SKU lists, callbacks and app details,
 * creates the manager and its Client, and fills the EventManager singleton. The first successful
 * connection starts a SKU-details query whose results fill a map keyed by SKU, which buy, the
 * price getters and querySkuDetails then read. buy looks up the cached details, builds the flow
 * parameters and hands them to Client, then records the outcome on an EventBuilder and sends it
 * through EventManager. Purchase queries check the connection, acknowledge any unacknowledged
 * purchase they return and pass the library's result on.
 */
package com.minovex.purchase_v3.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.minovex.purchase_v3.event.EventBuilder;
import com.minovex.purchase_v3.event.EventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class PurchaseManager {
    /**
     * Static, so every manager shares it; each Builder.build overwrites it with that builder's
     * debug flag.
     */
    public static boolean showLog = false;
    private Builder builder;
    private Client client;
    /**
     * SKU details cache keyed by SKU and filled only by querySkuDetails responses; while a SKU is
     * missing here, buy fails for it.
     */
    private Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    private PurchaseManager() {

    }

    /**
     * Creates the Client, which starts connecting right away. The wrapping callback forwards at
     * most one onFail and one onSuccess over the manager's lifetime, so later reconnects and
     * repeated failures never reach builder.connectedCallback.
     */
    private void init(Builder builder) {
        this.builder = builder;
        client = new Client(builder.context, new ConnectedCallback() {
            boolean isCallbackSuccess;
            boolean isCallbackFail;

            @Override
            public void onFail(Error error) {
                if (isCallbackFail) {
                    return;
                }
                if (builder.connectedCallback != null) {
                    builder.connectedCallback.onFail(error);
                }
                isCallbackFail = true;
            }

            @Override
            public void onSuccess() {
                if (isCallbackSuccess) {
                    return;
                }
                // The first successful connection loads details for the Builder's SKU lists before
                // the caller is told about the connection.
                innerUpdateSkuDetails(builder.inAppSkuList, builder.subsSkuList);
                if (builder.connectedCallback != null) {
                    builder.connectedCallback.onSuccess();
                }
                isCallbackSuccess = true;
            }
        });
    }

    /**
     * Queries in-app and subscription details separately and skips null or empty lists; the
     * listener here only logs, because querySkuDetails fills the cache itself.
     */
    private void innerUpdateSkuDetails(List<String> inAppSkuList, List<String> subsSkuList) {
        log("innerUpdateSkuDetails ");
        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@androidx.annotation.NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                log("querySkuDetails onSkuDetailsResponse code:" + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
                if (skuDetailsList == null) {

                    return;
                }
                log("querySkuDetails onSkuDetailsResponse list :" + skuDetailsList);
            }
        };
        if (inAppSkuList != null && inAppSkuList.size() > 0) {
            querySkuDetails("inapp", inAppSkuList, listener);
        }
        if (subsSkuList != null && subsSkuList.size() > 0) {
            querySkuDetails("subs", subsSkuList, listener);
        }
    }

    public static void log(String log) {
        if (showLog) {
        }
    }

    /**
     * These static setters store identity and test data on the EventManager singleton, which every
     * manager shares.
     */
    public static void setAbTestTag(String abTestTag) {
        EventManager.getInstance().setAbTestTag(abTestTag);
    }

    public static void setLUID(String luid) {
        EventManager.getInstance().setLuid(luid);
    }

    public static void setUUID(String uuid) {
        EventManager.getInstance().setUuid(uuid);
    }

    public static void setUserId(String userId) {
        EventManager.getInstance().setUserId(userId);
    }

    /**
     * Builds an event, looks up cached details, sets the price and, for a subscription switch, the
     * old token, then launches through Client. Each outcome calls the caller's callback, if any,
     * before sending the event.
     */
    public void buy(BuyParams buyParams) {
        final EventBuilder eventBuilder = new EventBuilder(buyParams.clueId);
        eventBuilder.setProductionId(EventManager.getInstance().getProductionId())
                .setUserId(EventManager.getInstance().getUserId())
                .setResourceCount(buyParams.resourceCount)
                .setSku(buyParams.sku);
        SkuDetails skuDetails = skuDetailsMap.get(buyParams.sku);
        // Without cached details for the SKU, e.g. when they have not loaded yet, the buy fails
        // with SERVICE_UNAVAILABLE and no flow is launched.
        if (skuDetails == null) {
            if (buyParams.buyCallback != null) {
                buyParams.buyCallback.onFail(Error.SERVICE_UNAVAILABLE);
            }
            eventBuilder
                    .setSuccess(false)
                    .setFailureReason(Error.SERVICE_UNAVAILABLE.getMsg());
            EventManager.getInstance().sendEvent(eventBuilder);
            return;
        }

        // Price in major units as text: 1990000 micros / 1000000f gives "1.99".
        eventBuilder.setCurrencyCode(skuDetails.getPriceCurrencyCode()).setPaymentAmount(skuDetails.getPriceAmountMicros() / 1000000f + "");

        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
        flowParamsBuilder.setSkuDetails(skuDetails);

        // A subscription switch needs both the old SKU and its token; if either is empty, this is
        // a plain purchase. The proration mode passed is the library constant 3.
        if (!TextUtils.isEmpty(buyParams.oldSku) && !TextUtils.isEmpty(buyParams.oldSkuPurchaseToken)) {
            eventBuilder.setOldToken(buyParams.oldSkuPurchaseToken)
                    .setOldSku(buyParams.oldSku)
                    .setOldOrderId(buyParams.oldOrderId)
                    .setSwitchSubs(true);
            flowParamsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(buyParams.oldSkuPurchaseToken).setReplaceSkusProrationMode(3).build());
        }

        // Both branches notify the caller first and then send an event marked with the same
        // outcome: order data on success, the Error's message on failure.
        client.buy(buyParams.activity, skuDetails, flowParamsBuilder.build(), new BuyCallback() {
            @Override
            public void onFail(Error error) {
                if (buyParams.buyCallback != null) {
                    buyParams.buyCallback.onFail(error);
                }
                eventBuilder
                        .setSuccess(false)
                        .setFailureReason(error.getMsg());
                EventManager.getInstance().sendEvent(eventBuilder);
            }

            @Override
            public void onSuccess(Purchase purchase) {
                if (buyParams.buyCallback != null) {
                    buyParams.buyCallback.onSuccess(purchase);
                }
                eventBuilder
                        .setSuccess(true)
                        .setPurchaseTime(purchase.getPurchaseTime())
                        .setOrderId(purchase.getOrderId())
                        .setToken(purchase.getPurchaseToken());
                EventManager.getInstance().sendEvent(eventBuilder);
            }
        });
    }

    /**
     * Passes straight to Client with no connection check.
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        client.consumeAsync(purchaseToken, listener);
    }

    /**
     * Returns a new random UUID string on each call, e.g. for the clueId of BuyParams.
     */
    public String generatorClueId() {
        return UUID.randomUUID().toString();
    }

    public int getConnectionCode() {
        return client.getBillingConnectionCode();
    }

    /**
     * Returns 0 for an uncached SKU; a price of 1.99 comes back as 1990000.
     */
    public long getPriceAmountMicrosBySkuName(String skuName) {
        SkuDetails skuDetails = skuDetailsMap.get(skuName);
        if (skuDetails == null) {
            return 0;
        }
        return skuDetails.getPriceAmountMicros();
    }

    /**
     * Returns the formatted price from the cache, or null for a SKU that has not loaded yet.
     */
    public String getPriceBySkuName(String skuName) {
        SkuDetails skuDetails = skuDetailsMap.get(skuName);
        if (skuDetails == null) {
            return null;
        }
        return skuDetails.getPrice();
    }

    public String getPriceCurrencyCodeBySkuName(String skuName) {
        SkuDetails skuDetails = skuDetailsMap.get(skuName);
        if (skuDetails == null) {
            return null;
        }
        return skuDetails.getPriceCurrencyCode();
    }

    /**
     * Returns the live cache itself, so changes made by a caller affect buy and the price getters.
     */
    public Map<String, SkuDetails> getSkuDetailsMap() {
        return skuDetailsMap;
    }

    /**
     * True only while Client's last setup code is 0.
     */
    public boolean icConnectionSuccess() {
        return client.isConnectionSuccess();
    }

    /**
     * 查询所有的购买信息
     */
    public void queryAllPurchases(PurchasesResponseListener listener) {
        // null means either not connected or one of the queries failed; an empty list means both
        // queries succeeded with nothing owned. Play Billing answers each query asynchronously.
        if (!client.isConnectionSuccess()) {
            // When not connected, the listener is answered synchronously with the
            // SERVICE_DISCONNECTED result from notConnected, and no query runs.
            listener.onQueryPurchasesResponse(notConnected(), null);
            return;
        }
        // The subscription query starts only inside the in-app callback, so the two run one after
        // the other and the listener is called once, after both have answered.
        client.queryPurchases("inapp", (inAppResult, inAppPurchaseList) -> client.queryPurchases("subs", (subscriptionsResult, subscriptionsPurchaseList) -> {
            List<Purchase> list = null;
            // Only when both queries succeed are the lists merged, in-app first; e.g. 2 in-app and
            // 1 subscription purchase give a list of 3.
            if (inAppResult.getResponseCode() == 0 && subscriptionsResult.getResponseCode() == 0) {
                list = new ArrayList<>();
                list.addAll(inAppPurchaseList);
                list.addAll(subscriptionsPurchaseList);
                for (Purchase purchase : list) {
                    // Each unacknowledged purchase is acknowledged without waiting for the result,
                    // before the listener runs.
                    if (!purchase.isAcknowledged()) {
                        client.acknowledgePurchase(purchase.getPurchaseToken());
                    }
                }
                log("queryAllPurchases success purchase size:" + list.size());
            } else {
                log("queryAllPurchases fail inApp code :" + inAppResult.getResponseCode() + " " + inAppResult.getDebugMessage() + " subs code:"
                        + subscriptionsResult.getResponseCode() + " " + subscriptionsResult.getDebugMessage());
            }
            // The in-app result is reported if it failed, otherwise the subscription result, so a
            // failure code takes precedence over OK.
            listener.onQueryPurchasesResponse(inAppResult.getResponseCode() != 0 ? inAppResult : subscriptionsResult, list);
        }));
    }

    /**
     * Single-type counterpart of queryAllPurchases with the same connection check and
     * acknowledgement.
     */
    public void queryPurchases(String skuType, PurchasesResponseListener listener) {
        // null means either not connected or the query failed; a successful query always gives a
        // list, which may be empty.
        if (!client.isConnectionSuccess()) {
            listener.onQueryPurchasesResponse(notConnected(), null);
            return;
        }
        client.queryPurchases(skuType, (purchaseResult, purchaseList) -> {
            List<Purchase> list = null;
            if (purchaseResult.getResponseCode() == 0) {
                list = purchaseList;
                // Unacknowledged purchases are acknowledged in the background; the listener still
                // gets the library's list unchanged.
                for (Purchase purchase : list) {
                    if (!purchase.isAcknowledged()) {
                        client.acknowledgePurchase(purchase.getPurchaseToken());
                    }
                }
                log("query " + skuType + " purchases  success purchase size:" + list.size());
            } else {
                log("queryAllPurchases fail " + skuType + " code :" + purchaseResult.getResponseCode() + " " + purchaseResult.getDebugMessage());
            }
            // The listener gets the library's own result, so a failure reports its real code.
            listener.onQueryPurchasesResponse(purchaseResult, list);
        });
    }

    /**
     * Builds a result carrying SERVICE_DISCONNECTED's code, used when the purchase queries are
     * skipped.
     */
    private static BillingResult notConnected() {
        return BillingResult.newBuilder().setResponseCode(Error.SERVICE_DISCONNECTED.getCode()).setDebugMessage("not connected").build();
    }

    /**
     * Serves from the cache when every requested id is cached, and otherwise asks the billing
     * library.
     */
    public void querySkuDetails(String skuType, List<String> productIdList, SkuDetailsResponseListener skuDetailsResponseListener) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        // Matches are counted per requested id, so duplicates count twice: ["a","a"] with "a"
        // cached gives 2 entries and hits the cache. The cached list follows map order, not
        // request order.
        for (Map.Entry<String, SkuDetails> entry : skuDetailsMap.entrySet()) {
            for (String key : productIdList) {
                if (entry.getKey().equals(key)) {
                    skuDetailsList.add(entry.getValue());
                }
            }
        }
        // A cache hit answers synchronously; an empty id list also hits (0 == 0) and gets an empty
        // OK result without a query.
        if (skuDetailsList.size() == productIdList.size()) {
            log("querySkuDetails use memory cache");
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.setResponseCode(0);
            BillingResult billingResult = builder.build();
            if (skuDetailsResponseListener != null) {
                skuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetailsList);
            }
            return;
        }
        // Without a client, the listener gets code 5 and whatever cached entries matched.
        if (client == null) {
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.setResponseCode(5);
            builder.setDebugMessage("client is null");
            BillingResult billingResult = builder.build();
            if (skuDetailsResponseListener != null) {
                skuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetailsList);
            }
            return;
        }

        SkuDetailsParams.Builder querySkuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        querySkuDetailsParamsBuilder.setType(skuType);
        querySkuDetailsParamsBuilder.setSkusList(productIdList);
        SkuDetailsParams querySkuDetailsParams = querySkuDetailsParamsBuilder.build();
        // A partial cache hit still queries every requested id, not only the missing ones.
        client.querySkuDetailsAsync(querySkuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@androidx.annotation.NonNull BillingResult billingResult, @Nullable List<SkuDetails> responseList) {
                // The caller gets the response before the cache is updated. Entries are keyed by
                // details.getSku(), and an existing entry is replaced.
                if (skuDetailsResponseListener != null) {
                    skuDetailsResponseListener.onSkuDetailsResponse(billingResult, responseList);
                }
                if (responseList == null) {
                    return;
                }
                for (SkuDetails details : responseList) {
                    skuDetailsMap.put(details.getSku(), details);
                }

            }
        });
    }

    /**
     * Arguments for one purchase: the activity, SKU and clueId are fixed, while the callback,
     * resource count and old-subscription data are optional.
     */
    public static class BuyParams {
        private BuyCallback buyCallback;
        private final Activity activity;
        private final String sku;
        private final String clueId;
        private long resourceCount;
        private String oldSku;
        private String oldSkuPurchaseToken;
        private String oldOrderId;

        public BuyParams(Activity activity, String sku, String clueId) {
            this.activity = activity;
            this.sku = sku;
            this.clueId = clueId;
        }

        public BuyParams setBuyCallback(BuyCallback buyCallback) {
            this.buyCallback = buyCallback;
            return this;
        }

        /**
         * Set all three to switch from an existing subscription; buy uses the switch only when
         * oldSku and its token are both non-empty.
         */
        public BuyParams setOldSku(String oldSku,String oldSkuPurchaseToken, String oldOrderId) {
            this.oldSku = oldSku;
            this.oldSkuPurchaseToken = oldSkuPurchaseToken;
            this.oldOrderId = oldOrderId;
            return this;
        }

        public BuyParams setResourceCount(long resourceCount) {
            this.resourceCount = resourceCount;
            return this;
        }

    }

    /**
     * Collects the settings for one PurchaseManager; build fills in defaults for any app details
     * left unset.
     */
    public static class Builder {
        private final Context context;
        private List<String> inAppSkuList;
        private List<String> subsSkuList;
        private ConnectedCallback connectedCallback;
        private boolean debug;
        private String packageName;
        private String versionName;
        private String productionId;
        private String country;
        private String language;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Order matters here: showLog is set first so logging during init sees it, init starts the
         * Client connecting, and only then is EventManager initialised and given the package,
         * version, country, production id, language and timezone.
         */
        public PurchaseManager build() {
            showLog = debug;
            PurchaseManager manager = new PurchaseManager();
            manager.init(this);
            EventManager.getInstance().init(context, debug);
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            EventManager.getInstance().setPackageName(packageName);

            if (TextUtils.isEmpty(versionName)) {
                // If the package lookup fails, the stack trace is printed and versionName is
                // passed to EventManager unset.
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    versionName = packageInfo.versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EventManager.getInstance().setVersionName(versionName);

            if (TextUtils.isEmpty(country)) {
                // Country and language default to the default Locale's, e.g. "US" and "en".
                country = Locale.getDefault().getCountry();
            }
            EventManager.getInstance().setCountry(country);
            EventManager.getInstance().setProductionId(productionId);

            if (TextUtils.isEmpty(language)) {
                language = Locale.getDefault().getLanguage();
            }
            EventManager.getInstance().setLanguage(language);

            TimeZone timeZone = TimeZone.getDefault();
            // The timezone name is always rendered in US English, whatever the device locale, e.g.
            // "Pacific Standard Time".
            EventManager.getInstance().setTimezone(timeZone.getDisplayName(Locale.US));
            return manager;
        }

        public Builder setConnectedCallback(ConnectedCallback connectedCallback) {
            this.connectedCallback = connectedCallback;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Setters return this for chaining; the SKU lists are read once, at the first successful
         * connection.
         */
        public Builder setInAppSkuList(List<String> inAppSkuList) {
            this.inAppSkuList = inAppSkuList;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public Builder setSubsSkuList(List<String> subsSkuList) {
            this.subsSkuList = subsSkuList;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
    }
}
