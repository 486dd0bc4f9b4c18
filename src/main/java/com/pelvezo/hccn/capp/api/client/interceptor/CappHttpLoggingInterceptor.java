package com.pelvezo.hccn.capp.api.client.interceptor;

import com.pelvezo.hccn.capp.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp's HttpLoggingInterceptor writing to the app log. Multipart uploads are logged with
 * headers only, so the image bytes are neither logged nor written (and their upload progress
 * reported) a second time.
 */
public class CappHttpLoggingInterceptor implements Interceptor {

    private final HttpLoggingInterceptor mLogger = new HttpLoggingInterceptor(Log::d);
    private final HttpLoggingInterceptor mHeadersLogger = new HttpLoggingInterceptor(Log::d)
            .setLevel(HttpLoggingInterceptor.Level.HEADERS);

    public CappHttpLoggingInterceptor setLevel(HttpLoggingInterceptor.Level level) {
        mLogger.setLevel(level);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        boolean multipart = chain.request().body() instanceof MultipartBody;
        return (multipart && mLogger.getLevel() == HttpLoggingInterceptor.Level.BODY
                ? mHeadersLogger : mLogger).intercept(chain);
    }
}
