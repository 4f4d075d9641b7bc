package core;

import java.util.HashMap;
import java.util.Map;

/**
 * The format of an ad unit or placement as the ad config names it ("banner", "interstitial",
 * "rewarded", "native", "appopen", "splash"). Names not listed map to UNKNOWN.
 */
public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    NATIVE("native"),
    APPOPEN("appopen"),
    SPLASH("splash"),
    UNKNOWN("unknown");

    public final String value;

    private static final Map<String, AdType> byValue = new HashMap<>();

    static {
        for (AdType type : values()) {
            byValue.put(type.value, type);
        }
    }

    AdType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isValid() {
        return this != UNKNOWN;
    }

    /** Case-insensitive; null or an unknown name gives UNKNOWN. */
    public static AdType fromName(String name) {
        AdType type = name == null ? null : byValue.get(name.toLowerCase());
        return type == null ? UNKNOWN : type;
    }
}
