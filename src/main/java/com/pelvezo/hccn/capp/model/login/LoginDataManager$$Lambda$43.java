/*
 * Pairs a LoginDataManager with a boolean fixed at creation and, for each BaseResponse an RxJava
 * stream emits, calls the manager's _lambda$null$43 with the flag first and the response second;
 * each lambdaFactory$ call returns a new wrapper.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$43 implements Consumer {
    private final LoginDataManager arg$1;
    /**
     * Read on every accept call but never changed, so all responses handled by one wrapper share
     * the same flag.
     */
    private final boolean arg$2;

    private LoginDataManager$$Lambda$43(LoginDataManager manager, boolean flag) {
        this.arg$1 = manager;
        this.arg$2 = flag;
    }

    private static Consumer get$Lambda(LoginDataManager manager, boolean flag) {
        return new LoginDataManager$$Lambda$43(manager, flag);
    }

    public static Consumer lambdaFactory$(LoginDataManager manager, boolean flag) {
        return new LoginDataManager$$Lambda$43(manager, flag);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            this.arg$1._lambda$null$43(this.arg$2, (BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the caught throwable is rethrown with its original type and
        // no extra exception is created.
        throw (T) thrown;
    }
}
