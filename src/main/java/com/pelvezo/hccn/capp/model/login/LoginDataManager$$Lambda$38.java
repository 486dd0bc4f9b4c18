/*
 * Holds two Observables and, for each Boolean it receives, calls the static
 * LoginDataManager._lambda$createIsPinRequiredObservable$40 with both of them plus that Boolean,
 * returning the method's result as the Function's output; no manager instance is involved.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$38 implements Function {
    /**
     * The two Observables are kept in the order lambdaFactory$ received them and passed on in that
     * order, so swapping the factory arguments swaps the method's first two parameters.
     */
    private final Observable arg$1;
    private final Observable arg$2;

    private LoginDataManager$$Lambda$38(Observable observable, Observable observable2) {
        this.arg$1 = observable;
        this.arg$2 = observable2;
    }

    private static Function get$Lambda(Observable observable, Observable observable2) {
        return new LoginDataManager$$Lambda$38(observable, observable2);
    }

    public static Function lambdaFactory$(Observable observable, Observable observable2) {
        return new LoginDataManager$$Lambda$38(observable, observable2);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Both fields are final, so repeated Booleans always reach the method together with
            // the same two Observables.
            return LoginDataManager._lambda$createIsPinRequiredObservable$40(this.arg$1, this.arg$2, (Boolean) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
