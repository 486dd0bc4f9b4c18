/*
 * RxJava Consumer that hands each device-info response to saveDeviceInfo on the manager it was
 * created with, so saving can run as a side step inside a stream.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

final class SaveDeviceInfoConsumer implements Consumer<BaseResponse<DeviceInfo>> {

    private final LoginDataManager manager;

    private SaveDeviceInfoConsumer(LoginDataManager manager) {
        this.manager = manager;
    }

    /**
     * Builds a new instance on every call.
     */
    public static Consumer<BaseResponse<DeviceInfo>> create(LoginDataManager manager) {
        return new SaveDeviceInfoConsumer(manager);
    }

    @Override
    public void accept(BaseResponse<DeviceInfo> deviceInfoBaseResponse) throws Exception {
        manager.saveDeviceInfo(deviceInfoBaseResponse);
    }
}
