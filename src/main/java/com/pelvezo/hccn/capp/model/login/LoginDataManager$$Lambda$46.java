/*
 * Exposes the static LoginDataManager._lambda$null$20 as an RxJava Function over BaseResponse
 * values; it captures nothing, so lambdaFactory$ always returns the single instance created at
 * class load.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$46 implements Function {
    private static final LoginDataManager$$Lambda$46 instance = new LoginDataManager$$Lambda$46();

    private LoginDataManager$$Lambda$46() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // The static method's return value is handed downstream as is; exceptions it throws,
            // checked or not, propagate unwrapped through rethrow$.
            return LoginDataManager._lambda$null$20((BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
