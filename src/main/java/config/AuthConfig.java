package config;

import android.content.Context;

import java.util.List;

/**
 * What AuthManager.init needs: the app context, the provider permissions (scopes), the log switch,
 * and the auth server's login and logout urls. No url is set, so sign-in and sign-out stay with the
 * providers and the app's own server calls.
 */
public class AuthConfig {
    private Context context;
    private List<String> scopes;
    private boolean logEnabled;
    private String loginUrl;
    private String logoutUrl;

    public Context getContext() {
        return context;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public static class Builder {
        private final AuthConfig config = new AuthConfig();

        public Builder setContext(Context context) {
            config.context = context.getApplicationContext();
            return this;
        }

        public Builder setPermissions(List<String> permissions) {
            config.scopes = permissions;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            config.logEnabled = showLog;
            return this;
        }

        public AuthConfig build() {
            return config;
        }
    }
}
