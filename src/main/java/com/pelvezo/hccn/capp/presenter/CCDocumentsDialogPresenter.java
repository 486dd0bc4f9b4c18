/*
 * Drives a dialog that shows a contract confirmation with its documents. loadCCInfo starts a
 * chain: the confirmation detail arrives, is stored in ContractConfirmationDataManager and
 * triggers loading the contract's document list. When that list arrives, it is combined with the
 * stored detail into a ContractConfirmationInfo for the view. Separately, loadDocumentFile fetches
 * one document for display; the CC_DOCUMENTS progress key spans the whole chain and
 * CONTRACT_DETAIL spans a file load.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.model.contract.ContractConfirmationDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractDocumentsDataManager;
import com.pelvezo.hccn.capp.model.contract.entity.ContractConfirmationDetail;
import com.pelvezo.hccn.capp.model.contract.entity.ContractConfirmationInfo;
import com.pelvezo.hccn.capp.model.contract.entity.Document;
import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;
import com.pelvezo.hccn.capp.ui.interfaces.ICCDocumentsDialog;
import com.pelvezo.hccn.capp.util.Log;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import javax.inject.Inject;

public class CCDocumentsDialogPresenter extends BaseCappPresenter<ICCDocumentsDialog> {

	private ContractDocumentsDataManager mContractDocumentsManager;
	private ContractConfirmationDataManager mContractConfirmationManager;

	@Inject
	public CCDocumentsDialogPresenter(ContractDocumentsDataManager contractDocumentsManager, ContractConfirmationDataManager contractConfirmationManager) {
		mContractDocumentsManager = contractDocumentsManager;
		mContractConfirmationManager = contractConfirmationManager;
	}

	public void loadCCInfo(String contractNo) {
		if (isViewAttached()) {
			getView().showProgress("CC_DOCUMENTS");
			mContractConfirmationManager.loadContractConfirmationDetail(contractNo);
		}
	}

	public void loadDocumentFile(String contractNo, DocumentMetadata document) {
		// The name is read before the attachment check, so document must not be null even when no
		// view is attached.
		Log.d("Loading document " + document.getName());
		if (isViewAttached()) {
			getView().showProgress("CONTRACT_DETAIL");
			mContractDocumentsManager.loadDocumentFile(contractNo, document);
		}
	}

	/**
	 * Load methods do nothing unless a view is attached, and their results arrive only through
	 * these subscriptions, which detachView clears.
	 */
	@Override
	public void attachView(ICCDocumentsDialog mvpView) {
		super.attachView(mvpView);
		addSubscription(mContractDocumentsManager.subscribeToGetDocuments(createGetDocumentsConsumer()));
		addSubscription(mContractDocumentsManager.subscribeToGetDocumentFile(createGetDocumentFileConsumer()));
		addSubscription(mContractConfirmationManager.subscribeToGetContractConfirmationDetail(createContractConfirmationDetailConsumer()));
	}

	private Consumer<Notification<Document>> createGetDocumentFileConsumer() {
		return resp -> {
			if (isViewAttached()) {
				getView().hideProgress("CONTRACT_DETAIL");
				if (resp.isOnError()) {
					processException(resp.getError());
				} else if (resp.isOnNext()) {
					getView().hideProgress("CONTRACT_DETAIL");
					getView().showDocumentFile(resp.getValue());
				}
			}
		};
	}

	private Consumer<Notification<ContractConfirmationDetail>> createContractConfirmationDetailConsumer() {
		return resp -> {
			if (isViewAttached()) {
				if (resp.isOnError()) {
					// On failure the chain stops here, so the progress started by loadCCInfo is
					// hidden now. On success it stays visible until the document list arrives.
					getView().hideProgress("CC_DOCUMENTS");
					processException(resp.getError());
				} else if (resp.isOnNext()) {
					ContractConfirmationDetail ccDetail = resp.getValue();
					// The detail is stored so the documents consumer can read the contract number
					// and loan amount when the list comes back.
					mContractConfirmationManager.setCcDetail(ccDetail);
					mContractDocumentsManager.loadContractDocuments(ccDetail.getContractNo());
				}
			}
		};
	}

	private Consumer<Notification<ArrayList<DocumentMetadata>>> createGetDocumentsConsumer() {
		return resp -> {
			if (isViewAttached()) {
				getView().hideProgress("CC_DOCUMENTS");
				if (resp.isOnNext()) {
					// Relies on setCcDetail having run in the detail consumer before this list was
					// requested.
					ContractConfirmationDetail ccDetail = mContractConfirmationManager.getCcDetail();
					ContractConfirmationInfo info = new ContractConfirmationInfo();
					info.setDocuments(resp.getValue());
					info.setContractNo(ccDetail.getContractNo());
					info.setLoanAmount(ccDetail.getLoanAmount());
					getView().showCcInfo(info);
				} else if (resp.isOnError()) {
					processException(resp.getError());
				}
			}
		};
	}

	@Override
	protected void onApiException(ApiCallException e) {
		// Shows every API error under the CC_DOCUMENTS key, including failures of a document file
		// load.
		getView().showError("CC_DOCUMENTS", e);
	}
}
