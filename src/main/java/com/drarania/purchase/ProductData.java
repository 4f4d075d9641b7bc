package com.drarania.purchase;

/**
 * A product's store listing; displayPrice is the price as the store formats it.
 */
public class ProductData {
    public final String productId;
    public final String displayPrice;

    ProductData(String productId, String displayPrice) {
        this.productId = productId;
        this.displayPrice = displayPrice;
    }
}
