package core;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad networks the mediation config can name in requestNetwork. label is the config's name and
 * the one reported in events; names not listed map to UNKNOWN.
 */
public enum AdNetwork {
    APPLOVINMAX("applovinmax"),
    MSP("msp"),
    BIGO("bigo"),
    FYBER("fyber"),
    MATICOO("maticoo"),
    APS("aps"),
    PANGLE("pangle"),
    MINTEGRAL("mintegral"),
    INMOBI("inmobi"),
    BIDMACHINE("bidmachine"),
    ADMOB("admob"),
    PUBMATIC("pubmatic"),
    WEBEYE("webeye"),
    XIAOMI("xiaomi"),
    UNKNOWN("unknown");

    public final String label;

    private static final Map<String, AdNetwork> byLabel = new HashMap<>();

    static {
        for (AdNetwork network : values()) {
            byLabel.put(network.label, network);
        }
    }

    AdNetwork(String label) {
        this.label = label;
    }

    public String getName() {
        return label;
    }

    public boolean isValid() {
        return this != UNKNOWN;
    }

    /** Case-insensitive; null or an unknown name gives UNKNOWN. */
    public static AdNetwork fromName(String name) {
        AdNetwork network = name == null ? null : byLabel.get(name.toLowerCase());
        return network == null ? UNKNOWN : network;
    }
}
