/*
 * Filled through its Builder, whose setters write straight into one instance that
 * PurchaseManager.init reads and keeps.
 */
package com.drarania.purchase;

import android.content.Context;

import com.drarania.purchase.listener.ConnectedCallback;
import com.drarania.purchase.listener.PurchaseRestoredListener;

import java.util.List;

/**
 * What PurchaseManager.init needs: the context, the production id sent with purchase events, the
 * log switch, the entitlement products (one-time products that unlock something) and the listeners.
 */
public class PurchaseInitParameter {
    final Context context;
    String productionId;
    boolean showLog;
    /**
     * Used both as the billing module's in-app product list and as the filter for restored
     * purchases; null skips the restore.
     */
    List<String> entitledProductList;
    /**
     * Read when the store connects, not at init; null means no restore query is made.
     */
    PurchaseRestoredListener purchaseRestoredListener;
    /**
     * Read by the connect callbacks when they fire; null leaves success and failure unreported.
     */
    ConnectedCallback connectedCallback;

    /**
     * Private, so instances come only from the Builder.
     */
    private PurchaseInitParameter(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final PurchaseInitParameter parameter;

        public Builder(Context context) {
            parameter = new PurchaseInitParameter(context);
        }

        public Builder setProductionId(String productionId) {
            parameter.productionId = productionId;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            parameter.showLog = showLog;
            return this;
        }

        public Builder setEntitledProductList(List<String> entitledProductList) {
            parameter.entitledProductList = entitledProductList;
            return this;
        }

        public Builder setPurchaseRestoredListener(PurchaseRestoredListener listener) {
            parameter.purchaseRestoredListener = listener;
            return this;
        }

        public Builder setConnectedCallback(ConnectedCallback connectedCallback) {
            parameter.connectedCallback = connectedCallback;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so later setter calls still change it.
         */
        public PurchaseInitParameter build() {
            return parameter;
        }
    }
}
