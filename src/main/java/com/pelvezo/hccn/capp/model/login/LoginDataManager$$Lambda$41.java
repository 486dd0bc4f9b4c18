/*
 * Binds a LoginDataManager and a boolean, so each BaseResponse from an RxJava stream reaches
 * _lambda$savePinRequiredOnDevice$45 along with that fixed flag; lambdaFactory$ builds a new
 * wrapper per call, so different flag values need different wrappers.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginDataManager$$Lambda$41 implements Consumer {
    private final LoginDataManager arg$1;
    /**
     * Copied as a primitive at creation, so later changes to the caller's variable do not reach
     * the wrapper.
     */
    private final boolean arg$2;

    private LoginDataManager$$Lambda$41(LoginDataManager manager, boolean flag) {
        this.arg$1 = manager;
        this.arg$2 = flag;
    }

    private static Consumer get$Lambda(LoginDataManager manager, boolean flag) {
        return new LoginDataManager$$Lambda$41(manager, flag);
    }

    public static Consumer lambdaFactory$(LoginDataManager manager, boolean flag) {
        return new LoginDataManager$$Lambda$41(manager, flag);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The flag is passed as the first argument and the response as the second.
            this.arg$1._lambda$savePinRequiredOnDevice$45(this.arg$2, (BaseResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
