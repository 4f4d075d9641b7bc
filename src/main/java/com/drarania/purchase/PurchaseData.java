/*
 * Copies the product id, order id and purchase token out of a Play Billing Purchase; toString
 * shows only the product and order ids.
 */
package com.drarania.purchase;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

/**
 * One owned product as the purchase SDK reports it.
 */
public class PurchaseData {
    public final String productId;
    public final String orderId;
    public final String purchaseToken;

    PurchaseData(Purchase purchase) {
        // Only the first product id is kept; a purchase that lists none gives null.
        this.productId = purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0);
        this.orderId = purchase.getOrderId();
        this.purchaseToken = purchase.getPurchaseToken();
    }

    @NonNull
    @Override
    public String toString() {
        return "PurchaseData{" + productId + ", " + orderId + "}";
    }
}
