package com.minovex.purchase_v3.manager;

/**
 * Outcome of connecting to Play Billing.
 */
public interface ConnectedCallback {
    void onFail(Error error);

    void onSuccess();
}
