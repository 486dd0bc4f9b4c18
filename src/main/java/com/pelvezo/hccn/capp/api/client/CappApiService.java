/*
 * Holds one lazily created Retrofit service per backend, plus one RxCache for the Ac backend. Each
 * getter uses double-checked locking on a volatile field with its own lock object. That way each
 * service is built at most once, and building one never waits on another. Each service gets its
 * own OkHttpClient from initOkHttp.
 */
package com.pelvezo.hccn.capp.api.client;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.api.AcApiDefinition;
import com.pelvezo.hccn.capp.api.LmApiDefinition;
import com.pelvezo.hccn.capp.api.NotificationApiDefinition;
import com.pelvezo.hccn.capp.api.cache.AcCacheProviders;
import com.pelvezo.hccn.capp.config.URLConfig;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
public class CappApiService extends BaseApiService {

    /**
     * Base URLs are read once, when the class loads, and stay fixed for the life of the class.
     */
    private static final String BASE_URL_AC = URLConfig.getBaseAcUrl();
    private static final String BASE_URL_LM = URLConfig.getBaseLmUrl();
    private static final String BASE_URL_NOTIFICATION = URLConfig.getBaseNotificationUrl();

    private volatile AcApiDefinition mAcService;
    private volatile LmApiDefinition mLmService;
    private volatile NotificationApiDefinition mNotificationService;

    private final Object mAcLock    = new Object();
    private final Object mLmLock    = new Object();
    private final Object mNotificationLock = new Object();

    private RxCache mAcRxCache;
    private AcCacheProviders mAcCacheProviders;

    @Inject
    public CappApiService() {
        // The cache persists to the app files directory with the same Gson, so stored JSON uses
        // the same field naming and date format. If the loader fails, an expired record is
        // returned instead of an error.
        mAcRxCache = new RxCache.Builder()
                .useExpiredDataIfLoaderNotAvailable(true)
                .persistence(App.getInstance().getFilesDir(), new GsonSpeaker(getGson()));
        mAcCacheProviders = mAcRxCache.using(AcCacheProviders.class);
    }

    public AcApiDefinition getAcService() {

        // This fast path takes no lock; the volatile read makes a fully constructed service
        // visible to other threads.
        if (mAcService != null) {
            return mAcService;
        }

        synchronized (mAcLock) {

            // Checked again inside the lock, because another thread may have built the service
            // while this one waited.
            if (mAcService == null) {
                final OkHttpClient httpClient = initOkHttp();
                final Retrofit retrofit = initRetrofit(BASE_URL_AC, httpClient);
                mAcService = retrofit.create(AcApiDefinition.class);
            }

        }

        return mAcService;

    }

    public LmApiDefinition getLmService() {

        if (mLmService != null) {
            return mLmService;
        }

        synchronized (mLmLock) {

            if (mLmService == null) {
                final OkHttpClient httpClient = initOkHttp();
                final Retrofit retrofit = initRetrofit(BASE_URL_LM, httpClient);
                mLmService = retrofit.create(LmApiDefinition.class);
            }

        }

        return mLmService;

    }

    public NotificationApiDefinition getNotificationService() {

        if (mNotificationService != null) {
            return mNotificationService;
        }

        synchronized (mNotificationLock) {

            if (mNotificationService == null) {
                final OkHttpClient httpClient = initOkHttp();
                // The notification service uses the Retrofit variant with the plain RxJava2
                // adapter.
                final Retrofit retrofit = initNotificationRetrofit(BASE_URL_NOTIFICATION, httpClient);
                mNotificationService = retrofit.create(NotificationApiDefinition.class);
            }

        }

        return mNotificationService;

    }

    public RxCache getAcRxCache() {
        return mAcRxCache;
    }

    public AcCacheProviders getAcCacheProviders() {
        return mAcCacheProviders;
    }
}
