/*
 * Passes each login BaseResponse to LoginDataManager._lambda$login$18 together with the user name
 * fixed at creation. LoginAfterCheckFunction and LoginErrorFunction call the other _lambda$login$
 * methods on the same manager class.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Passes the login response to the data manager for the given user name.
 */

final class LoginSuccessConsumer implements Consumer<BaseResponse> {

    private final LoginDataManager manager;
    private final String userName;

    private LoginSuccessConsumer(LoginDataManager manager, String userName) {
        this.manager = manager;
        this.userName = userName;

    }

    /**
     * Creates a new consumer per call, so different user names never share an instance.
     */
    public static Consumer lambdaFactory$(LoginDataManager manager, String userName) {
        return new LoginSuccessConsumer(manager, userName);
    }

    @Override
    public void accept(
            @io.reactivex.annotations.NonNull final BaseResponse baseResponse) throws Exception {
        manager._lambda$login$18(userName, baseResponse);
    }
}
