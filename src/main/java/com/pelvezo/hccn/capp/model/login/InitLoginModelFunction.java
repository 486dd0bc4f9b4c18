/*
 * Applies the static LoginDataManager._lambda$initLoginModel$0 to a StartStatus and returns its
 * result, using one stateless shared instance.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Function;

/**
 * Maps the start status through the data manager's login model initialization.
 */

final class InitLoginModelFunction implements Function<StartStatus, Object> {

    /**
     * Single instance handed out by every lambdaFactory$ call; sharing works because the class has
     * no instance fields.
     */
    private static final InitLoginModelFunction INSTANCE = new InitLoginModelFunction();

    private InitLoginModelFunction() {
        // empty
    }

    public static Function lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final StartStatus isOnlineMode) throws Exception {
        // The argument is a StartStatus despite its parameter name, and it is forwarded as is.
        return LoginDataManager._lambda$initLoginModel$0(isOnlineMode);
    }
}
