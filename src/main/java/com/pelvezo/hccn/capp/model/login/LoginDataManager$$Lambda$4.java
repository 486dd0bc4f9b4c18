/*
 * Exposes the static LoginDataManager._lambda$createAppVersionMaybe$3 as an RxJava Consumer of
 * BaseResponse values; having no fields, it is kept as a single shared instance that every
 * lambdaFactory$ call returns.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$4 implements Consumer {
    private static final LoginDataManager$$Lambda$4 instance = new LoginDataManager$$Lambda$4();

    private LoginDataManager$$Lambda$4() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Nothing is returned, so the call matters only for what the static method does with
            // the response or throws.
            LoginDataManager._lambda$createAppVersionMaybe$3((BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
