/*
 * Adapts one LoginDataManager to RxJava's no-argument Action by calling its _lambda$registerPin$31
 * method each time run is invoked; every lambdaFactory$ call builds a new wrapper bound to the
 * manager passed in.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$29 implements Action {
    private final LoginDataManager arg$1;

    private LoginDataManager$$Lambda$29(LoginDataManager manager) {
        this.arg$1 = manager;
    }

    private static Action get$Lambda(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$29(manager);
    }

    public static Action lambdaFactory$(LoginDataManager manager) {
        return new LoginDataManager$$Lambda$29(manager);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        try {
            // Any throwable from the call, checked or not, goes through rethrow$, so RxJava
            // receives the original exception rather than a wrapper around it.
            this.arg$1._lambda$registerPin$31();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type variable is erased at run time, so the original throwable is thrown
        // as is and this line cannot raise a ClassCastException of its own.
        throw (T) thrown;
    }
}
