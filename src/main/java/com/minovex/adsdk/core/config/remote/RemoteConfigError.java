package com.minovex.adsdk.core.config.remote;

/**
 * Why fetching the remote ad config (or the price table) failed: a code and a message. "304"
 * (the server has nothing newer) is expected and ignorable; any other throwable becomes code
 * "-1" with its message.
 */
public class RemoteConfigError extends Exception {
    public static final String NOT_MODIFIED = "304";

    private final String errorCode;

    public RemoteConfigError(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public static RemoteConfigError from(Throwable throwable) {
        if (throwable instanceof RemoteConfigError) {
            return (RemoteConfigError) throwable;
        }
        return new RemoteConfigError("-1", String.valueOf(throwable));
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public boolean isIgnorable() {
        return NOT_MODIFIED.equals(errorCode);
    }
}
