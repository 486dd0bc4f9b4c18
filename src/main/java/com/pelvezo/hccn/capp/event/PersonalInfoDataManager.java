/*
 * Loads the current customer's profile and keeps the last non-null result for synchronous getters.
 * loadCustomerInfo builds a response stream from the API or, under the UI data-loader flavor, from
 * a fixed dummy object. It unwraps each response to its data, records it in mCustomerInfo, and
 * passes the cache-provider stream with mPublishSubjectGetCustomerInfo to the base class publish.
 * Callers get Notification values through subscribeToGetCustomerInfo; a PublishSubject does not
 * replay items emitted before a subscription.
 */
package com.pelvezo.hccn.capp.event;

import com.pelvezo.hccn.capp.api.cache.ConnectionEvictProvider;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.common.BaseDataManager;
import com.pelvezo.hccn.capp.model.customer.CustomerInfo;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersonalInfoDataManager extends BaseDataManager {

    /**
     * Stays null until a load emits non-null data; the getters below fall back while it is null.
     */
    private CustomerInfo mCustomerInfo;
    private PublishSubject<Notification<CustomerInfo>> mPublishSubjectGetCustomerInfo = PublishSubject.create();

    CappApiService mApiService;

    @Inject
    public PersonalInfoDataManager(CappApiService apiService) {
        mApiService = apiService;
    }

    public Disposable subscribeToGetCustomerInfo(Consumer<Notification<CustomerInfo>> consumer) {
        return subscribe(mPublishSubjectGetCustomerInfo, consumer);
    }

    public void loadCustomerInfo() {

        Observable<BaseResponse<CustomerInfo>> respObservable;
        DataLoaderConfig dataProvider = DataLoaderConfig.getDataProviderFromFlavors();

        // Any flavor other than UI, including a null result, takes the real API path.
        if (dataProvider != DataLoaderConfig.UI) {
            respObservable = mApiService.getAcService().getCustomerInfo();
        } else {
            // this is for UI test: return dummy object
            CustomerInfo customerInfo = createDummyCustomerInfo();
            BaseResponse<CustomerInfo> customerInfoResp = new BaseResponse<>(StatusCode.SUCCESS_CODE, customerInfo);
            // Emits the dummy response after one second; delay runs on RxJava's computation
            // scheduler by default.
            respObservable = Observable.just(customerInfoResp)
                    .delay(1L, TimeUnit.SECONDS);
        }

        Observable<CustomerInfo> observable = respObservable.flatMap(resp -> Observable.just(resp.getData()));

        // keep the last loaded customer info
        observable = observable.doOnNext(data -> {
            if (data != null) {
                mCustomerInfo = data;
            }
        });

        publish(mPublishSubjectGetCustomerInfo, mApiService.getAcCacheProviders().customerInfo(observable, new ConnectionEvictProvider()));
    }

    public String getCustomerName() {
        return (mCustomerInfo == null ? null : mCustomerInfo.getName());
    }

    public String getCustomerServicePhoneNr() {
        // Falls back to the same constant phone number the dummy customer uses when nothing has
        // been loaded yet.
        return (mCustomerInfo == null ? "400-000-0000" : mCustomerInfo.getClientServicePhone());
    }

    private CustomerInfo createDummyCustomerInfo() {
        CustomerInfo customerInfo = new CustomerInfo(
                "Prague",
                "400-000-0000",
                "Test Dummy",
                "156156516",
                "dummyuser",
                "16516516515",
                getDummyDirectDebitenabled(),
                Short.valueOf((short) 2),
                BigDecimal.valueOf(10000L));
        return customerInfo;
    }

    public static boolean getDummyDirectDebitenabled() {
        return true;
    }
}
