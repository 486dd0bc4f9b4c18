package com.pelvezo.hccn.capp.api.client;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.BuildConfig;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.exception.AuthenticationException;
import com.pelvezo.hccn.capp.model.error.LoginDate;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.provider.LoginProvider;
import com.pelvezo.hccn.capp.util.Log;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Automatically responds to get a new access token when an HTTP 401 response is received.
 */

public class TokenAuthenticator implements Authenticator {

    private static final String TOKEN_HEADER_NAME = "token";

    @Inject CappApiService mCappApiService;
    @Inject LoginDataManager mLoginManager;

    public TokenAuthenticator() {
        // Fields are filled from the app component, so App must be initialized before an OkHttp
        // client is built.
        App.getInstance().getComponent().inject(this);
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        Log.d("Token before refresh");

        // Blocks the OkHttp thread until the refresh completes. The refresh goes through the same
        // Ac client, this authenticator included, so a 401 on the refresh itself is not answered
        // with another refresh.
        if (response.request().url().encodedPath().endsWith("/refreshToken")) {
            return null;
        }
        retrofit2.Response<BaseResponse<LoginDate>> refreshResponse = mCappApiService.getAcService().refreshToken("ANDROID", BuildConfig.VERSION_MAJOR, BuildConfig.VERSION_MINOR).blockingFirst();

        if(refreshResponse == null){
            throw new IOException("Null refresh token response");
        }
        if (refreshResponse.body() == null){
            throw new IOException("Refresh token failed with HTTP " + refreshResponse.code());
        }
        if (refreshResponse.body().getCode() != StatusCode.SUCCESS_CODE){
            throw new AuthenticationException(refreshResponse.body().getCode());
        }
        else {
            Headers headers = refreshResponse.headers();
            // Without a token header, the request is retried with the token LoginProvider already
            // holds.
            if (headers != null && headers.names().contains(TOKEN_HEADER_NAME)) {
                String newToken = headers.get(TOKEN_HEADER_NAME);
                if(!mLoginManager.isInLoginProcess()) { // in login process the saved token is not overridden
                    mLoginManager.saveToken(newToken);
                }
                // LoginProvider is updated even during login, so the retry below uses the new
                // token.
                LoginProvider.get().setToken(newToken);
                Log.d("Token after refresh");
            }
        }
        // A non-null request tells OkHttp to retry the original call with the current token.
        return response.request().newBuilder()
                .header(TOKEN_HEADER_NAME, LoginProvider.get().getToken())
                .build();
    }

}
