/*
 * Drives the contract detail screen. The public load methods show a progress indicator and ask a
 * data manager to fetch the contract detail, the document list, one document file or a contract
 * image. Results come back asynchronously through the four consumers registered in attachView, and
 * each consumer hides the shared "CONTRACT_DETAIL" progress key before it forwards the value to
 * the view or handles the error. attachView must therefore run first, since every load method does
 * nothing while no view is attached.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.model.contract.ContractDetailDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractDocumentsDataManager;
import com.pelvezo.hccn.capp.model.contract.entity.Document;
import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;
import com.pelvezo.hccn.capp.model.customer.ImageData;
import com.pelvezo.hccn.capp.model.image.ImageDataManager;
import com.pelvezo.hccn.capp.presenter.interfaces.IContractDetailPresenter;
import com.pelvezo.hccn.capp.ui.interfaces.IContractDetailView;
import com.pelvezo.hccn.capp.util.Log;

import io.reactivex.Notification;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import javax.inject.Inject;

public class ContractDetailPresenter extends BaseImageUploadPresenter<IContractDetailView> implements IContractDetailPresenter {

    private ContractDetailDataManager mDetailManager;
    private ContractDocumentsDataManager mDocumentsManager;

    @Inject
    public ContractDetailPresenter(ContractDetailDataManager detailModel, ContractDocumentsDataManager documentsModel, ImageDataManager imageManager) {
        super(imageManager);
        mDetailManager     = detailModel;
        mDocumentsManager  = documentsModel;
    }

    @Override
    public void attachView(IContractDetailView mvpView) {
        super.attachView(mvpView);
        // One consumer per data stream; each one checks isViewAttached before it touches the view,
        // so emissions that arrive after detach are dropped.
        addSubscription(mDetailManager.subscribe(new ContractDetailConsumer()));
        addSubscription(mDocumentsManager.subscribeToGetDocuments(new ContractDocumentsConsumer()));
        addSubscription(mDocumentsManager.subscribeToGetDocumentFile(new ContractDocumentFileConsumer()));
        // mImageManager is inherited from the base presenter that received imageManager in the
        // constructor.
        addSubscription(mImageManager.subscribeToLoadContractImageFile(new ContractImageFileConsumer()));
    }

    /**
     *  Loads contract's detail.
     */
    @Override
    public void loadContractDetail(long contractId) {
        Log.d("Loading contract detail.");
        if (isViewAttached()) {
            // All four load paths use the same "CONTRACT_DETAIL" key, so whichever consumer runs
            // first calls hideProgress for that key while other loads may still be pending.
            getView().showProgress("CONTRACT_DETAIL");
            // Nothing is returned here; the detail arrives later in ContractDetailConsumer.
            mDetailManager.loadContractDetail(contractId);
        }
    }

    /**
     *  Loads contract's documents - not downloaded file.
     */
    @Override
    public void loadDocuments(String contractNo) {
        Log.d("Loading documents.");
        if (isViewAttached()) {
            getView().showProgress("CONTRACT_DETAIL");
            // Fetches only the document metadata list, which arrives in ContractDocumentsConsumer;
            // the file content is fetched separately by loadDocumentFile.
            mDocumentsManager.loadContractDocuments(contractNo);
        }
    }

    /**
     *  Loads documents's content.
     */
    @Override
    public void loadDocumentFile(String contractNo, DocumentMetadata documentMetadata) {
        Log.d("Loading document.");
        if (isViewAttached()) {
            getView().showProgress("CONTRACT_DETAIL");
            // The content arrives in ContractDocumentFileConsumer as a Document.
            mDocumentsManager.loadDocumentFile(contractNo, documentMetadata);
        }
    }

    /**
     * Loads image.
     */
    @Override
    public void loadContractImage(long contractId, String imageFileName) {
        Log.d("Loading contract image.");
        if (isViewAttached()) {
            getView().showProgress("CONTRACT_DETAIL");
            // The result arrives in ContractImageFileConsumer, where a failure is only logged and
            // not shown.
            mImageManager.loadContractImage(contractId, imageFileName);
        }
    }

    /**
     *  Contract detail received. Passes it to the UI.
     */
    private void receiveContractDetail(ContractDetailDTO contractDetail) {
        // Called from ContractDetailConsumer for onNext values only; it reads the view once into a
        // local and null-checks that instead of calling isViewAttached.
        IContractDetailView contractDetailView = getView();
        if (contractDetailView != null) {
            contractDetailView.hideProgress("CONTRACT_DETAIL");
            contractDetailView.showContractDetail(contractDetail);
        }
    }

    @Override
    protected void onApiException(ApiCallException apiCallException) {
        if (isViewAttached()) {
            getView().showError("CONTRACT_DETAIL", apiCallException);
        }
    }

    /**
     * Handles the detail stream: an error shows the dedicated detail-error state rather than a
     * generic error, a value goes to receiveContractDetail, and any other notification, such as
     * completion, only hides progress.
     */
    private class ContractDetailConsumer implements Consumer<Notification<ContractDetailDTO>> {
        @Override
        public void accept(@NonNull Notification<ContractDetailDTO> resp) throws Exception {
            if (isViewAttached()) {
                getView().hideProgress("CONTRACT_DETAIL");
                if (resp.isOnError()) {
                    getView().showContractDetailError();
                } else if (resp.isOnNext()) {
                    receiveContractDetail(resp.getValue());
                }
            }
        }
    }

    /**
     * Handles the document-metadata stream; errors go to the inherited processException rather
     * than to a fixed error screen.
     */
    private class ContractDocumentsConsumer implements Consumer<Notification<ArrayList<DocumentMetadata>>> {
        @Override
        public void accept(@NonNull Notification<ArrayList<DocumentMetadata>> resp) throws Exception {
            if (isViewAttached()) {
                getView().hideProgress("CONTRACT_DETAIL");
                if (resp.isOnError()) {
                    processException(resp.getError());
                } else if (resp.isOnNext()) {
                    getView().hideProgress("CONTRACT_DETAIL");
                    getView().showDocuments(resp.getValue());
                }
            }
        }
    }

    /**
     * Handles image loads; an error is treated as the contract having no image and is only logged,
     * so the screen stays usable.
     */
    private class ContractImageFileConsumer implements Consumer<Notification<ImageData>> {
        @Override
        public void accept(@NonNull Notification<ImageData> resp) throws Exception {
            if (isViewAttached()) {
                getView().hideProgress("CONTRACT_DETAIL");
                if (resp.isOnError()) {
                    Log.d("Contract has no images.");
                } else if (resp.isOnNext()) {
                    getView().showImage(resp.getValue());
                }
            }
        }
    }

    /**
     * Handles downloaded document content; errors go to processException and values go to
     * showDocumentFile.
     */
    private class ContractDocumentFileConsumer implements Consumer<Notification<Document>> {
        @Override
        public void accept(@NonNull Notification<Document> resp) throws Exception {
            if (isViewAttached()) {
                getView().hideProgress("CONTRACT_DETAIL");
                if (resp.isOnError()) {
                    processException(resp.getError());
                } else if (resp.isOnNext()) {
                    getView().hideProgress("CONTRACT_DETAIL");
                    getView().showDocumentFile(resp.getValue());
                }
            }
        }
    }
}
