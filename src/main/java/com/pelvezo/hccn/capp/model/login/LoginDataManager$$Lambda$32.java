/*
 * Binds a LoginDataManager and a String, so each BaseResponse an RxJava stream emits is passed to
 * _lambda$updatePin$34 together with that same String; both values are fixed when lambdaFactory$
 * creates the wrapper.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$32 implements Consumer {
    private final LoginDataManager arg$1;
    /**
     * Captured once and reused unchanged for every accepted response, so all emissions handled by
     * one wrapper see the same text.
     */
    private final String arg$2;

    private LoginDataManager$$Lambda$32(LoginDataManager manager, String value) {
        this.arg$1 = manager;
        this.arg$2 = value;
    }

    private static Consumer get$Lambda(LoginDataManager manager, String value) {
        return new LoginDataManager$$Lambda$32(manager, value);
    }

    public static Consumer lambdaFactory$(LoginDataManager manager, String value) {
        return new LoginDataManager$$Lambda$32(manager, value);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Argument order matters: the captured String comes first, then the emitted response.
            this.arg$1._lambda$updatePin$34(this.arg$2, (BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
