package com.pelvezo.hccn.capp.api.dto.response;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;

/**
 * Envelope of every Ac and Lm reply: {code, data, message}. Only SUCCESS_CODE is a success; other
 * codes reach callers as ApiCallException (see RxErrorHandlingCallAdapterFactory).
 */
public class BaseResponse<T> {

    private StatusCode mCode;
    private T mData;
    private String mMessage;

    public BaseResponse() {
    }

    public BaseResponse(StatusCode code, T data) {
        mCode = code;
        mData = data;
    }

    public StatusCode getCode() {
        return mCode;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public String getMessage() {
        return mMessage;
    }
}
