/*
 * Turns the static LoginDataManager._lambda$sendRegistrationCode$36 into a stateless RxJava
 * Function taking a BaseResponse; the single instance held in the static field is shared by every
 * caller of lambdaFactory$.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$34 implements Function {
    /**
     * Created once at class initialisation; the class has no instance fields, so callers sharing
     * it cannot affect one another through it.
     */
    private static final LoginDataManager$$Lambda$34 instance = new LoginDataManager$$Lambda$34();

    private LoginDataManager$$Lambda$34() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            return LoginDataManager._lambda$sendRegistrationCode$36((BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
