/*
 * Hands each BaseResponse to LoginDataManager._lambda$register$28 on the bound manager and returns
 * nothing.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Passes the register response to the data manager.
 */

final class RegisterSuccessConsumer implements Consumer<BaseResponse> {

    private final LoginDataManager manager;

    private RegisterSuccessConsumer(LoginDataManager manager) {
        this.manager = manager;
    }

    /**
     * Returns a fresh consumer per call; the raw Consumer type leaves the item type unchecked for
     * callers.
     */
    public static Consumer lambdaFactory$(LoginDataManager manager) {
        return new RegisterSuccessConsumer(manager);
    }

    @Override
    public void accept(
            @io.reactivex.annotations.NonNull final BaseResponse baseResponse) throws Exception {
        manager._lambda$register$28(baseResponse);
    }
}
