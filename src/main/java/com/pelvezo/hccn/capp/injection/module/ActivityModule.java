package com.pelvezo.hccn.capp.injection.module;

import android.app.Activity;

import dagger.Module;

/**
 * Module of ActivityComponent. It holds the activity being injected; the component's bindings all
 * come from MainComponent.
 */
@Module
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }
}
