/*
 * Stateless RxJava Consumer that passes each response it receives to the static
 * LoginDataManager.logDeviceInfo. create hands out one shared instance.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Declared with the raw BaseResponse type, so it accepts a response with any type argument.
 */
final class LogDeviceInfoConsumer implements Consumer<BaseResponse> {

    private static final LogDeviceInfoConsumer instance = new LogDeviceInfoConsumer();

    private LogDeviceInfoConsumer() {
    }

    /**
     * Returns the shared instance
     * @return a log device info consumer
     */
    public static Consumer<BaseResponse> create() {
        return instance;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        LoginDataManager.logDeviceInfo(baseResponse);
    }
}
