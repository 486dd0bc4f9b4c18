/*
 * Fragment-scoped subcomponent that combines FragmentModule and MvpFragmentModule and exposes one
 * inject overload per screen fragment. Calling an overload fills the members marked for injection
 * on the passed fragment, using bindings from both modules and the parent graph. Bindings with the
 * PerFragment scope are shared among fragments injected by the same component instance.
 */
package com.pelvezo.hccn.capp.injection.component;

import com.pelvezo.hccn.capp.injection.PerFragment;
import com.pelvezo.hccn.capp.injection.module.FragmentModule;
import com.pelvezo.hccn.capp.injection.module.MvpFragmentModule;
import com.pelvezo.hccn.capp.ui.fragment.CardIdFragment;
import com.pelvezo.hccn.capp.ui.fragment.ContactInfoFragment;
import com.pelvezo.hccn.capp.ui.fragment.ContractConfirmationFragment;
import com.pelvezo.hccn.capp.ui.fragment.ContractDetailFragment;
import com.pelvezo.hccn.capp.ui.fragment.GuideFragment;
import com.pelvezo.hccn.capp.ui.fragment.HomePageContractFragment;
import com.pelvezo.hccn.capp.ui.fragment.HomePageFragment;
import com.pelvezo.hccn.capp.ui.fragment.InboxDetailFragment;
import com.pelvezo.hccn.capp.ui.fragment.InboxListFragment;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitChangePasswordFragment;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitDetailFragment;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitIncreaseFragment;
import com.pelvezo.hccn.capp.ui.fragment.PaymentHistoryFragment;
import com.pelvezo.hccn.capp.ui.fragment.PersonalInfoFragment;
import com.pelvezo.hccn.capp.ui.fragment.PinFragment;
import com.pelvezo.hccn.capp.ui.fragment.PinSettingFragment;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationSmsFragment;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationTermsFragment;
import com.pelvezo.hccn.capp.ui.fragment.SettingsFragment;
import com.pelvezo.hccn.capp.ui.fragment.SplashScreenFragment;
import com.pelvezo.hccn.capp.ui.fragment.TabHolderFragment;

import dagger.Subcomponent;

/**
 * Both modules feed one graph, so a type bound in both would be a duplicate binding error.
 */
@PerFragment
@Subcomponent(modules = {FragmentModule.class, MvpFragmentModule.class})
public interface FragmentComponent {

    // Dagger picks the overload by the argument's static type, so a subclass passed here only gets
    // members declared on HomePageFragment and its supertypes injected; a new fragment needs its
    // own overload.
    void inject(HomePageFragment fragment);

    void inject(HomePageContractFragment fragment);

    void inject(ContractConfirmationFragment fragment);

    void inject(InboxListFragment fragment);

    void inject(InboxDetailFragment fragment);

    void inject(InstantLimitDetailFragment fragment);

    void inject(InstantLimitChangePasswordFragment fragment);

    void inject(InstantLimitIncreaseFragment fragment);

    void inject(SplashScreenFragment fragment);

    void inject(TabHolderFragment fragment);

    void inject(PersonalInfoFragment fragment);

    void inject(ContactInfoFragment fragment);

    void inject(ContractDetailFragment fragment);

    void inject(CardIdFragment fragment);

    void inject(RegistrationSmsFragment fragment);

    void inject(PaymentHistoryFragment fragment);

    void inject(RegistrationTermsFragment fragment);

    void inject(PinFragment fragment);

    void inject(PinSettingFragment fragment);

    void inject(SettingsFragment fragment);

    // A fragment without an overload here cannot be injected through this component.
    void inject(GuideFragment fragment);
}
