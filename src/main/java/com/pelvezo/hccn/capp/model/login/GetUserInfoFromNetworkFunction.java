/*
 * Applies the static LoginDataManager._lambda$getUserInfoFromNetwork$11 to a BaseResponse and
 * returns the result. No manager is needed, so the class holds no per-call state and one shared
 * instance serves all callers.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Maps the user info response fetched from the network through the data manager.
 */

final class GetUserInfoFromNetworkFunction implements Function<BaseResponse, Object> {

    /**
     * Created when the class loads; lambdaFactory$ returns this same object every time.
     */
    private static final GetUserInfoFromNetworkFunction INSTANCE =
            new GetUserInfoFromNetworkFunction();

    private GetUserInfoFromNetworkFunction() {
        // empty
    }

    public static Function lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object apply(
            @io.reactivex.annotations.NonNull final BaseResponse errorResponse) throws Exception {
        // Despite the parameter name, any BaseResponse given here is passed straight through.
        return LoginDataManager._lambda$getUserInfoFromNetwork$11(errorResponse);
    }
}
