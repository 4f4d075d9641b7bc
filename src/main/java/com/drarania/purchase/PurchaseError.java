package com.drarania.purchase;

import androidx.annotation.NonNull;

/**
 * A failed purchase step: the Play Billing response code and its message.
 */
public class PurchaseError {
    public final int code;
    public final String msg;

    PurchaseError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @NonNull
    @Override
    public String toString() {
        return code + " " + msg;
    }
}
