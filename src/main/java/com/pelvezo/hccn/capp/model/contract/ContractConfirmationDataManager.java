/*
 * Fetches contract-confirmation detail, sends the verification SMS and submits the confirmation.
 * Each of these is built as an Observable according to the build's data provider: fixed local
 * values delayed by one second for UI, and the remote service otherwise. Each operation has its
 * own PublishSubject, so a screen subscribes through the matching subscribeTo method, then calls
 * the operation, and results reach it only through that subject. A PublishSubject replays nothing,
 * so subscribing after the result is emitted misses it.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.api.dto.enums.VerificationType;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.common.BaseDataManager;
import com.pelvezo.hccn.capp.model.contract.entity.ContractConfirmationDetail;
import com.pelvezo.hccn.capp.model.customer.CustomerPhoneWithCredentials;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope shares this instance, its subjects and mCcDetail across every injection site, so
 * a published result reaches all current subscribers of that subject.
 */
@Singleton
public class ContractConfirmationDataManager extends BaseDataManager {

    private final CappApiService mCappApiService;

    /**
     * Set only through setCcDetail; loadContractConfirmationDetail does not store its result here.
     */
    private ContractConfirmationDetail mCcDetail;

    /**
     * Items are Notification wrappers, so onNext consumers must check whether each one holds a
     * value or an error.
     */
    private PublishSubject<Notification<CustomerPhoneWithCredentials>> mSubjectSendSms = PublishSubject.create();

    private PublishSubject<Notification<ContractConfirmationDetail>> mSubjectContractConfirmationDetail = PublishSubject.create();

    private PublishSubject<Notification<StatusCode>> mSubjectConfirmContract = PublishSubject.create();

    @Inject
    public ContractConfirmationDataManager(CappApiService cappApiService) {
        this.mCappApiService = cappApiService;
    }

    public Disposable subscribeToGetContractConfirmationDetail(Consumer<Notification<ContractConfirmationDetail>> onNext) {
        return subscribe(mSubjectContractConfirmationDetail, onNext);
    }

    public Disposable subscribeToSendSms(Consumer<Notification<CustomerPhoneWithCredentials>> onNext) {
        return subscribe(mSubjectSendSms, onNext);
    }

    public Disposable subscribeToConfirmContract(Consumer<Notification<StatusCode>> onNext) {
        return subscribe(mSubjectConfirmContract, onNext);
    }

    public void loadContractConfirmationDetail(String contractNo) {
        Observable<ContractConfirmationDetail> observable;

        switch (DataLoaderConfig.getDataProviderFromFlavors()){
            case UI:
                // calculates confirmationDetail from existing MockData
                ContractDetailDTO detail = new ContractDetailMockData().getContractDetailByContractNo(contractNo);

                // creates ContractConfirmationDetail
                ContractConfirmationDetail confirmationDetail =
                        new ContractConfirmationDetail(contractNo, detail.getLoanAmount());
                // An unknown number yields the empty fallback detail from the mock table. delay
                // emits after one second on RxJava's computation scheduler, not on the caller's
                // thread.
                observable = Observable.just(confirmationDetail).delay(1, TimeUnit.SECONDS);
                break;

            default:
                observable = mCappApiService.getAcService().getContractConfirmationDetail(contractNo)
                        .flatMap(resp -> {
                            // sets contractNo on the received detail
                            ContractConfirmationDetail ccDetail = resp.getData();
                            // Overwrites the contract number on the received detail in place, so
                            // subscribers see the number they requested.
                            ccDetail.setContractNo(contractNo);

                            return Observable.just(ccDetail);
                        });
                break;
        }

        publish(mSubjectContractConfirmationDetail, observable);
    }

    /**
     * The UI path ignores cardId and emits a fixed value; otherwise the service sends a code for
     * VERIFY_CONTRACT and the response data is passed on.
     */
    public void sendSms(String cardId) {
        Observable<CustomerPhoneWithCredentials> observable;

        switch (DataLoaderConfig.getDataProviderFromFlavors()){
            case UI:
                observable = Observable
                        .just(new CustomerPhoneWithCredentials("123123123"))
                        .delay(1, TimeUnit.SECONDS);

                break;

            default:
                observable = mCappApiService.getAcService().sendSmsCode(cardId, VerificationType.VERIFY_CONTRACT)
                        .flatMap(resp -> Observable.just(resp.getData()));
                break;
        }

        publish(mSubjectSendSms, observable);
    }

    public void confirmContract(String contractNo, String sms) {
        Observable<StatusCode> observable;

        switch (DataLoaderConfig.getDataProviderFromFlavors()){
            case UI:
                StatusCode status = StatusCode.SMS_ERROR;
                // With the UI provider only "1111" succeeds; any other code, null included, gives
                // SMS_ERROR.
                if ("1111".equals(sms)) {
                    status = StatusCode.SUCCESS_CODE;
                }

                observable = Observable
                        .just(status)
                        .delay(1, TimeUnit.SECONDS);

                break;

            default:
                // Any response maps to SUCCESS_CODE and any error becomes a status item: the
                // ApiCallException's own code, or UNKNOWN otherwise. So this stream does not end
                // in onError from the call; for example, an IOException, not being an
                // ApiCallException, arrives as UNKNOWN.
                observable = mCappApiService.getAcService().confirmContract(contractNo, sms)
                        .map( e -> StatusCode.SUCCESS_CODE )
                        .onErrorResumeNext(throwable -> {
                            if (throwable instanceof ApiCallException) {
                                ApiCallException apiCallException = ((ApiCallException) throwable);
                                return Observable.just(apiCallException.getCode());
                            } else {
                                return Observable.just(StatusCode.UNKNOWN);
                            }
                        });
                break;
        }

        publish(mSubjectConfirmContract, observable);
    }

    public ContractConfirmationDetail getCcDetail() {
        return mCcDetail;
    }

    public void setCcDetail(ContractConfirmationDetail ccDetail) {
        this.mCcDetail = ccDetail;
    }
}
