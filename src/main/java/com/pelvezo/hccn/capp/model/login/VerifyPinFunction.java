/*
 * When a Boolean arrives, calls LoginDataManager._lambda$verifyPin$23 with the stored pin and that
 * Boolean, and returns the result. VerifyPinSuccessConsumer passes responses to
 * _lambda$verifyPin$24 with a pin in the same way.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Function;

/**
 * Maps the check result to the data manager's pin verification.
 */
final class VerifyPinFunction implements Function<Boolean, Object> {

    private final LoginDataManager manager;
    private final String pin;

    private VerifyPinFunction(final LoginDataManager manager, String pin) {
        this.manager = manager;
        this.pin = pin;

    }

    public static Function lambdaFactory$(final LoginDataManager manager,
            final String pin) {
        return new VerifyPinFunction(manager, pin);
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final Boolean verifyPinEvent) throws Exception {
        // The pin goes first, then the Boolean event.
        return manager._lambda$verifyPin$23(pin, verifyPinEvent);

    }
}
