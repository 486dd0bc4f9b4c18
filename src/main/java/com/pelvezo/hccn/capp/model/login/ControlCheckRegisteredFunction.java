/*
 * Wraps LoginDataManager._lambda$controlCheckRegistered$15 as an RxJava Function over
 * BaseResponse: the factory binds one manager, and each apply passes the response through and
 * returns what the manager gives back.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Maps the registration check {@link BaseResponse} through the data manager's control.
 */

final class ControlCheckRegisteredFunction implements Function<BaseResponse, Object> {

    private final LoginDataManager manager;

    private ControlCheckRegisteredFunction(LoginDataManager manager) {
        this.manager = manager;
    }

    public static Function lambdaFactory$(
            final LoginDataManager manager) {
        return new ControlCheckRegisteredFunction(manager);
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final BaseResponse baseResponse) throws Exception {
        // Any exception thrown by the manager call leaves apply through its throws clause, so the
        // RxJava operator using this function reports it as a stream error.
        return manager._lambda$controlCheckRegistered$15(baseResponse);
    }
}
