package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.cache.ConnectionEvictDynamicKey;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.common.SimpleDataManager;
import com.pelvezo.hccn.capp.model.contract.entity.Document;
import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.rx_cache2.DynamicKey;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Model layer implementation class
 */
@Singleton
public class ContractDocumentsDataManager extends SimpleDataManager {
    /**
     * Wrapper holding the result of getDocuments api call.
     */
    private PublishSubject<Notification<ArrayList<DocumentMetadata>>> mSubjectGetDocuments = PublishSubject.create();

    /**
     * Wrapper holding the result of getDocumentFile api call.
     */
    private PublishSubject<Notification<Document>> mSubjectGetDocumentFile = PublishSubject.create();

    /**
     * Instance of CappApiService
     */
    private final CappApiService mCappApiService;

    /**
     * Default constructor of DataManager
     * @param cappApiService Instance of cappApiService
     */
    @Inject
    public ContractDocumentsDataManager(CappApiService cappApiService) {
        super();
        mCappApiService = cappApiService;
    }

    /**
     * Method used for subscription on subject defined in DataManager by Presenter
     * @param action    Method callback
     */
    public Disposable subscribeToGetDocuments(Consumer<Notification<ArrayList<DocumentMetadata>>> action) {
        // A PublishSubject does not replay, so a consumer only receives results emitted after it
        // subscribes. Subscribe before calling loadContractDocuments or the result is lost.
        return subscribe(mSubjectGetDocuments, action);
    }

    /**
     * Method used for subscription on subject defined in DataManager by Presenter
     * @param action    Method callback
     */
    public Disposable subscribeToGetDocumentFile(Consumer<Notification<Document>> action) {
        return subscribe(mSubjectGetDocumentFile, action);
    }

    /**
     * This method triggers service api call to load Contract Documents data
     * @param contractNo    Contract number
     */
    @SuppressWarnings("ConstantConditions")
    public void loadContractDocuments(String contractNo) {
        // Only the UI flavor gets local placeholder data. Every other provider value takes the API
        // path below.
        DataLoaderConfig provider = DataLoaderConfig.getDataProviderFromFlavors();
        if (provider != DataLoaderConfig.UI) {
            //API Call
            Observable<ArrayList<DocumentMetadata>> acRespOb = mCappApiService.getAcService().getDocuments(contractNo)
                .map(apiDtoResponse -> apiDtoResponse.getData());

            // The DynamicKey keys the cache by contract number, so each contract's document list
            // is cached separately and one contract's list is never returned for another.
            Observable<ArrayList<DocumentMetadata>> acCachedObservable = mCappApiService.getAcCacheProviders()
                .getDocuments(acRespOb, new DynamicKey(contractNo), new ConnectionEvictDynamicKey());

            publish(mSubjectGetDocuments, acCachedObservable);
        } else {
            // UI flavor: emits four placeholder documents after one second, with no network call
            // and no caching.
            publish(mSubjectGetDocuments, Observable.just(createDummyDocuments()).delay(1, TimeUnit.SECONDS));
        }
    }

    /**
     * This method triggers service api call to load Document file
     * @param contractNo    Contract number
     * @param documentMetadata  Document metadata
     */
    @SuppressWarnings("ConstantConditions")
    public void loadDocumentFile(String contractNo, DocumentMetadata documentMetadata) {
        // Same flavor check as loadContractDocuments: UI gets a local document, everything else
        // calls the API.
        DataLoaderConfig provider = DataLoaderConfig.getDataProviderFromFlavors();
        if (provider != DataLoaderConfig.UI) {
            //API Call
            publish(mSubjectGetDocumentFile, mCappApiService.getAcService().getDocumentFile(contractNo, documentMetadata.getType())
                .flatMap(p -> {
                    Document d = new Document();
                    d.setDocumentMetadata(documentMetadata);
                    d.setBody(p);
                    return Observable.just(d);
                }));
        } else {
            // In UI mode the document has metadata but no body is ever set. Consumers must handle
            // a missing body.
            Document d = new Document();
            d.setDocumentMetadata(documentMetadata);
            publish(mSubjectGetDocumentFile, Observable.just(d).delay(1, TimeUnit.SECONDS));
        }
    }

    /**
     * Four entries with titles from string resources, all pointing to the same file name. This
     * needs App.getInstance() to be initialised before it runs.
     */
    private ArrayList<DocumentMetadata> createDummyDocuments() {
        final ArrayList<DocumentMetadata> documents = new ArrayList<>(4);
        documents.add(new DocumentMetadata(App.getInstance().getString(R.string.contract_document_auf), "test.pdf"));
        documents.add(new DocumentMetadata(App.getInstance().getString(R.string.contract_document_tac), "test.pdf"));
        documents.add(new DocumentMetadata(App.getInstance().getString(R.string.contract_document_bal), "test.pdf"));
        documents.add(new DocumentMetadata(App.getInstance().getString(R.string.contract_document_ins), "test.pdf"));
        return documents;
    }
}
