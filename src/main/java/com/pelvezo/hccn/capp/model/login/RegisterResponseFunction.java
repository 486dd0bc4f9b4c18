/*
 * Applies the static LoginDataManager._lambda$register$30 to a BaseResponse and returns the
 * result. RegisterSuccessConsumer and RegisterAction reach the instance methods
 * _lambda$register$28 and _lambda$register$29.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Maps the register response through the data manager.
 */

final class RegisterResponseFunction implements Function<BaseResponse, Object> {

    /**
     * The class has no instance fields, so this one instance is shared by every caller.
     */
    private static final RegisterResponseFunction INSTANCE = new RegisterResponseFunction();

    private RegisterResponseFunction() {
        // empty
    }

    public static Function lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final BaseResponse response)
            throws Exception {
        return LoginDataManager._lambda$register$30(response);
    }
}
