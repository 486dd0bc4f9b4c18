/*
 * Binds a user name and password to a manager ahead of time. When a Boolean check result arrives,
 * it calls LoginDataManager._lambda$login$16 with the name, the password and that result, in that
 * order, and returns its value.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Function;

/**
 * Maps the check result to the data manager's login with the given credentials.
 */

final class LoginAfterCheckFunction implements Function<Boolean, Object> {

    private final LoginDataManager manager;
    /**
     * Captured at factory time; every apply on this instance reuses the same credentials.
     */
    private final String userName;
    private final String password;

    private LoginAfterCheckFunction(LoginDataManager manager, String userName, String password) {
        this.manager = manager;
        this.userName = userName;
        this.password = password;

    }

    public static Function lambdaFactory$(LoginDataManager manager,
            String userName, String password) {
        return new LoginAfterCheckFunction(manager, userName, password);
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final Boolean check) throws Exception {
        // Argument order matters: the user name, then the password, then the check flag.
        return manager._lambda$login$16(userName, password, check);
    }
}
