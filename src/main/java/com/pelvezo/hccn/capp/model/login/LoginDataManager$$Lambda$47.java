/*
 * Lets an RxJava stream pass each BaseResponse it emits to the _lambda$null$21 method of a
 * captured LoginDataManager; each lambdaFactory$ call yields a separate wrapper bound to the given
 * manager.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$47 implements Consumer {
    /**
     * Final and assigned only in the private constructor, so all accepted values reach the same
     * manager for the wrapper's whole life.
     */
    private final LoginDataManager arg$1;

    private LoginDataManager$$Lambda$47(LoginDataManager manager) {
        this.arg$1 = manager;
    }

    private static Consumer get$Lambda(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$47(manager);
    }

    public static Consumer lambdaFactory$(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$47(manager);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A cast failure or any exception thrown by the method leaves through rethrow$ with
            // its original type, not wrapped.
            this.arg$1._lambda$null$21((BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
