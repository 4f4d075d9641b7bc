/*
 * Wraps the billing module's manager behind static calls that speak in PurchaseData, ProductData
 * and PurchaseError. init stores the parameter and builds the manager; once the store connects,
 * the connected callback runs, then owned products are queried and entitlement products go to the
 * restored listener. buy, getProductData and queryAllPurchases check the manager first and
 * translate the module's results and errors.
 */
package com.drarania.purchase;

import com.android.billingclient.api.Purchase;
import com.drarania.purchase.listener.ConnectedCallback;
import com.drarania.purchase.listener.PurchaseDataListener;
import com.minovex.purchase_v3.manager.BuyCallback;
import com.minovex.purchase_v3.manager.Error;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase SDK the app calls: a process-wide facade over the billing module
 * (com.minovex.purchase_v3), which talks to Play Billing. Until init has run every call fails or
 * answers nothing.
 */
public class PurchaseManager {
    /**
     * Null until init; the calls below test it before use.
     */
    private static com.minovex.purchase_v3.manager.PurchaseManager manager;
    /**
     * restoreEntitlements reads the listener and the product list from here when the store
     * connects.
     */
    private static PurchaseInitParameter parameter;

    public static void setLearningsId(String learningsId) {
        // A static call on the billing module, so it does not need init to have run.
        com.minovex.purchase_v3.manager.PurchaseManager.setUserId(learningsId);
    }

    /**
     * Connects to the store. On success the entitlement products are queried, and each one
     * already owned is handed to the restored listener.
     */
    public static void init(PurchaseInitParameter parameter) {
        // Stored before the manager is built, so restoreEntitlements, which reads this field,
        // finds this parameter.
        PurchaseManager.parameter = parameter;
        manager = new com.minovex.purchase_v3.manager.PurchaseManager.Builder(parameter.context)
                .setProductionId(parameter.productionId)
                .setDebug(parameter.showLog)
                .setInAppSkuList(parameter.entitledProductList)
                .setConnectedCallback(new com.minovex.purchase_v3.manager.ConnectedCallback() {
                    @Override
                    public void onFail(Error error) {
                        ConnectedCallback callback = parameter.connectedCallback;
                        if (callback != null) {
                            callback.onFail(new PurchaseError(error.getCode(), error.getMsg()));
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // The app hears of the connection before the restore query starts; the
                        // restore runs with or without a callback.
                        if (parameter.connectedCallback != null) {
                            parameter.connectedCallback.onSuccess();
                        }
                        restoreEntitlements();
                    }
                })
                .build();
    }

    private static void restoreEntitlements() {
        // Nothing is queried without both a listener and an entitlement list.
        if (parameter.purchaseRestoredListener == null || parameter.entitledProductList == null) {
            return;
        }
        queryAllPurchases(new PurchaseDataListener() {
            @Override
            public void onSuccess(List<PurchaseData> purchaseDataList) {
                for (PurchaseData data : purchaseDataList) {
                    // Example: list [premium], owned premium and coins: only premium is reported.
                    if (parameter.entitledProductList.contains(data.productId)) {
                        parameter.purchaseRestoredListener.onPurchaseRestored(data);
                    }
                }
            }

            // A failed query reports nothing, so no restore happens on this connection.
            @Override
            public void onFail(PurchaseError error) {
            }
        });
    }

    public static void buy(PurchaseDispatcher.BuyParams params) {
        if (manager == null) {
            if (params.buyCallback != null) {
                // Fails at once with the disconnected code and "not initialized"; without a
                // callback the call does nothing.
                params.buyCallback.onFail(new PurchaseError(Error.SERVICE_DISCONNECTED.getCode(), "not initialized"));
            }
            return;
        }
        // Set on the billing module before the buy; a bundle without luid leaves the previously
        // set value in place.
        if (params.extraData != null && params.extraData.getString("luid") != null) {
            com.minovex.purchase_v3.manager.PurchaseManager.setLUID(params.extraData.getString("luid"));
        }
        manager.buy(new com.minovex.purchase_v3.manager.PurchaseManager.BuyParams(params.activity, params.productId,
                manager.generatorClueId()).setBuyCallback(new BuyCallback() {
            @Override
            public void onFail(Error error) {
                if (params.buyCallback != null) {
                    params.buyCallback.onFail(new PurchaseError(error.getCode(), error.getMsg()));
                }
            }

            @Override
            public void onSuccess(Purchase purchase) {
                if (params.buyCallback != null) {
                    params.buyCallback.onSuccess(new PurchaseData(purchase));
                }
            }
        }));
    }

    /**
     * The store listing of a product, or null while its details have not arrived.
     */
    public static ProductData getProductData(String productId) {
        // Null comes back both before init and while no price is known for the id.
        String price = manager == null ? null : manager.getPriceBySkuName(productId);
        return price == null ? null : new ProductData(productId, price);
    }

    public static void queryAllPurchases(PurchaseDataListener listener) {
        if (manager == null) {
            listener.onFail(new PurchaseError(Error.SERVICE_DISCONNECTED.getCode(), "not initialized"));
            return;
        }
        manager.queryAllPurchases((billingResult, purchases) -> {
            // Null purchases means failure, reported with the billing response code and debug
            // message; an empty list is a success with no items.
            if (purchases == null) {
                listener.onFail(new PurchaseError(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                return;
            }
            List<PurchaseData> list = new ArrayList<>();
            for (Purchase purchase : purchases) {
                list.add(new PurchaseData(purchase));
            }
            listener.onSuccess(list);
        });
    }
}
