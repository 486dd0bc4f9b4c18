/*
 * A stateless RxJava Function that sends a BaseResponse to the static
 * LoginDataManager._lambda$createIsPinRequiredObservable$41 and returns its result; lambdaFactory$
 * hands out the one instance stored in the static field.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$39 implements Function {
    private static final LoginDataManager$$Lambda$39 instance = new LoginDataManager$$Lambda$39();

    private LoginDataManager$$Lambda$39() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // A cast failure, or any exception thrown by the method, leaves through rethrow$ with
            // its original type.
            return LoginDataManager._lambda$createIsPinRequiredObservable$41((BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
