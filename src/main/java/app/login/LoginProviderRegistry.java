/*
 * Hands out login providers by type or by name. The Google and Facebook providers are created
 * lazily on first request and cached in static fields, so every caller shares one instance and its
 * pending login state. A type or name without a provider gets a fresh provider whose methods do
 * nothing: its name is empty when it comes from getProvider and is the given name when it comes
 * from getProviderByName.
 */
package app.login;

import android.content.Intent;

/**
 * ClassName:LoginProviderRegistry describe: provider method manager
 */
public class LoginProviderRegistry {

    private static GoogleLoginProvider googleProvider;

    private static FacebookLoginProvider facebookProvider;

    public static LoginProvider getProvider(ProviderType type) {
        switch (type) {
            case GOOGLE:
                if (googleProvider == null) {
                    googleProvider = new GoogleLoginProvider();
                }
                return googleProvider;
            case FACEBOOK:
                if (facebookProvider == null) {
                    facebookProvider = new FacebookLoginProvider();
                }
                return facebookProvider;
        }
        return new LoginProvider() {
            @Override
            public String getProviderName() {
                return "";
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }
        };
    }

    /**
     * Matching is case-sensitive against the ProviderType values; a null name matches neither and
     * falls through to the placeholder.
     */
    public static LoginProvider getProviderByName(String name) {
        if (ProviderType.GOOGLE.getValue().equals(name)) {
            return getProvider(ProviderType.GOOGLE);
        }
        if (ProviderType.FACEBOOK.getValue().equals(name)) {
            return getProvider(ProviderType.FACEBOOK);
        }
        return new LoginProvider() {
            @Override
            public String getProviderName() {
                return name;
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }
        };
    }
}
