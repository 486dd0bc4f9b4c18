/*
 * Fills the Tracker field of a BaseImageUploadPresenter after construction, asking the provider
 * for a value on each injection.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.ui.interfaces.IBaseImageProcessingView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseImageUploadPresenter_MembersInjector<T extends IBaseImageProcessingView> implements MembersInjector<BaseImageUploadPresenter<T>> {
  private final Provider<Tracker> mTrackerProvider;

  public BaseImageUploadPresenter_MembersInjector(Provider<Tracker> mTrackerProvider) {  
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static <T extends IBaseImageProcessingView> MembersInjector<BaseImageUploadPresenter<T>> create(Provider<Tracker> mTrackerProvider) {
    return new BaseImageUploadPresenter_MembersInjector<T>(mTrackerProvider);
  }

  @Override
  public void injectMembers(BaseImageUploadPresenter<T> instance) {
    // A null instance is rejected with an explicit NullPointerException and a message, rather than
    // failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
  }
  
  /**
   * Static variant for one instance with a given provider. Unlike injectMembers, it does no null
   * check on the instance.
   */
  public static <T extends IBaseImageProcessingView> void injectMTracker(BaseImageUploadPresenter<T> instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
