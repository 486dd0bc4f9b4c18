/*
 * Builds the shared pieces of the Retrofit clients. The Gson combines prefix-stripping field
 * names, a UTC date adapter and a custom type adapter factory. The OkHttpClient adds header,
 * token, logging and download interceptors plus a token authenticator. A Retrofit instance ties
 * that client to a base URL. Subclasses call initOkHttp first and pass its result to initRetrofit
 * or initNotificationRetrofit. Every method builds fresh objects, so keeping the results is up to
 * the caller.
 */
package com.pelvezo.hccn.capp.api.client;

import android.support.annotation.NonNull;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.api.client.interceptor.CappHttpLoggingInterceptor;
import com.pelvezo.hccn.capp.api.client.interceptor.JSONHeaderInterceptor;
import com.pelvezo.hccn.capp.api.client.interceptor.MultipartDownloadInterceptor;
import com.pelvezo.hccn.capp.api.client.interceptor.TokenHeaderInterceptor;
import com.pelvezo.hccn.capp.config.AppConfig;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base api service class, which holds init methods for retrofit services.
 *
 */
public abstract class BaseApiService {

    @NonNull
    protected Gson getGson() {
        // The default pattern has millisecond precision; this Gson also backs both Retrofit
        // converters.
        return getGson("yyyy-MM-dd HH:mm:ss.SSS");
    }

    @NonNull
    protected Gson getGson(String dateFormat) {
        return new GsonBuilder()
                .setFieldNamingStrategy(new PrefixNamingStrategy())
                .registerTypeAdapter(Date.class, new GsonUtcDateAdapter(dateFormat))
                .registerTypeAdapterFactory(new CappTypeAdapterFactory())
                .create();
    }

    @NonNull
    protected String getString(int resId) {
        return App.getInstance().getString(resId);
    }

    @NonNull
    protected OkHttpClient initOkHttp() {
        final CappHttpLoggingInterceptor logging = new CappHttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response through this
        // client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run in the order they are added, so the logger sees headers set
        // by the two header interceptors ahead of it. The authenticator is consulted only when a
        // response asks for authentication, such as a 401.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new JSONHeaderInterceptor())
                .addInterceptor(new TokenHeaderInterceptor())
                .authenticator(new TokenAuthenticator())
                .addInterceptor(logging)
                .addInterceptor(new MultipartDownloadInterceptor())
                .connectTimeout(AppConfig.CONNECTION_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(AppConfig.CONNECTION_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(AppConfig.CONNECTION_TIME_OUT_SECONDS, TimeUnit.SECONDS);

        return builder.build();
    }

    @NonNull
    protected Retrofit initRetrofit(final String endpoint, OkHttpClient httpClient) {
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(httpClient)
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory
                        .create(Schedulers.io())).build();
    }

    @NonNull
    protected Retrofit initNotificationRetrofit(final String endpoint, OkHttpClient httpClient) {
        // Unlike initRetrofit, calls use the plain RxJava2 adapter, which runs them on the
        // subscribing thread without the custom error-handling factory.
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    static class PrefixNamingStrategy implements FieldNamingStrategy {
        @Override
        public String translateName(Field f) {
            String name = f.getName();
            // Strips a leading lowercase m from any field name. For example, mContractId maps to
            // contractId, but a field named message maps to essage.
            if (name.startsWith("m")) {
                name = name.substring(1);
                name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
            }

            return name;
        }
    }
}
