/*
 * Lists the supported third-party login types, each paired with the lowercase name used to look
 * its provider up.
 */
package app.login;

/**
 * 第三方登陆类型
 */
public enum ProviderType {
    /**
     * google类型
     */
    GOOGLE("google"),
    /**
     * facebook类型
     */
    FACEBOOK("facebook");

    private final String value;

    ProviderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
