/*
 * Loads instant-limit data for a contract and delivers results through three PublishSubjects, one
 * per operation, each carrying RxJava Notifications. getContractDetail, changePassword and
 * increaseInstantLimit start a request and pass it to the inherited publish with the matching
 * subject. The subscribeTo methods attach a consumer to that same subject through the inherited
 * subscribe. A PublishSubject replays nothing, so a consumer only sees results that arrive after
 * it subscribes. The class is marked @Singleton, so one instance and its subjects are shared
 * within the injection scope.
 */
package com.pelvezo.hccn.capp.model.instantlimit;

import com.pelvezo.hccn.capp.api.cache.ConnectionEvictDynamicKey;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.api.dto.LastStatementDTO;
import com.pelvezo.hccn.capp.api.dto.enums.ContractColor;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.common.BaseDataManager;
import com.pelvezo.hccn.capp.util.DateTimeUtils;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.rx_cache2.DynamicKey;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InstantLimitDataManager extends BaseDataManager {

    private final CappApiService mCappApiService;

    private PublishSubject<Notification<BaseResponse<InstantLimitPasswordChangeResponse>>> mSubjectPasswordChange
            = PublishSubject.create();

    private PublishSubject<Notification<InstantLimitDetail>> mSubjectDetail = PublishSubject.create();

    private PublishSubject<Notification<BaseResponse<Void>>> mSubjectIncreaseInstantLimit
            = PublishSubject.create();

    @Inject
    public InstantLimitDataManager(CappApiService apiService) {
        mCappApiService = apiService;
    }

    /**
     * With any provider other than UI, it fetches the contract detail and the last statement and
     * zips them into one InstantLimitDetail; with the UI provider it publishes fixed mock data
     * instead.
     */
    public void getContractDetail(long contractId) {
        if (DataLoaderConfig.getDataProviderFromFlavors() != DataLoaderConfig.UI) {
            publish(mSubjectDetail, Observable.zip(
                    mCappApiService.getAcCacheProviders().contractDetail(mCappApiService.getAcService().getContractDetail(contractId)
                            .map(new Function<BaseResponse<ContractDetailDTO>, ContractDetailDTO>() {
                                @Override
                                public ContractDetailDTO apply(@NonNull BaseResponse<ContractDetailDTO> response) throws Exception {
                                    return response.getData();
                                }
                            }), new DynamicKey(contractId), new ConnectionEvictDynamicKey()),
                    mCappApiService.getAcCacheProviders().lastStatemnt(mCappApiService.getAcService().getLastStatement(contractId)
                            .map(new Function<BaseResponse<LastStatementDTO>, LastStatementDTO>() {
                                @Override
                                public LastStatementDTO apply(@NonNull BaseResponse<LastStatementDTO> response) throws Exception {
                                    return response.getData();
                                }
                            })
                            .onErrorResumeNext(Observable.just(new LastStatementDTO())), new DynamicKey(contractId), new ConnectionEvictDynamicKey()), new BiFunction<ContractDetailDTO, LastStatementDTO, InstantLimitDetail>() {

                        // Zip pairs the first item from each source and emits only after both have
                        // produced one.
                        @Override
                        public InstantLimitDetail apply(@NonNull ContractDetailDTO detail, @NonNull LastStatementDTO lastSatement) throws Exception {
                            return new InstantLimitDetail(detail, lastSatement);
                        }

                    }));
        } else {
            mockData();
        }
    }

    /**
     * The passwords are passed as ints, and the result arrives on the password-change subject
     * rather than as a return value.
     */
    public void changePassword(String contractNo, int oldPassword, int newPassword) {
        publish(mSubjectPasswordChange, mCappApiService.getAcService().changeInstantLimitPassword(contractNo, oldPassword, newPassword));
    }

    public void increaseInstantLimit(String contractNo) {
        publish(mSubjectIncreaseInstantLimit, mCappApiService.getAcService().increaseInstantLimit(contractNo));
    }

    /**
     * Builds one fixed InstantLimitDetail with sample amounts and dates and publishes it on the
     * detail subject as a single-item Observable.
     */
    private void mockData() {
        ContractDetailDTO detailDTO = new ContractDetailDTO();
        LastStatementDTO lastStatement = new LastStatementDTO();

        detailDTO.setContractColor(ContractColor.ORANGE);
        detailDTO.setEligibleForIncrease(true);
        detailDTO.setAvailableLimit(new BigDecimal(1300));
        detailDTO.setCurrentLimit(new BigDecimal(555));
        detailDTO.setDebt(new BigDecimal(282));
        detailDTO.setPastDueDebt(new BigDecimal(50));
        detailDTO.setStartDate(DateTimeUtils.createDate(2017, 2, 15));
        detailDTO.setNextDueDate(DateTimeUtils.createDate(2017, 4, 20));
        detailDTO.setMaxLimit(new BigDecimal(1500));

        lastStatement.setNextDueDate(DateTimeUtils.createDate(2017, 4, 15));
        lastStatement.setInstallmentAmount(new BigDecimal(400));
        lastStatement.setStartOfBillingPeriod(DateTimeUtils.createDate(2017, 3, 1));
        lastStatement.setEndOfBillingPeriod(DateTimeUtils.createDate(2017, 3, 31));
        lastStatement.setSumOfPurchases(new BigDecimal(329));
        lastStatement.setInterest(new BigDecimal(29));
        lastStatement.setLoanMaintenanceFee(new BigDecimal(18));
        lastStatement.setCustomerServiceFee(new BigDecimal(18));
        lastStatement.setPrincipalRepayment(new BigDecimal(280));
        lastStatement.setPaidExtraPayment(new BigDecimal(270));
        lastStatement.setPaidExtraPaymentFee(new BigDecimal(270));

        InstantLimitDetail detail = new InstantLimitDetail(detailDTO, lastStatement);

        publish(mSubjectDetail, Observable.just(detail));
    }

    /**
     * Disposing the returned Disposable stops this consumer only; the subject itself lives as long
     * as this manager.
     */
    public Disposable subscribeToContractDetail(Consumer<Notification<InstantLimitDetail>> consumer) {
        return subscribe(mSubjectDetail, consumer);
    }

    public Disposable subscribeToPasswordChange(Consumer<Notification<BaseResponse<InstantLimitPasswordChangeResponse>>> consumer) {
        return subscribe(mSubjectPasswordChange, consumer);
    }

    public Disposable subscribeToIncreaseInstantLimit(Consumer<Notification<BaseResponse<Void>>> consumer) {
        return subscribe(mSubjectIncreaseInstantLimit, consumer);
    }
}
