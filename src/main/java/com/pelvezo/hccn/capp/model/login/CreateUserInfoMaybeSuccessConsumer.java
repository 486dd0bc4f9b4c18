/*
 * Passes each BaseResponse to LoginDataManager._lambda$createUserInfoMaybe$10 on the manager given
 * to lambdaFactory$; it keeps no state besides that reference and returns nothing.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Passes the user info response to the data manager.
 */

final class CreateUserInfoMaybeSuccessConsumer implements Consumer<BaseResponse> {

    private final LoginDataManager manager;

    private CreateUserInfoMaybeSuccessConsumer(LoginDataManager manager) {
        this.manager = manager;
    }

    public static Consumer lambdaFactory$(LoginDataManager manager) {
        return new CreateUserInfoMaybeSuccessConsumer(manager);
    }

    @Override
    public void accept(
            @io.reactivex.annotations.NonNull final BaseResponse baseResponse) throws Exception {
        // Exceptions from the manager call propagate out of accept, and the RxJava operator that
        // invoked it surfaces them as errors.
        manager._lambda$createUserInfoMaybe$10(baseResponse);
    }
}
