/*
 * Describes an ad SDK failure as an immutable code, message and optional Bundle of string extras.
 * The static constants name each kind. withMessage and withExtras build new objects that keep the
 * code, so the kind of a changed error is found by comparing getCode() values.
 */
package adsdk.util;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * An ad SDK failure: a code, a message and optional string extras (network error code/message,
 * secondary error...). The constants are the kinds; withMessage/withExtras give a copy, so
 * comparing with == finds only the plain constant.
 */
public class AdError2 {
    /**
     * Codes are grouped by stage: 100s for init, 200s for load, 300s for show and 900s for the
     * rest, so a new constant belongs in the range of its stage.
     */
    public static final AdError2 INIT_ERROR = new AdError2(100, "init error");
    public static final AdError2 INIT_FAILED = new AdError2(101, "init failed");
    public static final AdError2 SDK_ERROR = new AdError2(102, "sdk error");
    public static final AdError2 NOT_SUPPORT = new AdError2(103, "not supported");
    public static final AdError2 LOAD_ERROR = new AdError2(200, "load error");
    public static final AdError2 LOAD_FAILED = new AdError2(201, "load failed");
    public static final AdError2 LOAD_EXCEPTION = new AdError2(202, "load exception");
    public static final AdError2 LOAD_DISABLED = new AdError2(203, "load disabled");
    public static final AdError2 NO_FILL = new AdError2(204, "no fill");
    public static final AdError2 NETWORK_ERROR = new AdError2(205, "network error");
    public static final AdError2 MEDIATION_ERROR = new AdError2(206, "mediation error");
    public static final AdError2 SECONDARY_ERROR = new AdError2(207, "secondary error");
    public static final AdError2 AD_EXPIRED = new AdError2(208, "ad expired");
    public static final AdError2 UNREPORTED_FILL_ERROR = new AdError2(209, "unreported fill error");
    public static final AdError2 SHOW_ERROR = new AdError2(300, "show error");
    public static final AdError2 SHOW_FAILED = new AdError2(301, "show failed");
    public static final AdError2 NO_AD_AVAILABLE = new AdError2(302, "no ad available");
    public static final AdError2 SHOW_EXCEPTION = new AdError2(303, "show exception");
    public static final AdError2 EXCEPTION = new AdError2(900, "exception");
    public static final AdError2 UNREPORTED_ERROR = new AdError2(901, "unreported error");

    private final int code;
    private final String message;
    /**
     * Null for every constant, since they use the two-argument constructor; getExtra returns null
     * in that case.
     */
    private final Bundle extras;

    private AdError2(int code, String message) {
        this(code, message, null);
    }

    private AdError2(int code, String message, Bundle extras) {
        this.code = code;
        this.message = message;
        this.extras = extras;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The extra of that key, or null. */
    public String getExtra(String key) {
        return extras == null ? null : extras.getString(key);
    }

    public AdError2 withMessage(String message) {
        // Keeps the code and extras, so a copy of NO_FILL still has code 204 but is a separate
        // object from the constant.
        return new AdError2(code, message, extras);
    }

    public AdError2 withExtras(Bundle extras) {
        // Replaces the whole Bundle rather than merging into it; passing null drops any extras the
        // error had.
        return new AdError2(code, message, extras);
    }

    @NonNull
    @Override
    public String toString() {
        // Extras are left out, so logged errors show only the code and message.
        return "AdError2{code=" + code + ", message=" + message + "}";
    }
}
