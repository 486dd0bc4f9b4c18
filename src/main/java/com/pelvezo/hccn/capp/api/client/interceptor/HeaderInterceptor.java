/*
 * OkHttp interceptor that adds one header, with the name and value given at construction, to each
 * request before passing it down the chain.
 */
package com.pelvezo.hccn.capp.api.client.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    protected String mKey;
    protected String mValue;

    public HeaderInterceptor(String key, String value) {
        this.mKey = key;
        this.mValue = value;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();

        if(request != null) {
            // addHeader appends, so an existing header with the same name stays next to this one.
            request = request.newBuilder().addHeader(mKey, mValue).build();
        }

        return chain.proceed(request);

    }
}
