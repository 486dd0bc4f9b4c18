/*
 * Holds a pin and a manager. When a DataLoaderConfig arrives, it calls
 * LoginDataManager._lambda$onlineVerifyPin$25 with the pin first and the config second, and
 * returns the result.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.config.DataLoaderConfig;

import io.reactivex.functions.Function;

/**
 * Maps the loaded config to the data manager's online pin verification.
 */

final class OnlineVerifyPinFunction implements
        Function<DataLoaderConfig, Object> {

    private final LoginDataManager manager;
    /**
     * Fixed at creation; every apply on this instance sends the same pin.
     */
    private final String pin;

    private OnlineVerifyPinFunction(LoginDataManager manager, final String pin) {
        this.manager = manager;
        this.pin = pin;
    }

    /**
     * Builds a new function per call, so separate pins never share an instance.
     */
    public static Function lambdaFactory$(
            LoginDataManager manager,
            final String pin) {
        return new OnlineVerifyPinFunction(manager, pin);
    }

    @Override
    public Object apply(final DataLoaderConfig dataLoaderConfig)
            throws Exception {
        return manager._lambda$onlineVerifyPin$25(pin, dataLoaderConfig);
    }
}
