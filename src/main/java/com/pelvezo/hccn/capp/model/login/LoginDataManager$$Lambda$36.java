/*
 * Gives RxJava a Function from Throwable that calls the _lambda$checkPinRequired$38 method on a
 * captured LoginDataManager, so the manager's own state can take part in turning an error into a
 * result; a new wrapper is made per lambdaFactory$ call.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$36 implements Function {
    private final LoginDataManager arg$1;

    private LoginDataManager$$Lambda$36(LoginDataManager manager) {
        this.arg$1 = manager;
    }

    private static Function get$Lambda(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$36(manager);
    }

    public static Function lambdaFactory$(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$36(manager);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // If the instance method throws, rethrow$ propagates that throwable unchanged, so the
            // stream sees the new error itself rather than a wrapper.
            return this.arg$1._lambda$checkPinRequired$38((Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
