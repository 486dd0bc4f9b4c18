/*
 * Maps a login Throwable through LoginDataManager._lambda$login$17 along with the user name
 * captured at creation, and returns the manager's result.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Function;

/**
 * Maps a login error through the data manager for the given user name.
 */

final class LoginErrorFunction implements Function<Throwable, Object> {

    private final LoginDataManager manager;
    private final String userName;

    private LoginErrorFunction(LoginDataManager manager, String userName) {
        this.manager = manager;
        this.userName = userName;
    }

    public static Function lambdaFactory$(LoginDataManager manager,
            String userName) {
        return new LoginErrorFunction(manager, userName);
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final Throwable error) throws Exception {
        // The user name goes first, then the error.
        return manager._lambda$login$17(userName, error);

    }
}
