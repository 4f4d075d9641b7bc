/*
 * Callback for one purchase attempt's outcome: a failure Error or the Purchase.
 */
package com.minovex.purchase_v3.manager;

import com.android.billingclient.api.Purchase;

public interface BuyCallback {


    void onFail(Error error);

    void onSuccess(Purchase purchase);


}
