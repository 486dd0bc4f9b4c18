/*
 * Turns a Throwable into a value by passing it to
 * LoginDataManager._lambda$createCheckRegisteredMaybe$13 and returning the result, so it fits
 * RxJava operators that take a Function over Throwable.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Function;

/**
 * Maps an error of the registration check through the data manager.
 */

final class CreateCheckRegisteredMaybeErrorFunction implements
        Function<Throwable, Object> {
    private final LoginDataManager manager;

    private CreateCheckRegisteredMaybeErrorFunction(LoginDataManager manager) {
        this.manager = manager;
    }

    public static Function lambdaFactory$(LoginDataManager manager) {
        return new CreateCheckRegisteredMaybeErrorFunction(manager);
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final Throwable error) throws Exception {
        // The error is handed over unchanged; whatever the manager returns or throws becomes this
        // function's outcome.
        return manager._lambda$createCheckRegisteredMaybe$13(error);
    }
}
