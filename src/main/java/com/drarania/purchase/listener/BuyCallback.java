/*
 * Receives either the bought product's data or the error, for one buy.
 */
package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseError;

/**
 * Outcome of one purchase.
 */
public interface BuyCallback {
    void onSuccess(PurchaseData data);

    void onFail(PurchaseError error);
}
