package com.drarania.purchase;

import android.app.Activity;
import android.os.Bundle;

import com.drarania.purchase.listener.BuyCallback;

/**
 * Holds what one purchase needs; PurchaseManager.buy runs it.
 */
public class PurchaseDispatcher {

    public static class BuyParams {
        final Activity activity;
        final String productId;
        BuyCallback buyCallback;
        Bundle extraData;

        public BuyParams(Activity activity, String productId) {
            this.activity = activity;
            this.productId = productId;
        }

        public BuyParams setBuyCallback(BuyCallback buyCallback) {
            this.buyCallback = buyCallback;
            return this;
        }

        /**
         * Extra data recorded with the purchase; its "luid" goes with the purchase events.
         */
        public BuyParams setExtraData(Bundle extraData) {
            this.extraData = extraData;
            return this;
        }
    }
}
