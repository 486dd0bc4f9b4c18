/*
 * Helpers for the login flow's reactive calls: offline caching of responses in the "LOGIN_PROCESS"
 * Paper book, reading them back when a service call fails, and reducing a response to a SUCCESS or
 * ERROR ServiceResult. saveResponseForOffline and readOfflineResponse share that book, so a
 * response saved under a key is what a later read with the same key returns. The mapApiException
 * functions turn chosen API error codes into ordinary responses, so callers can branch on the code
 * instead of handling an error. The mock builders emit fixed responses after a one-second delay.
 */
package com.pelvezo.hccn.capp.util;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.model.common.ServiceResult;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.persistance.paper.RxPaper;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Utility class containing helper functions for login process
 */
public class LoginUtils {
    /**
     * Meant as an error fallback: reads the cached response for key, logging the throwable if one
     * is given, and completes after the first value.
     */
    public static <T> Maybe<BaseResponse<T>> readOfflineResponse(final Throwable throwable,
                                                                 final String key, Class<T> clazz) {
        // The default argument is a response carrying MISSING_OFFLINE_RESPONSE_CODE and null data,
        // which callers can check for to spot an empty cache.
        return RxPaper.book("LOGIN_PROCESS")
                .read(key, new BaseResponse(LoginDataManager.MISSING_OFFLINE_RESPONSE_CODE, null))
                .doOnNext(result -> {
                    // A null throwable means the offline data was chosen without a failed call, so
                    // it is logged at debug level, not as an error.
                    if (throwable != null) {
                        Log.e("Could not call service. Using offline data for key=" + key, throwable);
                    } else {
                        Log.d("Using offline data for key=" + key);
                    }
                }).firstElement();
    }

    public static <T> Maybe<BaseResponse<T>> saveResponseForOffline(String key, BaseResponse<T> dto) {
        // The MISSING_OFFLINE_RESPONSE_CODE check keeps the read fallback placeholder from ever
        // being written back as if it were real data.
        if (dto != null && dto.getCode() != LoginDataManager.MISSING_OFFLINE_RESPONSE_CODE) {
            return RxPaper.book("LOGIN_PROCESS").write(key, dto).firstElement();
        }

        // Responses that are not written still pass through unchanged, except null, which gives an
        // empty Maybe instead of an error.
        return dto == null ? Maybe.empty() : Maybe.just(dto);
    }

    /**
     * Shaped for flatMap: only a non-null response with SUCCESS_CODE maps to SUCCESS, and a null
     * response maps to ERROR.
     */
    public static Function<BaseResponse<Void>, ObservableSource<ServiceResult>> createServiceResultObservable() {
        return resp -> Observable.just(isResponseSuccess(resp) ? ServiceResult.SUCCESS : ServiceResult.ERROR);
    }


    /**
     * Return {@link ServiceResult} with value {@link ServiceResult#SUCCESS} when response code is in
     * <code>possibleSuccessCodes</code>
     *
     * @param possibleSuccessCodes Response codes that give {@link ServiceResult#SUCCESS}
     */
    public static Function<BaseResponse<Void>, ObservableSource<ServiceResult>> createServiceResultObservable(
            StatusCode... possibleSuccessCodes) {
        return resp -> Observable.just(isResponseSuccess(resp, possibleSuccessCodes) ? ServiceResult.SUCCESS : ServiceResult.ERROR);
    }

    public static <T> boolean isResponseSuccess(BaseResponse<T> response) {
        return response != null && response.getCode() == StatusCode.SUCCESS_CODE;
    }

    /**
     * Codes are compared by reference, so a null response or an empty allowedCodes list always
     * yields false.
     */
    public static <T> boolean isResponseSuccess(BaseResponse<T> response, StatusCode... allowedCodes) {
        if (response != null) {
            for (StatusCode c : allowedCodes) {
                if (response.getCode() == c) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns null for a null response, so callers must check for it before switching on the code.
     */
    public static StatusCode getStatusCodeFromResponse(BaseResponse<?> response) {
        return response == null ? null : response.getCode();
    }

    /**
     * Creates {@link Observable} that returns provided <code>data</code> wrapped in {@link BaseResponse}
     * with code {@link StatusCode#SUCCESS_CODE} after 1 second delay.
     *
     * @param data Data to be returned in delay.
     */
    public static <T> Observable<BaseResponse<T>> createMockObservable(T data) {
        // The delay runs before the mapping, so subscribers get the wrapped SUCCESS_CODE response
        // one second after subscribing.
        return Observable.just(data)
                .delay(1, TimeUnit.SECONDS)
                .map(dt -> LoginUtils.mapToSuccessResponse(dt));
    }

    public static Observable<BaseResponse<Void>> createMockVoidObservable(StatusCode statusCode) {
        return Observable.just(new BaseResponse<Void>(statusCode, null))
                .delay(1, TimeUnit.SECONDS);
    }

    /**
     * Maps only data into {@link BaseResponse} with {@link StatusCode#SUCCESS_CODE}.
     */
    public static <T> BaseResponse<T> mapToSuccessResponse(T data) {
        return new BaseResponse<>(StatusCode.SUCCESS_CODE, data);
    }

    /**
     * Used with onErrorResumeNext: a TYPE_API ApiCallException whose code is in allowedCodes
     * becomes a response with that code and null data; for example, allowing one expected code
     * lets the stream complete normally when the server returns it.
     */
    public static <T> Function<Throwable, MaybeSource<? extends BaseResponse<T>>> mapApiExceptionToMaybe(StatusCode... allowedCodes) {
        return throwable -> {
            if (throwable instanceof ApiCallException) {
                ApiCallException callException = (ApiCallException) throwable;
                // Other exception types, such as network failures, are never converted even if
                // their code matches.
                if (callException.getType() == ApiCallException.Type.TYPE_API) {
                    for (StatusCode code : allowedCodes) {
                        if (code == callException.getCode()) {
                            return Maybe.just(new BaseResponse<>(code, null));
                        }
                    }
                }
            }

            // Errors that do not match are passed on unchanged, so downstream error handling still
            // sees them.
            return Maybe.error(throwable);
        };
    }

    public static <T> Function<Throwable, ObservableSource<? extends BaseResponse<T>>> mapApiExceptionToObservable(StatusCode... allowedCodes) {
        return throwable -> {
            if (throwable instanceof ApiCallException) {
                ApiCallException callException = (ApiCallException) throwable;
                if (callException.getType() == ApiCallException.Type.TYPE_API) {
                    for (StatusCode code : allowedCodes) {
                        if (code == callException.getCode()) {
                            // Unlike the Maybe variant, this keeps the exception's payload, cast
                            // to T without a check, so a payload of the wrong type fails only
                            // where it is used.
                            return Observable.just(new BaseResponse<>(code, (T) callException.getData()));
                        }
                    }
                }
            }

            return Observable.error(throwable);
        };
    }
}
