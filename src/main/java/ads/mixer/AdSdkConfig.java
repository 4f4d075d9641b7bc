package ads.mixer;

import android.content.Context;

/**
 * The settings AdSdk.initialize is started with (AdManager.startSdk builds them): the app's id and
 * secret on the ad service, the asset holding the default ad config, test mode, logging and the
 * timeout of config requests.
 */
public class AdSdkConfig {
    private final Context context;
    private final String appId;
    private final String secretKey;
    private final String configPath;
    private final boolean testMode;
    private final boolean logEnabled;
    private final boolean autoLoad;
    private final long timeout;

    private AdSdkConfig(Builder builder) {
        context = builder.context;
        appId = builder.appId;
        secretKey = builder.secret;
        configPath = builder.configPath;
        testMode = builder.testMode;
        logEnabled = builder.logEnabled;
        autoLoad = builder.autoLoad;
        timeout = builder.timeout;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /** The asset path of the default ad config. */
    public String getDefaultConfigFileName() {
        return configPath;
    }

    public boolean isTestEnvironment() {
        return testMode;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /** The first-session switch config is always supported. */
    public boolean isSupportSwitchConfig() {
        return true;
    }

    /** Milliseconds. */
    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private final Context context;
        private String appId;
        private String secret;
        private String configPath;
        private boolean testMode;
        private boolean logEnabled;
        private boolean autoLoad = true;
        private long timeout = 3000L;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setConfigPath(String configPath) {
            this.configPath = configPath;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /** Whether the SDK loads placements by itself after init; AdManager loads them. */
        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public AdSdkConfig build() {
            return new AdSdkConfig(this);
        }
    }
}
