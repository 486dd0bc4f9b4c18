/*
 * Wraps the static LoginDataManager._lambda$createAppVersionMaybe$2 as an RxJava Function from
 * Throwable to its result; it keeps no state, so one shared instance serves every caller.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$3 implements Function {
    private static final LoginDataManager$$Lambda$3 instance = new LoginDataManager$$Lambda$3();

    private LoginDataManager$$Lambda$3() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // A value that is not a Throwable fails the cast with ClassCastException, which the
            // catch passes on unchanged.
            return LoginDataManager._lambda$createAppVersionMaybe$2((Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
