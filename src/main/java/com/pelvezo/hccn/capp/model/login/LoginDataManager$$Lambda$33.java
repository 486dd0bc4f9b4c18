/*
 * Exposes the static LoginDataManager._lambda$validateIdCard$35 as an RxJava Function over
 * BaseResponse values; because it captures nothing, lambdaFactory$ always returns the one instance
 * created when the class loads.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$33 implements Function {
    private static final LoginDataManager$$Lambda$33 instance = new LoginDataManager$$Lambda$33();

    private LoginDataManager$$Lambda$33() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Whatever the static method returns is passed downstream unchanged, and a checked
            // exception it throws is rethrown as is, not wrapped.
            return LoginDataManager._lambda$validateIdCard$35((BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
