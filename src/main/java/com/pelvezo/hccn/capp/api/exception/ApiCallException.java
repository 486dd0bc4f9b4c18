/*
 * Gathers API failures into one exception type that carries a failure category, an optional status
 * code and an optional payload. Callers pass any caught throwable through from(), which returns an
 * existing instance unchanged, classifies HTTP, authentication and I/O errors, and otherwise falls
 * back to the unexpected category. A server-reported error is built from the response itself,
 * copying its message, code and data.
 */
package com.pelvezo.hccn.capp.api.exception;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.util.Log;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;

/**
 * Thrown when API call fails.
 */
public class ApiCallException extends AppException {

    public enum Type {
        TYPE_NETWORK,
        TYPE_HTTP,
        TYPE_API,
        TYPE_AUTHENTICATION,
        TYPE_UNEXPECTED
    }

    /**
     * Starts as TYPE_UNEXPECTED, so the two message-only constructors keep that category; code and
     * data stay null unless a constructor sets them.
     */
    private Type mType = Type.TYPE_UNEXPECTED;
    private StatusCode mCode;

    private Object mData;

    public ApiCallException(BaseResponse response) {
        super(response.getMessage());
        mCode = response.getCode();
        mData = response.getData();
        mType = Type.TYPE_API;
        Log.d("Created new api call ex ception with code= " + mCode);
    }


    /**
     * Passes only the cause to the superclass; this constructor and the response one are the only
     * places mCode is set.
     */
    public ApiCallException(Type type, StatusCode code, Throwable throwable) {
        super(throwable);
        mType = type;
        mCode = code;
    }

    public ApiCallException(Type type, Throwable throwable) {
        super(throwable.getMessage(), throwable);
        mType = type;
    }

    public ApiCallException(String detailMessage) {
        super(detailMessage);
    }

    public ApiCallException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }


    public static ApiCallException from(Throwable throwable) {
        if (throwable instanceof ApiCallException) {
            return (ApiCallException) throwable;
        } else if (throwable instanceof HttpException) {
            return new ApiCallException(ApiCallException.Type.TYPE_HTTP, throwable);
        } else if (throwable instanceof AuthenticationException) {
            return new ApiCallException(ApiCallException.Type.TYPE_AUTHENTICATION, ((AuthenticationException) throwable).getStatusCode(), throwable);
        } else if (throwable instanceof IOException) {
            return new ApiCallException(ApiCallException.Type.TYPE_NETWORK, throwable);
        }


        // Any throwable not matched above ends up here with TYPE_UNEXPECTED and no status code.
        return new ApiCallException(ApiCallException.Type.TYPE_UNEXPECTED, throwable);
    }


    public StatusCode getCode() {
        return mCode;
    }

    public Type getType() {
        return mType;
    }

    public Object getData() {
        return mData;
    }


}
