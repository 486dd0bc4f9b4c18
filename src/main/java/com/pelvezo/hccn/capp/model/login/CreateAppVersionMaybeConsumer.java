/*
 * Feeds each BaseResponse it receives to LoginDataManager._lambda$createAppVersionMaybe$1; as a
 * Consumer it returns nothing, so any result comes only through the manager call.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Passes the app version response to the data manager.
 */

final class CreateAppVersionMaybeConsumer implements Consumer<BaseResponse> {

    private final LoginDataManager manager;

    private CreateAppVersionMaybeConsumer(LoginDataManager manager) {
        this.manager = manager;
    }

    /**
     * Each call builds a new consumer tied to the given manager; the constructor is private, so
     * this is the only entry point.
     */
    public static Consumer lambdaFactory$(LoginDataManager manager) {
        return new CreateAppVersionMaybeConsumer(manager);
    }

    @Override
    public void accept(
            @io.reactivex.annotations.NonNull final BaseResponse baseResponse) throws Exception {
        manager._lambda$createAppVersionMaybe$1(baseResponse);
    }
}
