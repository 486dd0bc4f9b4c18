/*
 * Performs Dagger member injection for ContactInfoFragment. It holds a single presenter provider
 * and passes it to BaseMvpFragment_MembersInjector.injectMPresenter for each instance it injects.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.ContactInfoPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactInfoFragment_MembersInjector implements MembersInjector<ContactInfoFragment> {
  private final Provider<ContactInfoPresenter> mPresenterProvider;

  public ContactInfoFragment_MembersInjector(
      Provider<ContactInfoPresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContactInfoFragment> create(
      Provider<ContactInfoPresenter> mPresenterProvider) {
    return new ContactInfoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContactInfoFragment instance) {
    // A null instance is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }


}
