/*
 * Immutable settings object assembled through the nested Builder: each setter records one value
 * and returns the builder for chaining, and build copies all five values into a new ConfigContext
 * whose fields can no longer change.
 */
package ads.sdk;

import android.content.Context;

/**
 * The settings the revenue (GRT) SDK is started with (AdSdk.init, built in Analyze).
 */
public class ConfigContext {
    private final Context context;
    private final boolean debug;
    private final boolean log;
    private final long installTime;
    private final String productionId;

    private ConfigContext(Builder builder) {
        context = builder.context;
        debug = builder.debug;
        log = builder.log;
        installTime = builder.installTime;
        productionId = builder.productionId;
    }

    public Context getContext() {
        return context;
    }

    /** The debug flag picks the SDK's test hosts. */
    public boolean isTestEnvironment() {
        return debug;
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private boolean log;
        private long installTime;
        private String productionId;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed, so a config held for a
            // long time does not pin an Activity; a null argument throws here.
            this.context = context.getApplicationContext();
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLog(boolean log) {
            this.log = log;
            return this;
        }

        public Builder setInstallTime(long installTime) {
            this.installTime = installTime;
            return this;
        }

        public Builder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        /**
         * Values never set keep Java defaults: debug and log false, install time 0, production id
         * null.
         */
        public ConfigContext build() {
            return new ConfigContext(this);
        }
    }
}
