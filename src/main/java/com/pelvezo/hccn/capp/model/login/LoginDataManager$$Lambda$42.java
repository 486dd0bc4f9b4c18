/*
 * Wraps the static LoginDataManager._lambda$controlPinOnWrongFunction$46 as a stateless RxJava
 * Function from Throwable, shared through the one instance held in the static field.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$42 implements Function {
    private static final LoginDataManager$$Lambda$42 instance = new LoginDataManager$$Lambda$42();

    private LoginDataManager$$Lambda$42() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Whatever the method returns becomes the Function's output, and anything it throws
            // leaves through rethrow$ with its original type.
            return LoginDataManager._lambda$controlPinOnWrongFunction$46((Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
