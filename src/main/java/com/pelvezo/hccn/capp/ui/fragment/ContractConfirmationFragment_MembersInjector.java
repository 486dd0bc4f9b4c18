/*
 * Performs Dagger member injection for ContractConfirmationFragment. injectMembers first hands the
 * presenter provider to the base fragment's injector and then assigns mNavigator from its own
 * provider. The static injectMNavigator sets only the navigator field. Both calls request a value
 * through get() on every injection.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.ContractConfirmationPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContractConfirmationFragment_MembersInjector implements MembersInjector<ContractConfirmationFragment> {
	private final Provider<ContractConfirmationPresenter> mPresenterProvider;
	private final Provider<Navigator> mNavigatorProvider;

	public ContractConfirmationFragment_MembersInjector(
			Provider<ContractConfirmationPresenter> mPresenterProvider,
			Provider<Navigator> mNavigatorProvider) {
		// These asserts run only when assertions are enabled; otherwise a null provider is stored
		// and fails later at get().
		assert mPresenterProvider != null;
		this.mPresenterProvider = mPresenterProvider;
		assert mNavigatorProvider != null;
		this.mNavigatorProvider = mNavigatorProvider;
	}

	public static MembersInjector<ContractConfirmationFragment> create(
			Provider<ContractConfirmationPresenter> mPresenterProvider,
			Provider<Navigator> mNavigatorProvider) {
		return new ContractConfirmationFragment_MembersInjector(mPresenterProvider, mNavigatorProvider);
	}

	@Override
	public void injectMembers(ContractConfirmationFragment instance) {
		// A null instance is rejected before any provider is used.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
		// The navigator is assigned after the presenter; the field must not be private for this
		// same-package write to compile.
		instance.mNavigator = mNavigatorProvider.get();
	}

	/**
	 * Sets only mNavigator, leaving the presenter untouched.
	 */
	public static void injectMNavigator(
			ContractConfirmationFragment instance, Provider<Navigator> mNavigatorProvider) {
		instance.mNavigator = mNavigatorProvider.get();
	}
}
