/*
 * Fills the injectable mTracker field of an already built ContractDetailPresenter. injectMembers
 * asks the stored Tracker provider for a value on each call and assigns it, and it throws
 * NullPointerException for a null instance instead of injecting.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContractDetailPresenter_MembersInjector implements MembersInjector<ContractDetailPresenter> {
    private final Provider<Tracker> mTrackerProvider;

    public ContractDetailPresenter_MembersInjector(Provider<Tracker> mTrackerProvider) {
        assert mTrackerProvider != null;
        this.mTrackerProvider = mTrackerProvider;
    }

    public static MembersInjector<ContractDetailPresenter> create(Provider<Tracker> mTrackerProvider) {
        return new ContractDetailPresenter_MembersInjector(mTrackerProvider);
    }

    @Override
    public void injectMembers(ContractDetailPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // This is a plain field assignment after construction, so mTracker is still unset
            // while the presenter's constructor runs.
            instance.mTracker = mTrackerProvider.get();
        }
    }
}
