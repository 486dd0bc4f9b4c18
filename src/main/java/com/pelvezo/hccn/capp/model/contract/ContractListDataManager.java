/*
 * Loads the user's contract list and pushes the result through the inherited SimpleDataManager
 * publish call instead of returning it. loadContracts chooses the data source from the build
 * flavor. The UI flavor emits a fixed mock Contracts object after a one-second delay. Every other
 * flavor calls the contracts API, strips the response envelope, routes the payload through the
 * rx_cache2 provider (evicting stored data when asked), and converts the DTO into a Contracts
 * entity.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.converter.DtoConverter;
import com.pelvezo.hccn.capp.api.dto.enums.ContractColor;
import com.pelvezo.hccn.capp.api.dto.enums.ContractStatus;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.GoodsCategory;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.dto.response.ContractsResponseDTO;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.model.common.SimpleDataManager;
import com.pelvezo.hccn.capp.model.contract.entity.BaseContract;
import com.pelvezo.hccn.capp.model.contract.entity.Contract;
import com.pelvezo.hccn.capp.model.contract.entity.Contracts;
import com.pelvezo.hccn.capp.model.contract.entity.InstantLimitContract;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Model layer implementation class
 */
@Singleton
public class ContractListDataManager extends SimpleDataManager {

    /**
     * Supplies both the live service (getAcService) and the cache layer (getAcCacheProviders) that
     * wraps it; it is set once in the constructor.
     */
    private final CappApiService mCappApiService;

    /**
     * Default constructor of DataManager
     */
    @Inject
    public ContractListDataManager(CappApiService cappApiService) {
        super();
        mCappApiService = cappApiService;
    }

    /**
     * This method triggers service api call to load contract list data
     * @param evictCache  If true evict cache data, otherwise use valid cache
     */
    @SuppressWarnings("ConstantConditions")
    public void loadContracts(boolean evictCache) {
        // The flavor is read on every call, not fixed at construction.
        DataLoaderConfig provider = DataLoaderConfig.getDataProviderFromFlavors();
        // UI is the only special case; every other DataLoaderConfig value takes the API path in
        // default. Because this is a switch on an enum, a null provider would throw
        // NullPointerException here.
        switch (provider) {
            case UI:
                // delay(1, SECONDS) emits on RxJava's computation scheduler by default, so
                // subscribers receive the mock list off the calling thread. The Contracts object
                // is built with a null first argument and a fixed 500.00 amount.
                publish(Observable.just(new Contracts(null, createMockContracts(), new BigDecimal("500.00"))).delay(1, TimeUnit.SECONDS));
                break;
            default:
                Observable<BaseResponse<ContractsResponseDTO>> acActualDataObservable = mCappApiService.getAcService().getContracts();
                // Only the payload from getData is passed on, so the cache stores the
                // ContractsResponseDTO and not the BaseResponse wrapper.
                Observable<ContractsResponseDTO> acResponseObservable = acActualDataObservable.map(BaseResponse::getData);

                // With EvictProvider(true), rx_cache2 drops any stored contracts and subscribes to
                // acResponseObservable. With false, a still-valid cached DTO can be emitted
                // without reaching the network.
                Observable<ContractsResponseDTO> acCachedObservable = mCappApiService.getAcCacheProviders()
                        .getContracts(acResponseObservable, new EvictProvider(evictCache));

                // The flatMap to Observable.just behaves like a map: each cached or fresh DTO
                // becomes exactly one Contracts entity through DtoConverter.convert before it is
                // published.
                publish(acCachedObservable.flatMap(contractsResponseDTO -> Observable.just(DtoConverter.convert(contractsResponseDTO))));
                break;
        }
    }

    /**
     * Builds ten in-memory contracts: three InstantLimitContract entries and seven Contract
     * entries. Every date is new Date() taken at build time, so the dates match the moment of
     * loading rather than fixed values.
     */
    private ArrayList<BaseContract> createMockContracts() {
        final ArrayList<BaseContract> contracts = new ArrayList<>();

        // The value read here is shared by all ten mock contracts, so they always agree on this
        // flag within a single load.
        boolean directDebitEnabled = PersonalInfoDataManager.getDummyDirectDebitenabled();
        // The three instant-limit entries differ only in their amounts and colors and in one
        // boolean, which is false only for the third entry.
        contracts.add(new InstantLimitContract(ContractStatus.A, new Date(), new Date(), 0L, "gfgfg", new BigDecimal("123.00"), new BigDecimal("45.3"), new BigDecimal("11.3"),
            new BigDecimal("11111.3"), new BigDecimal("45.3"), new BigDecimal("11.3"), ContractColor.RED, false, directDebitEnabled, true,
                new BigDecimal("111.09"), 14, ContractType.INSTANT_LIMIT));
        contracts.add(new InstantLimitContract(ContractStatus.A, new Date(), new Date(), 0L, "gfgfg", new BigDecimal("123.00"), new BigDecimal("46.3"), new BigDecimal("22"),
            new BigDecimal("222222.3"), new BigDecimal("45.3"), new BigDecimal("22.3"), ContractColor.BLUE, false, directDebitEnabled, true,
                new BigDecimal("222.09"), 14, ContractType.INSTANT_LIMIT));
        contracts.add(new InstantLimitContract(ContractStatus.A, new Date(), new Date(), 0L, "gfgfg", new BigDecimal("123.00"), new BigDecimal("47.3"), new BigDecimal("33.3"),
            new BigDecimal("3333333.3"), new BigDecimal("45.3"), new BigDecimal("33.3"), ContractColor.ORANGE, false, directDebitEnabled, false,
                new BigDecimal("333.09"), 14, ContractType.INSTANT_LIMIT));
        // Contract ids 1 through 7 match their zero-padded number strings, and the entries mix
        // POS_LOAN and CASH_LOAN. The CASH_LOAN entries (ids 4 and 7) pass null for the goods
        // category, and ids 2 and 3 pass null for the fifth argument.
        contracts.add(new Contract(ContractStatus.A, 1L, "0000000001", 3, 0, 2, new BigDecimal("124.00"),
                new BigDecimal("12345.80"), new Date(), new Date(), ContractType.POS_LOAN, GoodsCategory.BLACK_APPLIANCE, ContractColor.RED, "XCL",false, directDebitEnabled,
                new BigDecimal("123.4")));
        contracts.add(new Contract(ContractStatus.A, 2L, "0000000002", 5, null, 2, new BigDecimal("124.00"),
                new BigDecimal("12345.80"), new Date(), new Date(), ContractType.POS_LOAN, GoodsCategory.WEDDING, ContractColor.BLUE, "XCL",false, directDebitEnabled,
                new BigDecimal("123.4")));
        contracts.add(new Contract(ContractStatus.A, 3L, "0000000003", 4, null, 2, new BigDecimal("124.00"),
                new BigDecimal("12345.80"), new Date(), new Date(), ContractType.POS_LOAN, GoodsCategory.WHITE_APPLIANCE, ContractColor.ORANGE, "XCL",false, directDebitEnabled,
                new BigDecimal("123.4")));
        contracts.add(new Contract(ContractStatus.A, 4L, "0000000004", 8, 1, 2, new BigDecimal("124.00"),
                new BigDecimal("12345.80"), new Date(), new Date(), ContractType.CASH_LOAN, null, ContractColor.RED, "XCL",true, directDebitEnabled,
                new BigDecimal("123.4")));
        contracts.add(new Contract(ContractStatus.A, 5L, "0000000005", 9, 2, 2, new BigDecimal("124.00"),
                new BigDecimal("12345.80"), new Date(), new Date(), ContractType.POS_LOAN, GoodsCategory.DRIVING_LESSON, ContractColor.RED, "XCL",false, directDebitEnabled,
                new BigDecimal("123.4")));
        contracts.add(new Contract(ContractStatus.A, 6L, "0000000006", 10, 1, 2, new BigDecimal("124.00"),
                new BigDecimal("12345.80"), new Date(), new Date(), ContractType.POS_LOAN, GoodsCategory.PERSONAL_PC_OFFICE, ContractColor.BLUE, "XCL",true, directDebitEnabled,
                new BigDecimal("123.4")));
        // This is the only mock entry with status N; all the others use A.
        contracts.add(new Contract(ContractStatus.N, 7L, "0000000007", 11, 1, 2, new BigDecimal("124.00"),
                new BigDecimal("12345.80"), new Date(), new Date(), ContractType.CASH_LOAN, null, ContractColor.RED, "XCL",false, directDebitEnabled,
                new BigDecimal("123.4")));
        return contracts;
    }

}
