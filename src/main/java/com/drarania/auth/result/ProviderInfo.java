package com.drarania.auth.result;

/**
 * One sign-in provider linked to the account, named as LoginProviderRegistry names it ("google",
 * "facebook").
 */
public class ProviderInfo {
    private final String providerId;

    public ProviderInfo(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }
}
