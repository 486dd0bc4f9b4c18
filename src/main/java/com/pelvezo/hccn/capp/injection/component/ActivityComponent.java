/*
 * Activity-scoped subcomponent configured by ActivityModule; its single inject method fills the
 * injected members of a MainActivity.
 */
package com.pelvezo.hccn.capp.injection.component;

import com.pelvezo.hccn.capp.injection.PerActivity;
import com.pelvezo.hccn.capp.injection.module.ActivityModule;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(MainActivity activity);
}
