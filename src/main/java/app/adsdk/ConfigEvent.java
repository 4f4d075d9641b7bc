/*
 * Holds the start settings of the user-tag SDK, built through Builder and read-only afterwards.
 * Builder requires only the context; every other value stays false, zero or null until its setter
 * is called. Only context and debug have getters.
 */
package app.adsdk;

import android.content.Context;

import java.util.Map;

/**
 * The settings the user-tag SDK is started with (AdFacade.init, built in Analyze).
 */
public class ConfigEvent {
    private final Context context;
    private final boolean log;
    private final boolean debug;
    private final long installTime;
    private final Map<String, String> deviceInfo;
    private final String productionId;

    /**
     * Copies each builder field, so later setter calls on the builder leave this object unchanged;
     * the deviceInfo map is shared by reference, not copied.
     */
    private ConfigEvent(Builder builder) {
        context = builder.context;
        log = builder.log;
        debug = builder.debug;
        installTime = builder.installTime;
        deviceInfo = builder.deviceInfo;
        productionId = builder.productionId;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final Context context;
        private boolean log;
        private boolean debug;
        private long installTime;
        private Map<String, String> deviceInfo;
        private String productionId;

        /**
         * The context is the one required value and cannot be replaced once the builder exists.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter returns this builder, so calls chain before build().
         */
        public Builder setLog(boolean log) {
            this.log = log;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInstallTime(long installTime) {
            this.installTime = installTime;
            return this;
        }

        public Builder setDeviceInfo(Map<String, String> deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public ConfigEvent build() {
            // build() can be called more than once; each call makes a new ConfigEvent from the
            // builder's current values.
            return new ConfigEvent(this);
        }
    }
}
