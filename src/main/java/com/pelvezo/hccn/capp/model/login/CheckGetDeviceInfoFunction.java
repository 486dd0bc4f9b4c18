/*
 * Wraps LoginDataManager.checkGetDeviceInfo as an RxJava Function, mapping a device-info response
 * to an Observable of StartStatus values by delegating to the manager it holds.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class CheckGetDeviceInfoFunction implements Function<BaseResponse<DeviceInfo>, Observable<StartStatus>> {

    private final LoginDataManager manager;

    private CheckGetDeviceInfoFunction(LoginDataManager manager) {
        this.manager = manager;
    }

    /**
     * Each call builds a new instance bound to the given manager, because the constructor is
     * private.
     */
    public static Function<BaseResponse<DeviceInfo>, Observable<StartStatus>> create(LoginDataManager manager) {
        return new CheckGetDeviceInfoFunction(manager);
    }

    @Override
    public Observable<StartStatus> apply(BaseResponse<DeviceInfo> praDeviceInfo) throws Exception {
        return manager.checkGetDeviceInfo(praDeviceInfo);
    }

}
