/*
 * OkHttp interceptor that attaches the session token from LoginProvider to outgoing requests and
 * stores any token the server sends back in the response's token header, so the next request
 * carries the newer value.
 */
package com.pelvezo.hccn.capp.api.client.interceptor;

import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.provider.LoginProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenHeaderInterceptor implements Interceptor {

    private static final String TOKEN_HEADER_NAME = "token";

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();

        String token = LoginProvider.get().getToken();
        // In the UI data-provider flavor, a fixed value is sent instead of the stored token.
        if (DataLoaderConfig.getDataProviderFromFlavors() == DataLoaderConfig.UI) {
            request = request.newBuilder().addHeader(TOKEN_HEADER_NAME, TOKEN_HEADER_NAME).build();
        } else {
            if (request != null && token != null) {
                request = request.newBuilder().addHeader(TOKEN_HEADER_NAME, token).build();
            }
        }
        Response response = chain.proceed(request);
        // If the response has no token header, the stored token is left as it is.
        token = response.header(TOKEN_HEADER_NAME, null);
        if (token != null) {
            LoginProvider.get().setToken(token);
        }
        return response;
    }
}
