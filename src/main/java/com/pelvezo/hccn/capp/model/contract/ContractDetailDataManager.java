/*
 * Loads one contract's detail, from mock data under the UI provider or from the remote service
 * otherwise. Either source is routed through the cache provider, keyed by contract id, before
 * being published through the single-type base class.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.api.cache.ConnectionEvictDynamicKey;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.common.SimpleDataManager;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ContractDetailDataManager extends SimpleDataManager<ContractDetailDTO> {

    private final CappApiService mCappApiService;

    @Inject
    public ContractDetailDataManager(CappApiService cappApiService) {
        this.mCappApiService = cappApiService;
    }

    /**
     * With the UI provider the id must be one of the mock keys 1 to 8: the mock lookup returns
     * null otherwise, and Observable.just rejects null. The lookup runs at call time, not at
     * subscription.
     */
    public void loadContractDetail(Long contractId) {
        Observable<ContractDetailDTO> observable;
        Observable<ContractDetailDTO> cachedObservable;

        switch (DataLoaderConfig.getDataProviderFromFlavors()) {
            case UI:
                ContractDetailMockData mockData = new ContractDetailMockData();
                ContractDetailDTO data = mockData.getContractDetail(contractId);
                observable = Observable.just(data).delay(1, TimeUnit.SECONDS);
                break;

            default:
                observable = mCappApiService.getAcService().getContractDetail(contractId)
                        .flatMap(resp -> Observable.just(resp.getData()));
                break;
        }

        // DynamicKey(contractId) keeps a separate cache entry per contract id. The mock observable
        // passes through the same cache as the remote one.
        cachedObservable = mCappApiService.getAcCacheProviders().contractDetail(observable, new DynamicKey(contractId), new ConnectionEvictDynamicKey());

        publish(cachedObservable);
    }

}
