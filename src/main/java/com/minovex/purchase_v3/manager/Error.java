/*
 * Holds one billing failure as a code and a message. The constructor is private, so instances come
 * only from the shared constants or the two factories. Each factory call makes a new object and
 * equals is not overridden, so compare errors by getCode, not by reference.
 */
package com.minovex.purchase_v3.manager;

import androidx.annotation.NonNull;

/**
 * A billing failure: the Play Billing response code and a readable message.
 */
public class Error {
    public static final Error SERVICE_TIMEOUT = new Error(-3, "service timeout");
    public static final Error FEATURE_NOT_SUPPORTED = new Error(-2, "feature not supported");
    public static final Error SERVICE_DISCONNECTED = new Error(-1, "service disconnected");
    public static final Error USER_CANCELED = new Error(1, "user canceled");
    public static final Error SERVICE_UNAVAILABLE = new Error(2, "service unavailable");
    public static final Error BILLING_UNAVAILABLE = new Error(3, "billing unavailable");
    public static final Error ITEM_UNAVAILABLE = new Error(4, "item unavailable");
    public static final Error DEVELOPER_ERROR = new Error(5, "developer error");
    public static final Error ERROR = new Error(6, "error");
    public static final Error ITEM_ALREADY_OWNED = new Error(7, "item already owned");
    public static final Error ITEM_NOT_OWNED = new Error(8, "item not owned");

    private final int code;
    private final String msg;

    private Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static Error create(int code, String msg) {
        return new Error(code, msg);
    }

    public static Error createUnknown(int code) {
        // For example, createUnknown(12) gets the message "unknown error 12".
        return new Error(code, "unknown error " + code);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @NonNull
    @Override
    public String toString() {
        // For example, SERVICE_TIMEOUT prints as "-3 service timeout".
        return code + " " + msg;
    }
}
