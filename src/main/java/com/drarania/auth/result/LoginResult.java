package com.drarania.auth.result;

/**
 * What a finished login hands to its listener: the signed-in profile, whether the account is new,
 * and the server cookie when a server login ran.
 */
public class LoginResult {
    private final boolean newUser;
    private final UserProfile userProfile;
    private String cookie;

    public LoginResult(boolean newUser, UserProfile userProfile) {
        this.newUser = newUser;
        this.userProfile = userProfile;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }
}
