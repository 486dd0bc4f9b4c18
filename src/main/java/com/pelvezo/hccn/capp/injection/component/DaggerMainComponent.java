/*
 * Builds and holds the app's object graph with Dagger provider types. The top-level class wires
 * app-wide providers for the API service, data managers, navigator, tracker and notifications.
 * Three inner classes wire presenters and injectors for activities, fragments and dialogs on top
 * of those providers. A caller goes through Builder, which requires an ApplicationModule, and the
 * constructor then runs initialize(), which creates every provider in dependency order. Providers
 * wrapped in DoubleCheck hand out one shared instance per DaggerMainComponent, and the non-static
 * inner components read those same fields, so every screen injected through one main component
 * shares them. Unwrapped providers, including every presenter, build a new object on each request.
 */
package com.pelvezo.hccn.capp.injection.component;

import android.content.Context;

import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.client.CappApiService_Factory;
import com.pelvezo.hccn.capp.api.client.TokenAuthenticator;
import com.pelvezo.hccn.capp.api.client.TokenAuthenticator_MembersInjector;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker_Factory;
import com.pelvezo.hccn.capp.event.InboxDataManager;
import com.pelvezo.hccn.capp.event.InboxDataManager_Factory;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager_Factory;
import com.pelvezo.hccn.capp.injection.module.ActivityModule;
import com.pelvezo.hccn.capp.injection.module.ApplicationModule;
import com.pelvezo.hccn.capp.injection.module.ApplicationModule_ProvideContextFactory;
import com.pelvezo.hccn.capp.injection.module.DialogModule;
import com.pelvezo.hccn.capp.injection.module.FragmentModule;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager_Factory;
import com.pelvezo.hccn.capp.model.common.SmsCountDownTimer;
import com.pelvezo.hccn.capp.model.common.SmsCountDownTimer_Factory;
import com.pelvezo.hccn.capp.model.contract.ContractConfirmationDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractConfirmationDataManager_Factory;
import com.pelvezo.hccn.capp.model.contract.ContractDetailDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractDetailDataManager_Factory;
import com.pelvezo.hccn.capp.model.contract.ContractDocumentsDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractDocumentsDataManager_Factory;
import com.pelvezo.hccn.capp.model.contract.ContractListDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractListDataManager_Factory;
import com.pelvezo.hccn.capp.model.contract.RepaymentDataManager;
import com.pelvezo.hccn.capp.model.contract.RepaymentDataManager_Factory;
import com.pelvezo.hccn.capp.model.image.ImageDataManager;
import com.pelvezo.hccn.capp.model.image.ImageDataManager_Factory;
import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDataManager;
import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDataManager_Factory;
import com.pelvezo.hccn.capp.model.login.AppVersionDataManager;
import com.pelvezo.hccn.capp.model.login.AppVersionDataManager_Factory;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager_Factory;
import com.pelvezo.hccn.capp.notification.LocalNotificationManager;
import com.pelvezo.hccn.capp.notification.LocalNotificationManager_Factory;
import com.pelvezo.hccn.capp.presenter.CCCongratulationDialogPresenter;
import com.pelvezo.hccn.capp.presenter.CCCongratulationDialogPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.CCDocumentsDialogPresenter;
import com.pelvezo.hccn.capp.presenter.CCDocumentsDialogPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.CCSmsDialogPresenter;
import com.pelvezo.hccn.capp.presenter.CCSmsDialogPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.CardIdPresenter;
import com.pelvezo.hccn.capp.presenter.CardIdPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.ContactInfoPresenter;
import com.pelvezo.hccn.capp.presenter.ContactInfoPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.ContractConfirmationPresenter;
import com.pelvezo.hccn.capp.presenter.ContractConfirmationPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.ContractDetailPresenter;
import com.pelvezo.hccn.capp.presenter.ContractDetailPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.ContractDetailPresenter_MembersInjector;
import com.pelvezo.hccn.capp.presenter.ContractListPresenter;
import com.pelvezo.hccn.capp.presenter.ContractListPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.GuidePresenter;
import com.pelvezo.hccn.capp.presenter.GuidePresenter_Factory;
import com.pelvezo.hccn.capp.presenter.InboxDetailPresenter;
import com.pelvezo.hccn.capp.presenter.InboxDetailPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.InboxListPresenter;
import com.pelvezo.hccn.capp.presenter.InboxListPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.InstantLimitChangePasswordPresenter;
import com.pelvezo.hccn.capp.presenter.InstantLimitChangePasswordPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.InstantLimitDetailPresenter;
import com.pelvezo.hccn.capp.presenter.InstantLimitDetailPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.InstantLimitIncreasePresenter;
import com.pelvezo.hccn.capp.presenter.InstantLimitIncreasePresenter_Factory;
import com.pelvezo.hccn.capp.presenter.LoginPresenter;
import com.pelvezo.hccn.capp.presenter.LoginPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.LoginPresenter_MembersInjector;
import com.pelvezo.hccn.capp.presenter.PaymentHistoryPresenter;
import com.pelvezo.hccn.capp.presenter.PaymentHistoryPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.PersonalInfoPresenter;
import com.pelvezo.hccn.capp.presenter.PersonalInfoPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.PersonalInfoPresenter_MembersInjector;
import com.pelvezo.hccn.capp.presenter.PinPresenter;
import com.pelvezo.hccn.capp.presenter.PinPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.PinPresenter_MembersInjector;
import com.pelvezo.hccn.capp.presenter.PinSettingPresenter;
import com.pelvezo.hccn.capp.presenter.PinSettingPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.PresenterManager;
import com.pelvezo.hccn.capp.presenter.PresenterManager_Factory;
import com.pelvezo.hccn.capp.presenter.RegistrationSmsPresenter;
import com.pelvezo.hccn.capp.presenter.RegistrationSmsPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.RegistrationSmsPresenter_MembersInjector;
import com.pelvezo.hccn.capp.presenter.RegistrationTermsPresenter;
import com.pelvezo.hccn.capp.presenter.RegistrationTermsPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.SettingsPresenter;
import com.pelvezo.hccn.capp.presenter.SettingsPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.SettingsPresenter_MembersInjector;
import com.pelvezo.hccn.capp.presenter.SplashScreenPresenter;
import com.pelvezo.hccn.capp.presenter.SplashScreenPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.StartProcessPresenter;
import com.pelvezo.hccn.capp.presenter.StartProcessPresenter_Factory;
import com.pelvezo.hccn.capp.presenter.TabHolderPresenter;
import com.pelvezo.hccn.capp.presenter.TabHolderPresenter_Factory;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;
import com.pelvezo.hccn.capp.ui.activity.MainActivity_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.CardIdFragment;
import com.pelvezo.hccn.capp.ui.fragment.CardIdFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.ContactInfoFragment;
import com.pelvezo.hccn.capp.ui.fragment.ContactInfoFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.ContractConfirmationFragment;
import com.pelvezo.hccn.capp.ui.fragment.ContractConfirmationFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.ContractDetailFragment;
import com.pelvezo.hccn.capp.ui.fragment.ContractDetailFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.GuideFragment;
import com.pelvezo.hccn.capp.ui.fragment.GuideFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.HomePageContractFragment;
import com.pelvezo.hccn.capp.ui.fragment.HomePageContractFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.HomePageFragment;
import com.pelvezo.hccn.capp.ui.fragment.HomePageFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.InboxDetailFragment;
import com.pelvezo.hccn.capp.ui.fragment.InboxDetailFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.InboxListFragment;
import com.pelvezo.hccn.capp.ui.fragment.InboxListFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitChangePasswordFragment;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitChangePasswordFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitDetailFragment;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitDetailFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitIncreaseFragment;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitIncreaseFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.PaymentHistoryFragment;
import com.pelvezo.hccn.capp.ui.fragment.PaymentHistoryFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.PersonalInfoFragment;
import com.pelvezo.hccn.capp.ui.fragment.PersonalInfoFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.PinFragment;
import com.pelvezo.hccn.capp.ui.fragment.PinFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.PinSettingFragment;
import com.pelvezo.hccn.capp.ui.fragment.PinSettingFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationSmsFragment;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationSmsFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationTermsFragment;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationTermsFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.SettingsFragment;
import com.pelvezo.hccn.capp.ui.fragment.SettingsFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.SplashScreenFragment;
import com.pelvezo.hccn.capp.ui.fragment.SplashScreenFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.TabHolderFragment;
import com.pelvezo.hccn.capp.ui.fragment.TabHolderFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCCongratulationDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCCongratulationDialog_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCDocumentsDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCDocumentsDialog_MembersInjector;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCSmsDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCSmsDialog_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.navigation.Navigator_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MainComponent in two ways: it returns a few shared objects directly, and it hands out
 * child components for activities, fragments and dialogs. Every provider and injector field is
 * assigned once in initialize() during construction and never reassigned, so the graph is fixed
 * for the component's lifetime.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Cached Navigator built from loginDataManagerProvider, so it sees the same LoginDataManager as
   * every other consumer of this component.
   */
  private Provider<Navigator> navigatorProvider;

  /**
   * Used only by inject(TokenAuthenticator): the authenticator is not built by this graph, so an
   * existing instance is passed in and its fields are filled from the API service and login
   * manager providers.
   */
  private MembersInjector<TokenAuthenticator> tokenAuthenticatorMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so each context() call goes back through the factory to
   * ApplicationModule's provide method.
   */
  private Provider<Context> provideContextProvider;

  private Provider<PresenterManager> presenterManagerProvider;

  private Provider<LoginDataManager> loginDataManagerProvider;

  /**
   * Left unscoped, unlike most neighbouring fields, so each get() builds a separate
   * AppVersionDataManager wired to the shared API service and shared preferences.
   */
  private Provider<AppVersionDataManager> appVersionDataManagerProvider;

  /**
   * Cached; passed to the login, app-version and notification managers and to many presenters and
   * fragments, so all of them see one SharedPrefDataManager.
   */
  private Provider<SharedPrefDataManager> sharedPrefDataManagerProvider;

  private Provider<ContractListDataManager> contractListDataManagerProvider;

  private Provider<InboxDataManager> inboxDataManagerProvider;

  private Provider<InstantLimitDataManager> instantLimitDataManagerProvider;

  private Provider<PersonalInfoDataManager> personalInfoDataManagerProvider;

  private Provider<ContractDocumentsDataManager> contractDocumentsDataManagerProvider;

  private Provider<ContractConfirmationDataManager> contractConfirmationDataManagerProvider;

  private Provider<SmsCountDownTimer> smsCountDownTimerProvider;

  private Provider<ImageDataManager> imageDataManagerProvider;

  private Provider<Tracker> trackerProvider;

  private Provider<LocalNotificationManager> localNotificationManagerProvider;

  /**
   * Most of the graph rests on this provider: every data manager, the tracker and the notification
   * manager take it. It must therefore be assigned before any of them in initialize().
   */
  private Provider<CappApiService> cappApiServiceProvider;

  /**
   * Reachable only through Builder.build(), which has already checked that an ApplicationModule
   * was set. initialize() then fills every provider field before the component is returned to the
   * caller.
   */
  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: call builder().applicationModule(module).build(). Leaving out applicationModule
   * makes build() throw instead of returning a half-wired component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Factories receive the provider objects themselves, so each assignment may only use providers
   * already assigned above it. Moving the cappApiServiceProvider line below
   * appVersionDataManagerProvider, for example, would pass null into that factory.
   * DoubleCheck.provider makes the first get() create the instance and every later get() return
   * that same object, with locking so concurrent first calls still produce one instance.
   */
  private void initialize(final Builder builder) {
    // Cached API service with a no-op members injector, so nothing beyond its constructor is
    // injected; every data manager below shares this one instance.
    this.cappApiServiceProvider =
        DoubleCheck.provider(CappApiService_Factory.create(MembersInjectors.<CappApiService>noOp()));
    // The factory takes no providers, so nothing else from this graph is injected into
    // SharedPrefDataManager; DoubleCheck keeps it to one instance.
    this.sharedPrefDataManagerProvider =
        DoubleCheck.provider(SharedPrefDataManager_Factory.create());
    // No DoubleCheck here. Each get() returns a new AppVersionDataManager, so CardIdPresenter,
    // SettingsPresenter and LoginDataManager do not share one instance through this provider.
    this.appVersionDataManagerProvider =
        AppVersionDataManager_Factory.create(
            MembersInjectors.<AppVersionDataManager>noOp(),
            cappApiServiceProvider,
            sharedPrefDataManagerProvider);
    // Cached and dependent on the three providers above, so it must come after them. It is the
    // most widely shared object here: the navigator, tracker, notification manager, token
    // authenticator and many presenters all take it.
    this.loginDataManagerProvider =
        DoubleCheck.provider(
            LoginDataManager_Factory.create(
                MembersInjectors.<LoginDataManager>noOp(),
                cappApiServiceProvider,
                sharedPrefDataManagerProvider,
                appVersionDataManagerProvider));
    // Placed after loginDataManagerProvider because the injector takes that provider as an
    // argument.
    this.tokenAuthenticatorMembersInjector =
        TokenAuthenticator_MembersInjector.create(cappApiServiceProvider, loginDataManagerProvider);
    // Reads builder.applicationModule, which build() guarantees is non-null by the time this runs.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    // The factory takes no providers. DoubleCheck keeps one PresenterManager, which every dialog
    // injector in DialogComponentImpl receives.
    this.presenterManagerProvider = DoubleCheck.provider(PresenterManager_Factory.create());
    this.navigatorProvider =
        DoubleCheck.provider(Navigator_Factory.create(loginDataManagerProvider));
    // Cached notification manager combining the API, login and shared-preferences providers. It is
    // returned by notificationManager() and handed to the registration SMS and login presenters.
    this.localNotificationManagerProvider =
        DoubleCheck.provider(
            LocalNotificationManager_Factory.create(
                MembersInjectors.<LocalNotificationManager>noOp(),
                cappApiServiceProvider,
                loginDataManagerProvider,
                sharedPrefDataManagerProvider));
    // The contract-list, inbox and personal-info managers each wrap only the API service and are
    // cached, so screens in different fragment, dialog or activity components see the same
    // instance.
    this.contractListDataManagerProvider =
        DoubleCheck.provider(
            ContractListDataManager_Factory.create(
                MembersInjectors.<ContractListDataManager>noOp(), cappApiServiceProvider));
    this.inboxDataManagerProvider =
        DoubleCheck.provider(
            InboxDataManager_Factory.create(
                MembersInjectors.<InboxDataManager>noOp(), cappApiServiceProvider));
    this.personalInfoDataManagerProvider =
        DoubleCheck.provider(
            PersonalInfoDataManager_Factory.create(
                MembersInjectors.<PersonalInfoDataManager>noOp(), cappApiServiceProvider));
    // One SmsCountDownTimer with nothing injected into it; CardIdFragment, RegistrationSmsFragment
    // and CCSmsDialog all receive this same instance.
    this.smsCountDownTimerProvider =
        DoubleCheck.provider(SmsCountDownTimer_Factory.create(MembersInjectors.<SmsCountDownTimer>noOp()));
    // Takes loginDataManagerProvider, so it must follow that assignment. One Tracker is shared by
    // every fragment and presenter injector that asks for tracking.
    this.trackerProvider =
        DoubleCheck.provider(
            Tracker_Factory.create(
                MembersInjectors.<Tracker>noOp(), cappApiServiceProvider, loginDataManagerProvider));
    // The contract-documents, image, instant-limit and contract-confirmation managers follow the
    // same pattern: API service only, cached, shared across all child components.
    this.contractDocumentsDataManagerProvider =
        DoubleCheck.provider(
            ContractDocumentsDataManager_Factory.create(
                MembersInjectors.<ContractDocumentsDataManager>noOp(), cappApiServiceProvider));
    this.imageDataManagerProvider =
        DoubleCheck.provider(
            ImageDataManager_Factory.create(
                MembersInjectors.<ImageDataManager>noOp(), cappApiServiceProvider));
    this.instantLimitDataManagerProvider =
        DoubleCheck.provider(
            InstantLimitDataManager_Factory.create(
                MembersInjectors.<InstantLimitDataManager>noOp(), cappApiServiceProvider));
    this.contractConfirmationDataManagerProvider =
        DoubleCheck.provider(
            ContractConfirmationDataManager_Factory.create(
                MembersInjectors.<ContractConfirmationDataManager>noOp(), cappApiServiceProvider));
  }

  /**
   * Fills fields of an authenticator built elsewhere. The injector calls get() on the API service
   * and login providers at injection time, so it receives their cached instances.
   */
  @Override
  public void inject(TokenAuthenticator tokenAuthenticator) {
    tokenAuthenticatorMembersInjector.injectMembers(tokenAuthenticator);
  }

  /**
   * Returns whatever ApplicationModule provides, asked again on each call because this provider is
   * not cached.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  /**
   * The presenter manager, navigator, login manager and notification manager getters below return
   * the same object on every call because their providers are DoubleCheck-wrapped.
   */
  @Override
  public PresenterManager presenterManager() {
    return presenterManagerProvider.get();
  }

  @Override
  public Navigator navigator() {
    return navigatorProvider.get();
  }

  @Override
  public LoginDataManager loginManager() {
    return loginDataManagerProvider.get();
  }

  @Override
  public LocalNotificationManager notificationManager() {
    return localNotificationManagerProvider.get();
  }

  /**
   * Each call builds a new FragmentComponentImpl with its own unscoped presenter providers. The
   * cached app-wide objects are still shared through the enclosing instance.
   */
  @Override
  public FragmentComponent fragmentComponent(FragmentModule fragmentModule) {
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * A new DialogComponentImpl per call; its three dialog injectors draw on this component's cached
   * managers, presenter manager and navigator.
   */
  @Override
  public DialogComponent dialogComponent(DialogModule fragmentModule) {
    return new DialogComponentImpl(fragmentModule);
  }

  /**
   * A new ActivityComponentImpl per call, used to inject MainActivity.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Collects the single required module before construction. The private constructor means
   * instances come only from DaggerMainComponent.builder().
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming ApplicationModule if the setter was never
     * called. This stops initialize() from handing a null module to the context factory.
     */
    public MainComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * Rejects null right away through checkNotNull, which throws a NullPointerException, so
     * build() only has to handle the never-set case. Returns this for chaining; calling it twice
     * keeps the last module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }

  /**
   * Inner non-static class, so it reads the enclosing component's provider fields directly. It
   * adds one presenter provider and the injector for MainActivity.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private Provider<StartProcessPresenter> startProcessPresenterProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private final ActivityModule activityModule;

    private ActivityComponentImpl(ActivityModule activityModule) {
      // A null module is rejected before initialize() runs, so the component never exists
      // half-built.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Unscoped: each MainActivity injection gets its own StartProcessPresenter, built from the
      // shared login and personal-info managers.
      this.startProcessPresenterProvider =
          StartProcessPresenter_Factory.create(
              MembersInjectors.<StartProcessPresenter>noOp(),
              loginDataManagerProvider,
              personalInfoDataManagerProvider);
      // Must come after startProcessPresenterProvider, because the injector takes that provider as
      // an argument.
      this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(
              navigatorProvider,
              loginDataManagerProvider,
              sharedPrefDataManagerProvider,
              startProcessPresenterProvider);
    }

    /**
     * Sets the activity's injected fields from the cached navigator, login manager and shared
     * preferences, plus a new StartProcessPresenter.
     */
    @Override
    public void inject(MainActivity activity) {
      mainActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Wires one presenter provider and one members injector per fragment type. Presenters are
   * unscoped, so each fragment injection gets new presenters, while data managers, navigator and
   * tracker come from the enclosing component's caches. The contract-detail and repayment managers
   * are created here without caching, so each get() returns a new one.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    private Provider<ContractListPresenter> contractListPresenterProvider;

    private MembersInjector<HomePageFragment> homePageFragmentMembersInjector;

    private Provider<TabHolderPresenter> tabHolderPresenterProvider;

    private MembersInjector<TabHolderFragment> tabHolderFragmentMembersInjector;

    private Provider<CardIdPresenter> cardIdPresenterProvider;

    private MembersInjector<CardIdFragment> cardIdFragmentMembersInjector;

    /**
     * Presenter members injectors such as this one are handed to the presenter factory to fill the
     * presenter's tracker-backed fields once it is built. Each must be assigned before the
     * matching presenter provider.
     */
    private MembersInjector<RegistrationSmsPresenter> registrationSmsPresenterMembersInjector;

    private Provider<RegistrationSmsPresenter> registrationSmsPresenterProvider;

    private MembersInjector<RegistrationSmsFragment> registrationSmsFragmentMembersInjector;

    private Provider<RegistrationTermsPresenter> registrationTermsPresenterProvider;

    private MembersInjector<RegistrationTermsFragment> registrationTermsFragmentMembersInjector;

    private MembersInjector<PinPresenter> pinPresenterMembersInjector;

    private Provider<PinPresenter> pinPresenterProvider;

    private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

    private Provider<LoginPresenter> loginPresenterProvider;

    private MembersInjector<PinFragment> pinFragmentMembersInjector;

    private MembersInjector<ContractDetailPresenter> contractDetailPresenterMembersInjector;

    /**
     * Local to this fragment component and unscoped, unlike the cached data managers on the outer
     * class.
     */
    private Provider<ContractDetailDataManager> contractDetailDataManagerProvider;

    private Provider<ContractDetailPresenter> contractDetailPresenterProvider;

    private MembersInjector<ContractDetailFragment> contractDetailFragmentMembersInjector;

    private MembersInjector<PersonalInfoPresenter> personalInfoPresenterMembersInjector;

    private Provider<PersonalInfoPresenter> personalInfoPresenterProvider;

    private MembersInjector<PersonalInfoFragment> personalInfoFragmentMembersInjector;

    private Provider<InboxListPresenter> inboxListPresenterProvider;

    private MembersInjector<InboxListFragment> inboxListFragmentMembersInjector;

    private MembersInjector<HomePageContractFragment> homePageContractFragmentMembersInjector;

    private Provider<InboxDetailPresenter> inboxDetailPresenterProvider;

    private MembersInjector<InboxDetailFragment> inboxDetailFragmentMembersInjector;

    private Provider<ContactInfoPresenter> contactInfoPresenterProvider;

    private MembersInjector<ContactInfoFragment> contactInfoFragmentMembersInjector;

    private Provider<GuidePresenter> guidePresenterProvider;

    private MembersInjector<GuideFragment> guideFragmentMembersInjector;

    private Provider<ContractConfirmationPresenter> contractConfirmationPresenterProvider;

    private MembersInjector<ContractConfirmationFragment> contractConfirmationFragmentMembersInjector;

    /**
     * Also local and unscoped; only PaymentHistoryPresenter uses it.
     */
    private Provider<RepaymentDataManager> repaymentDataManagerProvider;

    private Provider<PaymentHistoryPresenter> paymentHistoryPresenterProvider;

    private MembersInjector<PaymentHistoryFragment> paymentHistoryFragmentMembersInjector;

    private MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;

    private Provider<SettingsPresenter> settingsPresenterProvider;

    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

    private Provider<PinSettingPresenter> pinSettingPresenterProvider;

    private MembersInjector<PinSettingFragment> pinSettingFragmentMembersInjector;

    private Provider<SplashScreenPresenter> splashScreenPresenterProvider;

    private MembersInjector<SplashScreenFragment> splashScreenFragmentMembersInjector;

    private Provider<InstantLimitDetailPresenter> instantLimitDetailPresenterProvider;

    private MembersInjector<InstantLimitDetailFragment> instantLimitDetailFragmentMembersInjector;

    private Provider<InstantLimitIncreasePresenter> instantLimitIncreasePresenterProvider;

    private MembersInjector<InstantLimitIncreaseFragment>
        instantLimitIncreaseFragmentMembersInjector;

    private Provider<InstantLimitChangePasswordPresenter>
        instantLimitChangePasswordPresenterProvider;

    private MembersInjector<InstantLimitChangePasswordFragment>
        instantLimitChangePasswordFragmentMembersInjector;

    private final FragmentModule fragmentModule;

    private FragmentComponentImpl(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Reused below by PaymentHistoryFragment. Because it is unscoped, that fragment gets a
      // separate ContractListPresenter from the one HomePageFragment receives.
      this.contractListPresenterProvider =
          ContractListPresenter_Factory.create(
              MembersInjectors.<ContractListPresenter>noOp(),
              contractListDataManagerProvider,
              navigatorProvider,
              sharedPrefDataManagerProvider);
      this.homePageFragmentMembersInjector =
          HomePageFragment_MembersInjector.create(
              contractListPresenterProvider,
              navigatorProvider,
              sharedPrefDataManagerProvider);
      // TabHolderPresenter draws on the cached inbox and personal-info managers, so it reads the
      // same data objects as the inbox and contact screens.
      this.tabHolderPresenterProvider =
          TabHolderPresenter_Factory.create(
              MembersInjectors.<TabHolderPresenter>noOp(),
              inboxDataManagerProvider,
              personalInfoDataManagerProvider);
      this.tabHolderFragmentMembersInjector =
          TabHolderFragment_MembersInjector.create(tabHolderPresenterProvider, navigatorProvider);
      // CardIdPresenter receives a fresh AppVersionDataManager, because
      // appVersionDataManagerProvider is unscoped.
      this.cardIdPresenterProvider =
          CardIdPresenter_Factory.create(
              MembersInjectors.<CardIdPresenter>noOp(),
              loginDataManagerProvider,
              appVersionDataManagerProvider);
      this.cardIdFragmentMembersInjector =
          CardIdFragment_MembersInjector.create(
              cardIdPresenterProvider,
              navigatorProvider,
              smsCountDownTimerProvider);
      // Assigned before registrationSmsPresenterProvider because that factory takes this injector.
      this.registrationSmsPresenterMembersInjector =
          RegistrationSmsPresenter_MembersInjector.create(trackerProvider);
      this.registrationSmsPresenterProvider =
          RegistrationSmsPresenter_Factory.create(
              registrationSmsPresenterMembersInjector,
              loginDataManagerProvider,
              localNotificationManagerProvider);
      this.registrationSmsFragmentMembersInjector =
          RegistrationSmsFragment_MembersInjector.create(
              registrationSmsPresenterProvider,
              smsCountDownTimerProvider,
              trackerProvider,
              navigatorProvider);
      this.registrationTermsPresenterProvider =
          RegistrationTermsPresenter_Factory.create(
              MembersInjectors.<RegistrationTermsPresenter>noOp(), loginDataManagerProvider);
      // RegistrationTermsFragment receives both the terms presenter and a registration SMS
      // presenter. The SMS presenter is a new instance, not the one RegistrationSmsFragment holds.
      this.registrationTermsFragmentMembersInjector =
          RegistrationTermsFragment_MembersInjector.create(
              registrationTermsPresenterProvider,
              registrationSmsPresenterProvider,
              navigatorProvider,
              trackerProvider);
      // PinPresenter and LoginPresenter each get their own members injector built from
      // trackerProvider, and both must be set before their presenter providers.
      this.pinPresenterMembersInjector = PinPresenter_MembersInjector.create(trackerProvider);
      this.pinPresenterProvider =
          PinPresenter_Factory.create(
              pinPresenterMembersInjector,
              navigatorProvider,
              loginDataManagerProvider,
              personalInfoDataManagerProvider);
      this.loginPresenterMembersInjector = LoginPresenter_MembersInjector.create(trackerProvider);
      this.loginPresenterProvider =
          LoginPresenter_Factory.create(
              loginPresenterMembersInjector,
              loginDataManagerProvider,
              personalInfoDataManagerProvider,
              localNotificationManagerProvider);
      // PinFragment receives two presenters, PinPresenter and LoginPresenter, each built anew on
      // every injection.
      this.pinFragmentMembersInjector =
          PinFragment_MembersInjector.create(
              trackerProvider, navigatorProvider, pinPresenterProvider, loginPresenterProvider);
      // The ContractDetailPresenter injector must precede the presenter provider; the detail
      // manager must also come first because the presenter factory takes it.
      this.contractDetailPresenterMembersInjector =
          ContractDetailPresenter_MembersInjector.create(trackerProvider);
      this.contractDetailDataManagerProvider =
          ContractDetailDataManager_Factory.create(
              MembersInjectors.<ContractDetailDataManager>noOp(), cappApiServiceProvider);
      // Combines the local, unscoped detail manager with the cached documents and image managers.
      this.contractDetailPresenterProvider =
          ContractDetailPresenter_Factory.create(
              contractDetailPresenterMembersInjector,
              contractDetailDataManagerProvider,
              contractDocumentsDataManagerProvider,
              imageDataManagerProvider);
      this.contractDetailFragmentMembersInjector =
          ContractDetailFragment_MembersInjector.create(
              contractDetailPresenterProvider,
              sharedPrefDataManagerProvider,
              navigatorProvider,
              trackerProvider);
      this.personalInfoPresenterMembersInjector =
          PersonalInfoPresenter_MembersInjector.create(trackerProvider);
      // PersonalInfoPresenter shares the cached image manager with ContractDetailPresenter and the
      // cached personal-info manager with several other presenters.
      this.personalInfoPresenterProvider =
          PersonalInfoPresenter_Factory.create(
              personalInfoPresenterMembersInjector,
              personalInfoDataManagerProvider,
              imageDataManagerProvider,
              sharedPrefDataManagerProvider);
      this.personalInfoFragmentMembersInjector =
          PersonalInfoFragment_MembersInjector.create(
              personalInfoPresenterProvider,
              sharedPrefDataManagerProvider,
              navigatorProvider);
      this.inboxListPresenterProvider =
          InboxListPresenter_Factory.create(
              MembersInjectors.<InboxListPresenter>noOp(), inboxDataManagerProvider);
      this.inboxListFragmentMembersInjector =
          InboxListFragment_MembersInjector.create(inboxListPresenterProvider, navigatorProvider);
      // HomePageContractFragment needs only the navigator, so no presenter provider exists for it.
      this.homePageContractFragmentMembersInjector =
          HomePageContractFragment_MembersInjector.create(navigatorProvider);
      this.inboxDetailPresenterProvider =
          InboxDetailPresenter_Factory.create(
              MembersInjectors.<InboxDetailPresenter>noOp(), inboxDataManagerProvider);
      this.inboxDetailFragmentMembersInjector =
          InboxDetailFragment_MembersInjector.create(inboxDetailPresenterProvider);
      this.contactInfoPresenterProvider =
          ContactInfoPresenter_Factory.create(
              MembersInjectors.<ContactInfoPresenter>noOp(), personalInfoDataManagerProvider);
      this.contactInfoFragmentMembersInjector =
          ContactInfoFragment_MembersInjector.create(contactInfoPresenterProvider);
      this.guidePresenterProvider =
          GuidePresenter_Factory.create(
              MembersInjectors.<GuidePresenter>noOp(), loginDataManagerProvider);
      this.guideFragmentMembersInjector =
          GuideFragment_MembersInjector.create(
              guidePresenterProvider,
              sharedPrefDataManagerProvider,
              navigatorProvider);
      // The factory takes no providers and a no-op injector, so nothing from this graph goes into
      // ContractConfirmationPresenter.
      this.contractConfirmationPresenterProvider =
          ContractConfirmationPresenter_Factory.create(
              MembersInjectors.<ContractConfirmationPresenter>noOp());
      this.contractConfirmationFragmentMembersInjector =
          ContractConfirmationFragment_MembersInjector.create(
              contractConfirmationPresenterProvider, navigatorProvider);
      this.repaymentDataManagerProvider =
          RepaymentDataManager_Factory.create(
              MembersInjectors.<RepaymentDataManager>noOp(), cappApiServiceProvider);
      // Built from the repayment manager above, so this line must follow it.
      this.paymentHistoryPresenterProvider =
          PaymentHistoryPresenter_Factory.create(
              MembersInjectors.<PaymentHistoryPresenter>noOp(), repaymentDataManagerProvider);
      // PaymentHistoryFragment receives two presenters: a new ContractListPresenter and a new
      // PaymentHistoryPresenter.
      this.paymentHistoryFragmentMembersInjector =
          PaymentHistoryFragment_MembersInjector.create(
              contractListPresenterProvider, paymentHistoryPresenterProvider);
      this.settingsPresenterMembersInjector =
          SettingsPresenter_MembersInjector.create(trackerProvider);
      // SettingsPresenter, like CardIdPresenter, gets its own AppVersionDataManager from the
      // unscoped provider, and its tracker fields come from the injector just above.
      this.settingsPresenterProvider =
          SettingsPresenter_Factory.create(
              settingsPresenterMembersInjector,
              loginDataManagerProvider,
              appVersionDataManagerProvider);
      this.settingsFragmentMembersInjector =
          SettingsFragment_MembersInjector.create(
              settingsPresenterProvider,
              sharedPrefDataManagerProvider,
              navigatorProvider);
      // PinSettingPresenter uses the same pair of cached managers as StartProcessPresenter and
      // TabHolderPresenter's personal-info side.
      this.pinSettingPresenterProvider =
          PinSettingPresenter_Factory.create(
              MembersInjectors.<PinSettingPresenter>noOp(),
              loginDataManagerProvider,
              personalInfoDataManagerProvider);
      this.pinSettingFragmentMembersInjector =
          PinSettingFragment_MembersInjector.create(
              pinSettingPresenterProvider,
              navigatorProvider,
              trackerProvider);
      this.splashScreenPresenterProvider =
          SplashScreenPresenter_Factory.create(
              MembersInjectors.<SplashScreenPresenter>noOp(), loginDataManagerProvider);
      this.splashScreenFragmentMembersInjector =
          SplashScreenFragment_MembersInjector.create(
              splashScreenPresenterProvider,
              sharedPrefDataManagerProvider,
              navigatorProvider);
      // The three instant-limit presenters all wrap the single cached InstantLimitDataManager, so
      // detail, increase and password screens read the same manager instance.
      this.instantLimitDetailPresenterProvider =
          InstantLimitDetailPresenter_Factory.create(
              MembersInjectors.<InstantLimitDetailPresenter>noOp(), instantLimitDataManagerProvider);
      this.instantLimitDetailFragmentMembersInjector =
          InstantLimitDetailFragment_MembersInjector.create(
              instantLimitDetailPresenterProvider, navigatorProvider);
      this.instantLimitIncreasePresenterProvider =
          InstantLimitIncreasePresenter_Factory.create(
              MembersInjectors.<InstantLimitIncreasePresenter>noOp(), instantLimitDataManagerProvider);
      this.instantLimitIncreaseFragmentMembersInjector =
          InstantLimitIncreaseFragment_MembersInjector.create(
              instantLimitIncreasePresenterProvider, navigatorProvider);
      this.instantLimitChangePasswordPresenterProvider =
          InstantLimitChangePasswordPresenter_Factory.create(
              MembersInjectors.<InstantLimitChangePasswordPresenter>noOp(),
              instantLimitDataManagerProvider);
      this.instantLimitChangePasswordFragmentMembersInjector =
          InstantLimitChangePasswordFragment_MembersInjector.create(
              instantLimitChangePasswordPresenterProvider, navigatorProvider);
    }

    /**
     * Each inject overload is chosen by Java at compile time from the argument's declared type and
     * delegates to the matching injector. Each call obtains new presenters from the unscoped
     * providers.
     */
    @Override
    public void inject(HomePageFragment fragment) {
      homePageFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(TabHolderFragment fragment) {
      tabHolderFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(CardIdFragment fragment) {
      cardIdFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(RegistrationSmsFragment fragment) {
      registrationSmsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(RegistrationTermsFragment fragment) {
      registrationTermsFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Fills tracker, navigator and two new presenters into the PIN fragment.
     */
    @Override
    public void inject(PinFragment fragment) {
      pinFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ContractDetailFragment fragment) {
      contractDetailFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(PersonalInfoFragment fragment) {
      personalInfoFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(InboxListFragment fragment) {
      inboxListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(HomePageContractFragment fragment) {
      homePageContractFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(InboxDetailFragment fragment) {
      inboxDetailFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ContactInfoFragment fragment) {
      contactInfoFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(GuideFragment fragment) {
      guideFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ContractConfirmationFragment fragment) {
      contractConfirmationFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Fills two new presenters into the payment history fragment: the contract list one and the
     * payment history one.
     */
    @Override
    public void inject(PaymentHistoryFragment fragment) {
      paymentHistoryFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SettingsFragment fragment) {
      settingsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(PinSettingFragment fragment) {
      pinSettingFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SplashScreenFragment fragment) {
      splashScreenFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(InstantLimitDetailFragment fragment) {
      instantLimitDetailFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(InstantLimitIncreaseFragment fragment) {
      instantLimitIncreaseFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(InstantLimitChangePasswordFragment fragment) {
      instantLimitChangePasswordFragmentMembersInjector.injectMembers(fragment);
    }
  }

  /**
   * Same pattern for three dialogs. Every dialog injector also receives the cached
   * PresenterManager, so all dialogs share that one instance with each other.
   */
  private final class DialogComponentImpl implements DialogComponent {
    private Provider<CCDocumentsDialogPresenter> cCDocumentsDialogPresenterProvider;

    private MembersInjector<CCDocumentsDialog> cCDocumentsDialogMembersInjector;

    private Provider<CCSmsDialogPresenter> cCSmsDialogPresenterProvider;

    private MembersInjector<CCSmsDialog> cCSmsDialogMembersInjector;

    private Provider<CCCongratulationDialogPresenter> cCCongratulationDialogPresenterProvider;

    private MembersInjector<CCCongratulationDialog> cCCongratulationDialogMembersInjector;

    private final DialogModule dialogModule;

    private DialogComponentImpl(DialogModule dialogModule) {
      // A null module is rejected before any provider is created.
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // CCDocumentsDialogPresenter uses the cached documents and confirmation managers, so it
      // shares them with ContractDetailPresenter and CCSmsDialogPresenter.
      this.cCDocumentsDialogPresenterProvider =
          CCDocumentsDialogPresenter_Factory.create(
              MembersInjectors.<CCDocumentsDialogPresenter>noOp(),
              contractDocumentsDataManagerProvider,
              contractConfirmationDataManagerProvider);
      this.cCDocumentsDialogMembersInjector =
          CCDocumentsDialog_MembersInjector.create(
              cCDocumentsDialogPresenterProvider, presenterManagerProvider, navigatorProvider);
      // CCSmsDialogPresenter adds the cached login and personal-info managers to the shared
      // confirmation manager.
      this.cCSmsDialogPresenterProvider =
          CCSmsDialogPresenter_Factory.create(
              MembersInjectors.<CCSmsDialogPresenter>noOp(),
              contractConfirmationDataManagerProvider,
              loginDataManagerProvider,
              personalInfoDataManagerProvider);
      // CCSmsDialog receives the same SmsCountDownTimer instance that the card-ID and registration
      // SMS fragments receive.
      this.cCSmsDialogMembersInjector =
          CCSmsDialog_MembersInjector.create(
              cCSmsDialogPresenterProvider,
              presenterManagerProvider,
              navigatorProvider,
              smsCountDownTimerProvider);
      // No providers and a no-op injector, so CCCongratulationDialogPresenter gets nothing from
      // this graph.
      this.cCCongratulationDialogPresenterProvider =
          CCCongratulationDialogPresenter_Factory.create(
              MembersInjectors.<CCCongratulationDialogPresenter>noOp());
      this.cCCongratulationDialogMembersInjector =
          CCCongratulationDialog_MembersInjector.create(
              cCCongratulationDialogPresenterProvider, presenterManagerProvider);
    }

    /**
     * Each dialog inject call builds a new presenter for that dialog but reuses the shared
     * presenter manager and navigator.
     */
    @Override
    public void inject(CCDocumentsDialog dialog) {
      cCDocumentsDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(CCSmsDialog dialog) {
      cCSmsDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(CCCongratulationDialog dialog) {
      cCCongratulationDialogMembersInjector.injectMembers(dialog);
    }
  }
}
