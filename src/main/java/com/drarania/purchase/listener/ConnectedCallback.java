package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseError;

/**
 * Outcome of connecting to the store.
 */
public interface ConnectedCallback {
    void onFail(PurchaseError error);

    void onSuccess();
}
