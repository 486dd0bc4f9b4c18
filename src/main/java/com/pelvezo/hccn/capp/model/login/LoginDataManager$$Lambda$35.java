/*
 * Maps each Boolean from an RxJava stream through the _lambda$checkPinRequired$37 method of a
 * captured LoginDataManager, also handing the method an Observable fixed at creation; the method's
 * return value becomes the Function's output.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$35 implements Function {
    private final LoginDataManager arg$1;
    /**
     * Held for the wrapper's lifetime and passed on every call, so each Boolean is paired with
     * this one Observable.
     */
    private final Observable arg$2;

    private LoginDataManager$$Lambda$35(LoginDataManager manager, Observable observable) {
        this.arg$1 = manager;
        this.arg$2 = observable;
    }

    private static Function get$Lambda(LoginDataManager manager, Observable observable) {
        return new LoginDataManager$$Lambda$35(manager, observable);
    }

    public static Function lambdaFactory$(LoginDataManager manager, Observable observable) {
        return new LoginDataManager$$Lambda$35(manager, observable);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // The Observable goes first and the Boolean second; a non-Boolean input fails the cast
            // with ClassCastException, which is rethrown as is.
            return this.arg$1._lambda$checkPinRequired$37(this.arg$2, (Boolean) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
