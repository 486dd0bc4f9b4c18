/*
 * Hands the fragment given at construction, and the Context read from it when first requested, to
 * a fragment-scoped Dagger graph, where each value is then reused.
 */
package com.pelvezo.hccn.capp.injection.module;

import android.content.Context;

import com.pelvezo.hccn.capp.injection.PerFragment;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private BaseFragment mFragment;

    public FragmentModule(BaseFragment fragment) {
        mFragment = fragment;
    }

    @PerFragment
    @Provides
    BaseFragment provideFragment() {
        return mFragment;
    }

    @PerFragment
    @Provides
    Context providesContext() {
        return mFragment.getContext();
    }
}
