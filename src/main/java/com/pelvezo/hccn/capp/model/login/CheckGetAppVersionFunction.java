/*
 * Wraps LoginDataManager.checkGetAppVersion as an RxJava Function, turning an app-version response
 * into an Observable of StartStatus values. Each instance holds only the manager it delegates to.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class CheckGetAppVersionFunction
        implements Function<BaseResponse<ApplicationVersion>, Observable<StartStatus>> {

    private final LoginDataManager manager;

    private CheckGetAppVersionFunction(LoginDataManager manager) {
        this.manager = manager;
    }

    /**
     * The static factory is the only way to build one, because the constructor is private.
     */
    public static Function<BaseResponse<ApplicationVersion>, Observable<StartStatus>>
            create(LoginDataManager manager) {
        return new CheckGetAppVersionFunction(manager);
    }

    @Override
    public Observable<StartStatus> apply(BaseResponse<ApplicationVersion> praDeviceInfo) throws Exception {
        return manager.checkGetAppVersion(praDeviceInfo);
    }
}
