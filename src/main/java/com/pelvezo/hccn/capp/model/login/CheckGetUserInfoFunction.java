/*
 * Hands a BaseResponse to LoginDataManager._lambda$checkGetUserInfo$12 on the stored manager and
 * returns that call's result unchanged, as an RxJava Function.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Maps the user info response through the data manager's check.
 */

final class CheckGetUserInfoFunction implements
        Function<BaseResponse,
                Object> {

    /**
     * Manager that every apply call forwards to; it is set once in the constructor.
     */
    private final LoginDataManager manager;

    private CheckGetUserInfoFunction(LoginDataManager manager) {
        this.manager = manager;
    }

    /**
     * Only way to build an instance, since the constructor is private; it returns the raw Function
     * type, so callers get no generic checking.
     */
    public static Function lambdaFactory$(
            LoginDataManager manager) {
        return new CheckGetUserInfoFunction(manager);
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final BaseResponse baseResponse) throws Exception {
        return manager._lambda$checkGetUserInfo$12(baseResponse);
    }

}
