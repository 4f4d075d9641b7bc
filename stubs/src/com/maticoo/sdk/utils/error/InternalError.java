// Stand-in for the Maticoo ads SDK (com.maticoo.sdk), which no registry serves: only the members the app calls; every load answers no fill.
package com.maticoo.sdk.utils.error;

public class InternalError {
    private final String message;

    public InternalError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
