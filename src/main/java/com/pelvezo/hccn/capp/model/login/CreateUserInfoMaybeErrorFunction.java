/*
 * Maps a Throwable to a value by delegating to LoginDataManager._lambda$createUserInfoMaybe$9.
 * CreateUserInfoMaybeSuccessConsumer sends responses to _lambda$createUserInfoMaybe$10 instead.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Function;

/**
 * Maps an error of the user info request through the data manager.
 */

final class CreateUserInfoMaybeErrorFunction implements Function<Throwable, Object> {
    private final LoginDataManager manager;

    private CreateUserInfoMaybeErrorFunction(LoginDataManager manager) {
        this.manager = manager;
    }

    /**
     * Creates a fresh function per call; each instance keeps only the manager.
     */
    public static Function lambdaFactory$(LoginDataManager manager) {
        return new CreateUserInfoMaybeErrorFunction(manager);
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final Throwable error) throws Exception {
        return manager._lambda$createUserInfoMaybe$9(error);
    }
}
