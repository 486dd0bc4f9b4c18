/*
 * Applies the static LoginDataManager._lambda$logout$26 to a BaseResponse and returns the result.
 * LogoutAction, by contrast, calls _lambda$logout$27 on a manager instance.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Maps the logout response through the data manager.
 */

final class LogoutResponseFunction implements Function<BaseResponse, Object> {

    /**
     * One stateless instance, returned by every lambdaFactory$ call.
     */
    private static final LogoutResponseFunction INSTANCE = new LogoutResponseFunction();

    private LogoutResponseFunction() {
        // empty
    }

    public static Function lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final BaseResponse response)
            throws Exception {
        return LoginDataManager._lambda$logout$26(response);
    }
}
