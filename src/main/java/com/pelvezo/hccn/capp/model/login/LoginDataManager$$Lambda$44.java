/*
 * Forwards each BaseResponse an RxJava stream emits to the _lambda$null$44 method of the
 * LoginDataManager captured by lambdaFactory$; it returns nothing and keeps no state beyond that
 * one reference.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$44 implements Consumer {
    private final LoginDataManager arg$1;

    private LoginDataManager$$Lambda$44(LoginDataManager manager) {
        this.arg$1 = manager;
    }

    private static Consumer get$Lambda(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$44(manager);
    }

    public static Consumer lambdaFactory$(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$44(manager);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A value of another type fails the cast with ClassCastException; that exception, or
            // any exception the method throws, passes out through rethrow$ unchanged.
            this.arg$1._lambda$null$44((BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The type-variable cast is erased, so checked exceptions escape here without being
        // declared or wrapped.
        throw (T) thrown;
    }
}
