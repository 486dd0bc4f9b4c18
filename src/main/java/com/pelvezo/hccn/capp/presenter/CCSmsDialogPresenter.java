/*
 * Drives the SMS step of contract confirmation. It asks ContractConfirmationDataManager to send an
 * SMS code for the card id held by LoginDataManager, then to confirm the current contract with the
 * code the user types, and turns the asynchronous results into view calls. attachView subscribes
 * one consumer per operation. The request methods show progress under the "CC_SMS" tag and the
 * consumers hide it under the same tag. Contract details and the service phone are read straight
 * from the data managers.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.contract.ContractConfirmationDataManager;
import com.pelvezo.hccn.capp.model.customer.CustomerPhoneWithCredentials;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.ui.interfaces.ICCSmsDialog;
import com.pelvezo.hccn.capp.util.ValidationUtils;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class CCSmsDialogPresenter extends BaseCappPresenter<ICCSmsDialog> {

    private ContractConfirmationDataManager mDataManager;
    private LoginDataManager mLoginManager;
    private PersonalInfoDataManager mPersonalInfoManager;

    @Inject
    public CCSmsDialogPresenter(ContractConfirmationDataManager dataManager, LoginDataManager loginManager, PersonalInfoDataManager personalInfoManager) {
        mDataManager = dataManager;
        mLoginManager = loginManager;
        mPersonalInfoManager = personalInfoManager;
    }

    public void sendSmsCode() {
        if (isViewAttached()) {
            getView().showProgress("CC_SMS");
            // The result is not returned here; it arrives later through the consumer built by
            // createSendSmsConsumer.
            mDataManager.sendSms(mLoginManager.getCardId());
        }
    }

    public void confirmContract(String sms) {
        if (isViewAttached()) {
            getView().showProgress("CC_SMS");
            // The contract number comes from the detail cached in the data manager, so that detail
            // must already be present when confirmation starts.
            mDataManager.confirmContract(mDataManager.getCcDetail().getContractNo(), sms);
        }
    }

    public void loadContractDetail() {
        if (isViewAttached()) {
            getView().showContractConfirmationDetail(mDataManager.getCcDetail());
        }
    }

    public void loadClientServicePhone() {
        if (isViewAttached()) {
            getView().showClientServicePhone(mPersonalInfoManager.getCustomerServicePhoneNr());
        }
    }

    @Override
    public void attachView(ICCSmsDialog mvpView) {
        super.attachView(mvpView);
        // Each attach registers fresh consumers for both operations and hands the subscriptions to
        // addSubscription in the base class.
        addSubscription(mDataManager.subscribeToSendSms(createSendSmsConsumer()));
        addSubscription(mDataManager.subscribeToConfirmContract(createConfirmContractConsumer()));
    }

    private Consumer<Notification<StatusCode>> createConfirmContractConsumer() {

        return resp -> {
            // Progress is hidden on every outcome, and the status code then picks the message. For
            // example, SMS_LIMIT_EXCEEDED shows the limit notice, and any code other than the
            // three listed becomes a generic AppException error.
            if (isViewAttached()) {
                getView().hideProgress("CC_SMS");
                if (resp.isOnNext()) {
                    if (resp.getValue() == StatusCode.SUCCESS_CODE) {
                        getView().showSmsVerified();
                    } else if (resp.getValue() == StatusCode.SMS_ERROR) {
                        getView().showSmsNotVerified();
                    } else if (resp.getValue() == StatusCode.SMS_LIMIT_EXCEEDED) {
                        getView().showConfirmationLimitExceeded();
                    } else {
                        getView().showError("CC_SMS", new AppException("Unknown error occured"));
                    }
                } else {
                    // Any notification that carries no value goes to the base class's
                    // processException.
                    processException(resp.getError());
                }
            }
        };
    }

    private Consumer<Notification<CustomerPhoneWithCredentials>> createSendSmsConsumer() {
        return resp -> {
            if (isViewAttached()) {
                getView().hideProgress("CC_SMS");
                if (resp.isOnNext()) {
                    CustomerPhoneWithCredentials customerPhone = resp.getValue();
                    getView().showSmsSent(customerPhone.getPhoneNumber());
                } else {
                    Throwable error = resp.getError();

                    // An SMS-limit failure gets its own message, and every other error is passed
                    // to processException.
                    boolean isLimitExceeded = ValidationUtils.isSmsLimitExceededException(error);

                    if(isLimitExceeded){
                        getView().showSmsLimitExceeded();
                    } else  {
                        processException(error);
                    }
                }
            }
        };
    }

    @Override
    protected void onApiException(ApiCallException e) {
        // API failures are shown under the same tag that the progress uses.
        if(isViewAttached()){
            getView().showError("CC_SMS", e);
        }
    }
}
