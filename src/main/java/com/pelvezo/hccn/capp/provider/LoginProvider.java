package com.pelvezo.hccn.capp.provider;

/**
 * In-memory session of the running process: the login flag and the session token sent in the
 * "token" header. Nothing here is persisted; SharedPrefDataManager keeps the stored copy.
 */
public class LoginProvider {

    private static final LoginProvider INSTANCE = new LoginProvider();

    private volatile boolean mLogged;
    private volatile String mToken;

    private LoginProvider() {
    }

    public static LoginProvider get() {
        return INSTANCE;
    }

    public boolean isLogged() {
        return mLogged;
    }

    public void login() {
        mLogged = true;
    }

    /**
     * Ends the session and forgets the token.
     */
    public void logout() {
        mLogged = false;
        mToken = null;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
