/*
 * Runs the card-id step of login and registration as a chain of asynchronous results.
 * continueLoginProcess stores the card id in LoginDataManager and starts initLoginModel. The start
 * status then shows an error, moves to PIN login, or, for registration, calls validateIdCard,
 * whose result may in turn trigger sendRegistrationCode. Each step's result reaches the view
 * through one of three consumers subscribed in attachView. All of them share the card id held by
 * LoginDataManager and the "CARD_ID" progress tag.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.model.customer.CustomerPhoneWithCredentials;
import com.pelvezo.hccn.capp.model.login.AppVersionDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.model.login.StartStatus;
import com.pelvezo.hccn.capp.presenter.interfaces.ICardIdPresenter;
import com.pelvezo.hccn.capp.ui.interfaces.ICardIdView;
import com.pelvezo.hccn.capp.util.ValidationUtils;

import io.reactivex.Notification;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class CardIdPresenter extends BaseCappPresenter<ICardIdView> implements ICardIdPresenter {
    private LoginDataManager mLoginManager;
    private AppVersionDataManager mAppVersionManager;

    @Inject
    public CardIdPresenter(LoginDataManager loginManager, AppVersionDataManager appVersionManager) {
        mLoginManager = loginManager;
        mAppVersionManager = appVersionManager;
    }

    @Override
    public void continueLoginProcess(String cardId, boolean isTermsAndConditionsRefused) {
        if (isViewAttached()) {
            if (isTermsAndConditionsRefused) {
                showAfterTermsAndConditions(cardId);
            } else {
                getView().showProgress("CARD_ID");
                // The card id must be stored before initLoginModel, because later steps read it
                // back with getCardId rather than receiving it as an argument.
                mLoginManager.setCardId(cardId);
                mLoginManager.initLoginModel();
            }
        }
    }

    @Override
    public void loadCardId() {
        // This uses a plain null check on getView instead of isViewAttached, and nothing is shown
        // when no view is set.
        ICardIdView view = getView();
        if (view != null) {
            view.showCardId(mLoginManager.getCardId());
        }
    }

    @Override
    public void acceptTermsAndConditions(String cardId) {
        showAfterTermsAndConditions(cardId);
    }

    @Override
    public void attachView(ICardIdView mvpView) {
        super.attachView(mvpView);
        // There is one subscription for each stage of the chain: start status, id-card validation
        // and registration-code results.
        addSubscription(mLoginManager.subscribeToStartProcess(new StartStatusConsumer()));
        addSubscription(mLoginManager.subscribeToValidateIdCard(new ValidateIdCardConsumer()));
        addSubscription(mLoginManager.subscribeToSendRegistrationCode(new SendRegistrationCodeConsumer()));
    }

    private void showAfterTermsAndConditions(String cardId) {
    }

    @Override
    protected void onApiException(ApiCallException e) {
        // Progress is hidden before the error is shown, so it is not left on screen.
        if(isViewAttached()){
            getView().hideProgress("CARD_ID");
            getView().showError("CARD_ID", e);
        }

    }

    /**
     * True only for an ApiCallException whose code is USER_ALREADY_EXISTS; any other Throwable,
     * including null, gives false.
     */
    private boolean userAlreadyExists(Throwable th) {
        if (th instanceof ApiCallException) {
            ApiCallException apiException = (ApiCallException) th;

            if (apiException.getCode() == StatusCode.USER_ALREADY_EXISTS) {
                return true;
            }

        }
        return false;
    }

    /**
     * Both USER_NOT_FOUND and USER_NOT_ELIGIBLE count as not found, so the view shows the same
     * message for either.
     */
    private boolean userNotFound(Throwable th) {
        if (th instanceof ApiCallException) {
            ApiCallException apiException = (ApiCallException) th;

            StatusCode errorCode = apiException.getCode();

            if (errorCode == StatusCode.USER_NOT_FOUND || errorCode == StatusCode.USER_NOT_ELIGIBLE) {
                return true;
            }

        }
        return false;
    }


    /**
     * Handles the registration-code result requested when validation reports an existing user. A
     * value shows the registration SMS screen with the stored card id and the returned phone
     * number. Errors hide progress and split into the SMS-limit case and everything else.
     */
    private class SendRegistrationCodeConsumer implements Consumer<Notification<CustomerPhoneWithCredentials>> {
        @Override
        public void accept(@NonNull Notification<CustomerPhoneWithCredentials> resp) throws Exception {
            if (isViewAttached()) {
                if (resp.isOnNext()) {
                    getView().showRegistrationSms(mLoginManager.getCardId(), resp.getValue().getPhoneNumber());
                } else if (resp.isOnError()) {
                    Throwable error = resp.getError();

                    if (ValidationUtils.isSmsLimitExceededException(error)) {
                        getView().hideProgress("CARD_ID");
                        getView().showSmsLimitExceeded();
                    } else {
                        getView().hideProgress("CARD_ID");
                        processException(resp.getError());
                    }

                }

            }
        }
    }


    private class ValidateIdCardConsumer implements Consumer<Notification<CustomerPhoneWithCredentials>> {

        @Override
        public void accept(@NonNull Notification<CustomerPhoneWithCredentials> resp) throws Exception {
            if (isViewAttached()) {
                if (resp.isOnNext()) {
                    getView().showRegistrationSms(mLoginManager.getCardId(), resp.getValue().getPhoneNumber());
                } else if (resp.isOnError()) {
                    // Branch order matters here. An existing user is checked first and, instead of
                    // an error, leads to sendRegistrationCode with progress still showing; only
                    // after that are the SMS-limit, not-found and generic cases tried.
                    Throwable th = resp.getError();
                    boolean isAlreadyUser = userAlreadyExists(th);
                    // The flag is written for every error, so a failure other than
                    // USER_ALREADY_EXISTS sets it to false.
                    mLoginManager.setUserAlreadyRegistered(isAlreadyUser);

                    if (isAlreadyUser) {
                        mLoginManager.sendRegistrationCode(mLoginManager.getCardId());
                    } else if (ValidationUtils.isSmsLimitExceededException(th)) {
                        getView().hideProgress("CARD_ID");
                        getView().showSmsLimitExceeded();
                    } else if (userNotFound(th)) {
                        getView().hideProgress("CARD_ID");
                        getView().showUserNotFound();
                    } else {
                        getView().hideProgress("CARD_ID");
                        getView().showValidateIdError();
                    }
                }
            }
        }
    }

    private class StartStatusConsumer implements Consumer<Notification<StartStatus>> {

        @Override
        public void accept(@NonNull Notification<StartStatus> notification) throws Exception {
            if (isViewAttached()) {
                // Progress is hidden for every start result, and REGISTRATION shows it again
                // because validation starts right away.
                getView().hideProgress("CARD_ID");
                if (notification.isOnNext()) {
                    // ERROR_* values go to showStartError with the status itself, LOGIN_HARD and
                    // LOGIN_SOFT both lead to the PIN check, and any StartStatus value not listed
                    // here does nothing.
                    switch (notification.getValue()) {
                        case ERROR_NO_CONNECTION:
                        case ERROR_USER_BLOCKED:
                        case ERROR_GENERIC:
                            getView().showStartError(notification.getValue());
                            break;
                        case LOGIN_HARD:
                        case LOGIN_SOFT:
                            getView().showPinCheckForLogin();
                            break;
                        case REGISTRATION:
                            getView().showProgress("CARD_ID");
                            mLoginManager.validateIdCard(mLoginManager.getCardId());
                            break;
                    }
                } else if (notification.isOnError()) {
                    processException(notification.getError());
                }
            }

        }
    }
}
