/*
 * Makes the presenter held by the MVP fragment given at construction available as a
 * fragment-scoped BasePresenter, read on first request and then reused.
 */
package com.pelvezo.hccn.capp.injection.module;

import com.pelvezo.hccn.capp.injection.PerFragment;
import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class MvpFragmentModule {

    private BaseMvpFragment mFragment;

    public MvpFragmentModule(BaseMvpFragment fragment) {
        mFragment = fragment;
    }

    @PerFragment
    @Provides
    BasePresenter providesPresenter() {
        return mFragment.getPresenter();
    }

}
