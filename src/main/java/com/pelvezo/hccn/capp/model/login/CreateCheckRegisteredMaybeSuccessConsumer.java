/*
 * Hands each BaseResponse to LoginDataManager._lambda$createCheckRegisteredMaybe$14 on one bound
 * manager. Its sibling CreateCheckRegisteredMaybeErrorFunction routes errors to
 * _lambda$createCheckRegisteredMaybe$13 on a manager of the same class.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Passes the registration check response to the data manager.
 */

final class CreateCheckRegisteredMaybeSuccessConsumer implements Consumer<BaseResponse> {

    private final LoginDataManager manager;

    private CreateCheckRegisteredMaybeSuccessConsumer(LoginDataManager manager) {
        this.manager = manager;
    }

    /**
     * Creates a new instance per call, so each one holds its own manager reference.
     */
    public static Consumer lambdaFactory$(LoginDataManager manager) {
        return new CreateCheckRegisteredMaybeSuccessConsumer(manager);
    }

    @Override
    public void accept(
            @io.reactivex.annotations.NonNull final BaseResponse baseResponse) throws Exception {
        manager._lambda$createCheckRegisteredMaybe$14(baseResponse);
    }
}
