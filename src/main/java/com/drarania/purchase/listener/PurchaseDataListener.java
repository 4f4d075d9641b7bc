package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseError;

import java.util.List;

/**
 * Answer of a query of the owned products.
 */
public interface PurchaseDataListener {
    void onSuccess(List<PurchaseData> purchaseDataList);

    void onFail(PurchaseError error);
}
