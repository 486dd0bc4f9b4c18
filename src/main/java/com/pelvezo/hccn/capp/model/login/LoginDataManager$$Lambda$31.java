/*
 * Feeds each BaseResponse from an RxJava stream into the _lambda$unregister$33 method of the
 * LoginDataManager captured at creation; nothing else is stored, and every lambdaFactory$ call
 * yields a separate wrapper.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$31 implements Consumer {
    private final LoginDataManager arg$1;

    private LoginDataManager$$Lambda$31(LoginDataManager manager) {
        this.arg$1 = manager;
    }

    private static Consumer get$Lambda(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$31(manager);
    }

    public static Consumer lambdaFactory$(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$31(manager);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A value that is not a BaseResponse fails the cast with ClassCastException; that
            // exception, and any exception thrown by the method, is rethrown untouched through
            // rethrow$.
            this.arg$1._lambda$unregister$33((BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
