/*
 * OkHttp interceptor that adds a header whose value it gets from a HeaderValueSupplier each time a
 * request passes through, so the value can change between calls.
 */
package com.pelvezo.hccn.capp.api.client.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RuntimeHeaderInterceptor implements Interceptor {

    private final String mHeader;
    private final HeaderValueSupplier mSupplier;

    public RuntimeHeaderInterceptor(String header, HeaderValueSupplier supplier) {
        this.mHeader = header;
        this.mSupplier = supplier;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        final String headerValue = mSupplier.getHeaderValue();

        // When the supplier returns null, the request goes on unchanged and without the header.
        return headerValue == null ? chain.proceed(request) : chain.proceed((request != null ? request.newBuilder().addHeader
                (mHeader, headerValue).build() : request));
    }
}
