package com.drarania.auth.result;

import androidx.annotation.NonNull;

/**
 * A failed sign-in step: a code (1xxx local, 2xxx provider, 3xxx account, 4xxx server) and a message.
 */
public class AuthError {
    private final int errorCode;
    private final String errorMsg;

    public AuthError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @NonNull
    @Override
    public String toString() {
        return "AuthError{code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
