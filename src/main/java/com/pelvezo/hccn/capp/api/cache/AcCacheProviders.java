/*
 * Declares the RxCache providers; RxCache builds the implementation from this interface. Each call
 * takes a loader Observable and returns the stored record while it is still inside its @LifeCache
 * duration; otherwise it subscribes to the loader and stores that result. A DynamicKey splits one
 * method's cache into a separate entry per key value, so each id or parameter set expires and is
 * evicted on its own. The evict argument decides per call whether the stored record is dropped
 * first. The Connection variants set it from the network check, while plain EvictProvider and
 * EvictDynamicKey leave the choice to the caller.
 */
package com.pelvezo.hccn.capp.api.cache;

import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.api.dto.InboxGetMessagesDTO;
import com.pelvezo.hccn.capp.api.dto.LastStatementDTO;
import com.pelvezo.hccn.capp.api.dto.response.ContractsResponseDTO;
import com.pelvezo.hccn.capp.model.contract.entity.Contracts;
import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;
import com.pelvezo.hccn.capp.model.customer.CustomerInfo;
import com.pelvezo.hccn.capp.model.customer.ImageData;
import com.pelvezo.hccn.capp.model.image.ContractImage;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Cache API methods
 *
 */
public interface AcCacheProviders {

    /**
     * Three days is the longest lifetime used here, and records persist on disk, so data from an
     * earlier session can still be returned until it expires or is evicted.
     */
    @LifeCache(duration = 3, timeUnit = TimeUnit.DAYS)
    Observable<Contracts> contracts(Observable<Contracts> all, ConnectionEvictProvider conEvictProvider);

    @LifeCache(duration = 15, timeUnit = TimeUnit.MINUTES)
    Observable<ArrayList<ContractImage>> getContractImages(Observable<ArrayList<ContractImage>> all, DynamicKey id, EvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 15, timeUnit = TimeUnit.MINUTES)
    Observable<ImageData> getContractImageFile(Observable<ImageData> all, DynamicKey scanId, EvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 3, timeUnit = TimeUnit.DAYS)
    Observable<ArrayList<DocumentMetadata>> getDocuments(Observable<ArrayList<DocumentMetadata>> all, DynamicKey id, ConnectionEvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 3, timeUnit = TimeUnit.DAYS)
    Observable<ContractDetailDTO> contractDetail(Observable<ContractDetailDTO> all, DynamicKey id, ConnectionEvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 3, timeUnit = TimeUnit.DAYS)
    Observable<LastStatementDTO> lastStatemnt(Observable<LastStatementDTO> all, DynamicKey id, ConnectionEvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 3, timeUnit = TimeUnit.DAYS)
    Observable<CustomerInfo> customerInfo(Observable<CustomerInfo> all, ConnectionEvictProvider evictProvider);

    @LifeCache(duration = 3, timeUnit = TimeUnit.DAYS)
    Observable<Integer> unreadMessages(Observable<Integer> all, ConnectionEvictProvider conEvictProvider);

    /**
     * Five minutes is the shortest lifetime here; the key is the params value, so each distinct
     * params key keeps its own entry and its own expiry.
     */
    @LifeCache(duration = 5, timeUnit = TimeUnit.MINUTES)
    Observable<InboxGetMessagesDTO> getMessages(Observable<InboxGetMessagesDTO> all, DynamicKey params, EvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 3, timeUnit = TimeUnit.DAYS)
    Observable<ContractsResponseDTO> getContracts(Observable<ContractsResponseDTO> all, EvictProvider evictProvider);

    @LifeCache(duration = 3, timeUnit = TimeUnit.DAYS)
    Observable<ImageData> loadCustomerAvatar(Observable<ImageData> all, EvictProvider evictProvider);
}
