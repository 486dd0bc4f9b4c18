/*
 * Lets an RxJava stream hand each BaseResponse it emits to the _lambda$registerPin$32 method of
 * one LoginDataManager; lambdaFactory$ returns a fresh wrapper per call, bound to the manager
 * passed in.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$30 implements Consumer {
    /**
     * Set once by the private constructor and never changed, so every accepted value goes to this
     * same manager.
     */
    private final LoginDataManager arg$1;

    private LoginDataManager$$Lambda$30(LoginDataManager manager) {
        this.arg$1 = manager;
    }

    private static Consumer get$Lambda(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$30(manager);
    }

    public static Consumer lambdaFactory$(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$30(manager);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            this.arg$1._lambda$registerPin$32((BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the caught throwable leaves with its original type, and the
        // declared RuntimeException return only lets callers write throw.
        throw (T) thrown;
    }
}
