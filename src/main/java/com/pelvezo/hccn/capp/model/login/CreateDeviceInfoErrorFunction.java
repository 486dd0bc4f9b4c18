/*
 * Stateless RxJava Function that turns an error into a device-info response by calling the static
 * LoginDataManager.handleDeviceInfoError, so an error can be replaced by a response value.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Function;

final class CreateDeviceInfoErrorFunction implements Function<Throwable, BaseResponse<DeviceInfo>> {

    /**
     * create returns this one shared instance, because the function keeps no state.
     */
    private static final CreateDeviceInfoErrorFunction instance = new CreateDeviceInfoErrorFunction();

    private CreateDeviceInfoErrorFunction() {
    }

    public static Function<Throwable, BaseResponse<DeviceInfo>> create() {
        return instance;
    }

    @Override
    public BaseResponse<DeviceInfo> apply(Throwable throwable) throws Exception {
        return LoginDataManager.handleDeviceInfoError(throwable);
    }
}
