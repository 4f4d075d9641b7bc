package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseData;

/**
 * Told of each entitlement product found already owned when the store connects.
 */
public interface PurchaseRestoredListener {
    void onPurchaseRestored(PurchaseData purchaseData);
}
