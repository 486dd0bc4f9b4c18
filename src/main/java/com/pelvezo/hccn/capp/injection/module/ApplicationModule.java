/*
 * A Dagger module that hands out the Application as the Context qualified with ApplicationContext.
 * Singleton scope keeps one binding for the whole component.
 */
package com.pelvezo.hccn.capp.injection.module;

import android.app.Application;
import android.content.Context;

import com.pelvezo.hccn.capp.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the application as the app-wide Context.
 */
@Module
public class ApplicationModule {

    protected final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    /**
     * This returns the application itself, never an activity, so holders of this Context do not
     * keep a screen alive.
     */
    @Provides
    @Singleton
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }
}
