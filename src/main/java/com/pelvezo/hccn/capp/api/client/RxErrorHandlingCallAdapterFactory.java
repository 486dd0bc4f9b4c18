package com.pelvezo.hccn.capp.api.client;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.model.error.LoginDate;
import com.pelvezo.hccn.capp.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The RxJava2 call adapter (calls subscribed on the given scheduler) with the app's error model:
 * <ul>
 * <li>a BaseResponse whose code is not SUCCESS_CODE becomes {@code new ApiCallException(response)}
 * (TYPE_API, with the code and data);</li>
 * <li>every other failure becomes {@link ApiCallException#from(Throwable)};</li>
 * <li>a reply with code LOGGED_ELSEWHERE, bare or inside a retrofit Response (refreshToken), also
 * tells LoginDataManager.loggedOnAnotherDevice, with the date of its LoginDate data if any.</li>
 * </ul>
 * Items wrapped in a retrofit Response are emitted as they are, whatever their code.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final CallAdapter.Factory mOriginal;

    private RxErrorHandlingCallAdapterFactory(Scheduler scheduler) {
        mOriginal = RxJava2CallAdapterFactory.createWithScheduler(scheduler);
    }

    public static CallAdapter.Factory create(Scheduler scheduler) {
        return new RxErrorHandlingCallAdapterFactory(scheduler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = mOriginal.get(returnType, annotations, retrofit);
        if (adapter == null || getRawType(returnType) != Observable.class) {
            return adapter;
        }
        return new ErrorHandlingCallAdapter<>((CallAdapter<Object, Object>) adapter);
    }

    private static Object checkResponse(Object item) throws ApiCallException {
        Object body = item instanceof Response ? ((Response<?>) item).body() : item;
        if (body instanceof BaseResponse) {
            BaseResponse<?> response = (BaseResponse<?>) body;
            if (response.getCode() == StatusCode.LOGGED_ELSEWHERE) {
                Object data = response.getData();
                App.getInstance().getComponent().loginManager().loggedOnAnotherDevice(
                        data instanceof LoginDate ? ((LoginDate) data).getLoginDate() : null);
            }
            if (body == item && response.getCode() != StatusCode.SUCCESS_CODE) {
                throw new ApiCallException(response);
            }
        }
        return item;
    }

    private static final class ErrorHandlingCallAdapter<R> implements CallAdapter<R, Object> {

        private final CallAdapter<R, Object> mWrapped;

        ErrorHandlingCallAdapter(CallAdapter<R, Object> wrapped) {
            mWrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return mWrapped.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object adapt(Call<R> call) {
            return ((Observable<Object>) mWrapped.adapt(call))
                    .map(RxErrorHandlingCallAdapterFactory::checkResponse)
                    .onErrorResumeNext(throwable -> {
                        Log.d("Api call " + call.request().url() + " failed: " + throwable);
                        return Observable.error(ApiCallException.from(throwable));
                    });
        }
    }
}
