/*
 * Loads a contract's repayment history as an RxJava Observable and hands it to the inherited
 * publish step of SimpleDataManager. loadRepayments picks the source from the contract type and
 * from the provider returned by DataLoaderConfig. With DataLoaderConfig.UI it emits a fixed
 * in-memory list after a delay. Otherwise it calls the service returned by getAcService and passes
 * each response through DtoConverter.convert. Only instant-limit contracts use the date range and
 * the status filter, and filterByStatus trims their list in place before conversion.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.converter.DtoConverter;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.RepaymentStatus;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.common.SimpleDataManager;
import com.pelvezo.hccn.capp.model.contract.entity.Repayment;
import com.pelvezo.hccn.capp.model.contract.entity.RepaymentResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Holds the API service and one date formatter that is reused for every instant-limit request this
 * instance makes.
 */
public class RepaymentDataManager extends SimpleDataManager<RepaymentResponse> {

    private final CappApiService mCappApiService;
    /**
     * Renders a Date as year-month-day, 24-hour time and three-digit milliseconds, which is the
     * string form passed to getInstantLimitTransactionHistory.
     */
    private SimpleDateFormat mSimpleDate;

    @Inject
    public RepaymentDataManager(CappApiService service) {
        mCappApiService = service;
        mSimpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * Builds one Observable for the given contract and publishes it, so callers get results
     * through SimpleDataManager rather than a return value. filter, dateFrom and dateTo matter
     * only for INSTANT_LIMIT; for cash and POS loans they are ignored.
     */
    public void loadRepayments(long contractId, ContractType contractType, RepaymentStatus filter, Date dateFrom, Date dateTo) {
        Observable<RepaymentResponse> observable;
        // Read on every call, so the choice between in-memory data and the network is made per
        // load rather than at construction.
        DataLoaderConfig dataProvider = DataLoaderConfig.getDataProviderFromFlavors();
        // A null contractType makes this enum switch throw NullPointerException before any source
        // is built.
        switch (contractType) {
            case CASH_LOAN:
            case POS_LOAN:
                if (dataProvider == DataLoaderConfig.UI) {
                    // The sample response carries StatusCode.SUCCESS_CODE, so consumers treat it
                    // as a successful load. No status filter is applied here, which matches the
                    // network path for these two types.
                    RepaymentResponse mockResponse = new RepaymentResponse(StatusCode.SUCCESS_CODE, createMockHistory(), contractId, contractType);
                    // 1 second delay
                    observable = Observable.just(mockResponse)
                            .delay(1, TimeUnit.SECONDS);
                } else {
                    // The converter receives the contractId and contractType captured from the
                    // method parameters, so each converted response carries the identity of the
                    // contract that was requested.
                    observable = mCappApiService
                            .getAcService()
                            .getRepayments(contractId)
                            .flatMap(new Function<RepaymentResponse, ObservableSource<RepaymentResponse>>() {
                                @Override
                                public ObservableSource<RepaymentResponse> apply(@NonNull RepaymentResponse response) throws Exception {
                                    // Wrapping the result in just emits exactly one converted item
                                    // per service item. An exception thrown by convert ends the
                                    // stream with an error instead of escaping the call.
                                    return Observable.just(DtoConverter.convert(contractId, contractType, response));
                                }
                            });
                }
                break;
            case INSTANT_LIMIT:
                if (dataProvider == DataLoaderConfig.UI) {
                    RepaymentResponse mockResponse = new RepaymentResponse(StatusCode.SUCCESS_CODE, createMockILHistory(), contractId, contractType);
                    // The sample list is filtered as well. With filter PAID, the 23 sample entries
                    // shrink to the 4 PAID ones; with a null filter, all 23 remain.
                    mockResponse.setData(filterByStatus(mockResponse.getData(), filter));
                    // 1 second delay
                    observable = Observable.just(mockResponse)
                            .delay(1, TimeUnit.SECONDS);
                } else {
                    // Both dates are formatted here, when the chain is built, not when it is
                    // subscribed. Later changes to the Date objects therefore do not reach the
                    // request.
                    observable = mCappApiService
                            .getAcService()
                            .getInstantLimitTransactionHistory(contractId, mSimpleDate.format(dateFrom), mSimpleDate.format(dateTo))
                            .flatMap(new Function<RepaymentResponse, ObservableSource<RepaymentResponse>>() {
                                @Override
                                public ObservableSource<RepaymentResponse> apply(@NonNull RepaymentResponse response) throws Exception {
                                    // Filtering runs before conversion, so DtoConverter only sees
                                    // matching repayments. The response's data is set back to the
                                    // same trimmed list instance.
                                    response.setData(filterByStatus(response.getData(), filter));
                                    return Observable.just(DtoConverter.convert(contractId, contractType, response));
                                }
                            });
                }
                break;
            default:
                // Any other ContractType fails fast here, and nothing is published for that call.
                throw new IllegalStateException(String.format("This type %s is not supported by RepaymentDataManager", contractType));
        }
        // Reached only after one of the two cases has assigned observable, because the default
        // case throws first.
        publish(observable);
    }

    /**
     * Removes non-matching entries through the iterator, which avoids
     * ConcurrentModificationException. It returns the same list it was given, so the caller's data
     * is changed in place. A null filter returns the list untouched, and an empty list comes back
     * empty. Entries are compared by enum identity; for example, filter LATE keeps only LATE
     * entries and drops EXTRA_REPAYMENT, PURCHASE and the rest.
     */
    private ArrayList<Repayment> filterByStatus(ArrayList<Repayment> data, RepaymentStatus filter) {
        if (filter != null) {
            Iterator<Repayment> iterator = data.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getStatus() != filter) {
                    iterator.remove();
                }
            }
        }
        return data;
    }

    /**
     * Builds 23 instant-limit sample entries with the seven-argument Repayment constructor. Only
     * the PURCHASE entries carry the two extra strings; the others pass null. Every date is a new
     * Date(), so all entries share roughly the time of the call.
     */
    private static ArrayList<Repayment> createMockILHistory() {
        ArrayList<Repayment> dummyData = new ArrayList<>();
        dummyData.add(new Repayment(new BigDecimal("125.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.EXTRA_REPAYMENT, null, null));
        dummyData.add(new Repayment(new BigDecimal("125.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.PURCHASE, "www.shop1.example", "Demo Store 1"));
        dummyData.add(new Repayment(new BigDecimal("12.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.PAID, null, null));
        dummyData.add(new Repayment(new BigDecimal("129.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.PAID, null, null));
        dummyData.add(new Repayment(new BigDecimal("19.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.NOT_PAID, null, null));
        dummyData.add(new Repayment(new BigDecimal("122.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.LATE, null, null));
        dummyData.add(new Repayment(new BigDecimal("25.00"), new BigDecimal("13.00"), new BigDecimal("12.00"), new Date(), RepaymentStatus.EXTRA_REPAYMENT, null, null));
        dummyData.add(new Repayment(new BigDecimal("3.00"), new BigDecimal("1.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.EXTRA_REPAYMENT, null, null));
        dummyData.add(new Repayment(new BigDecimal("25.00"), new BigDecimal("13.00"), new BigDecimal("12.00"), new Date(), RepaymentStatus.PURCHASE, "www.shop2.example", "Demo Store 2"));
        dummyData.add(new Repayment(new BigDecimal("3.00"), new BigDecimal("1.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.PURCHASE, "www.shop3.example", "Demo Store 3"));
        dummyData.add(new Repayment(new BigDecimal("152.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.PAID, null, null));
        dummyData.add(new Repayment(new BigDecimal("198.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.NOT_PAID, null, null));
        dummyData.add(new Repayment(new BigDecimal("125.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.LATE, null, null));
        dummyData.add(new Repayment(new BigDecimal("26.00"), new BigDecimal("13.00"), new BigDecimal("13.00"), new Date(), RepaymentStatus.EXTRA_REPAYMENT, null, null));
        dummyData.add(new Repayment(new BigDecimal("27.00"), new BigDecimal("1.00"), new BigDecimal("26.00"), new Date(), RepaymentStatus.EXTRA_REPAYMENT, null, null));
        dummyData.add(new Repayment(new BigDecimal("26.00"), new BigDecimal("13.00"), new BigDecimal("13.00"), new Date(), RepaymentStatus.PURCHASE, "www.shop4.example", "Demo Store 4"));
        dummyData.add(new Repayment(new BigDecimal("27.00"), new BigDecimal("1.00"), new BigDecimal("26.00"), new Date(), RepaymentStatus.PURCHASE, "www.shop5.example", "Demo Store 5"));
        dummyData.add(new Repayment(new BigDecimal("26.00"), new BigDecimal("13.00"), new BigDecimal("13.00"), new Date(), RepaymentStatus.EXTRA_REPAYMENT, null, null));
        dummyData.add(new Repayment(new BigDecimal("27.00"), new BigDecimal("1.00"), new BigDecimal("26.00"), new Date(), RepaymentStatus.EXTRA_REPAYMENT, null, null));
        dummyData.add(new Repayment(new BigDecimal("17.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.PAID, null, null));
        dummyData.add(new Repayment(new BigDecimal("18.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.NOT_PAID, null, null));
        dummyData.add(new Repayment(new BigDecimal("128.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.NOT_PAID, null, null));
        dummyData.add(new Repayment(new BigDecimal("195.00"), new BigDecimal("123.00"), new BigDecimal("2.00"), new Date(), RepaymentStatus.LATE, null, null));
        return dummyData;
    }

    /**
     * Builds 20 sample entries for cash and POS loans with the four-argument constructor, using
     * PAID, EARLY_REPAYMENT, LATE and NOT_PAID statuses. A fresh list is returned on each call, so
     * callers may modify it freely.
     */
    private static ArrayList<Repayment> createMockHistory() {
        ArrayList<Repayment> dummyData = new ArrayList<>();
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.PAID));
        dummyData.add(new Repayment(new BigDecimal("1233.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.EARLY_REPAYMENT));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.LATE));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.LATE));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.PAID));
        dummyData.add(new Repayment(new BigDecimal("1233.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.PAID));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.PAID));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.NOT_PAID));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.PAID));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.PAID));
        dummyData.add(new Repayment(new BigDecimal("1323.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.EARLY_REPAYMENT));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.LATE));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.LATE));
        dummyData.add(new Repayment(new BigDecimal("1233.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.PAID));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.LATE));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.NOT_PAID));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.PAID));
        dummyData.add(new Repayment(new BigDecimal("1233.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.LATE));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.LATE));
        dummyData.add(new Repayment(new BigDecimal("123.00"), new BigDecimal("321.00"), new Date(), RepaymentStatus.PAID));
        return dummyData;
    }
}
