/*
 * Lets an RxJava stream pass each Boolean it emits to the _lambda$createIsPinRequiredObservable$42
 * method of a captured LoginDataManager; each lambdaFactory$ call wraps the given manager in a new
 * object.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$40 implements Consumer {
    private final LoginDataManager arg$1;

    private LoginDataManager$$Lambda$40(LoginDataManager manager) {
        this.arg$1 = manager;
    }

    private static Consumer get$Lambda(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$40(manager);
    }

    public static Consumer lambdaFactory$(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$40(manager);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-Boolean value fails the cast with ClassCastException, which rethrow$ passes on
            // unchanged along with any exception from the method.
            this.arg$1._lambda$createIsPinRequiredObservable$42((Boolean) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
