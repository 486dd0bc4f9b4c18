/*
 * Passes each BaseResponse to LoginDataManager._lambda$verifyPin$24 together with the pin captured
 * when the consumer was built.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Passes the pin verification response to the data manager.
 */

final class VerifyPinSuccessConsumer implements Consumer<BaseResponse> {

    private final LoginDataManager manager;
    /**
     * Set once; each accept on this instance uses it.
     */
    private final String pin;

    private VerifyPinSuccessConsumer(LoginDataManager manager, String pin) {
        this.manager = manager;
        this.pin = pin;

    }

    /**
     * Creates a new instance per call, keeping the manager and pin together.
     */
    public static Consumer lambdaFactory$(LoginDataManager manager, final String pin) {
        return new VerifyPinSuccessConsumer(manager, pin);
    }

    @Override
    public void accept(
            @io.reactivex.annotations.NonNull final BaseResponse baseResponse) throws Exception {
        // Any exception from the manager call leaves accept, and RxJava turns it into an error in
        // the stream using this consumer.
        manager._lambda$verifyPin$24(pin, baseResponse);
    }
}
