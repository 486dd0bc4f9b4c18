/*
 * Base for screens that upload images. uploadImage hands the bitmap to ImageDataManager, and
 * attachView subscribes to that manager's upload stream so progress and results reach the view. A
 * progress value of exactly 100 percent counts as completion; it records a tracking event when a
 * contract number is present and tells the view the upload is done. Errors go through
 * processException.
 */
package com.pelvezo.hccn.capp.presenter;

import android.graphics.Bitmap;

import com.pelvezo.hccn.capp.api.dto.enums.ImageType;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.model.image.ContractUploadProgress;
import com.pelvezo.hccn.capp.model.image.ImageDataManager;
import com.pelvezo.hccn.capp.ui.interfaces.IBaseImageProcessingView;
import com.pelvezo.hccn.capp.util.Log;

import io.reactivex.Notification;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public abstract class BaseImageUploadPresenter<T extends IBaseImageProcessingView> extends BaseCappPresenter<T> {

	@Inject Tracker mTracker;

	protected ImageDataManager mImageManager;

	public BaseImageUploadPresenter(ImageDataManager mImageManager) {
		this.mImageManager = mImageManager;
	}

	/**
	 * Upload image bitmap
	 * @param imageType Type class of {@link ImageType}
	 */
	public void uploadImage(Long contractId, String contractNo, String fileName, Bitmap imageBitmap, ImageType imageType){
		mImageManager.uploadImage(contractId, contractNo, fileName, imageType, imageBitmap);
	}

	@Override
	public void attachView(T mvpView) {
		super.attachView(mvpView);
		// The subscription is added to the presenter's disposables, so detachView clears it and a
		// later attachView subscribes again.
		addSubscription(mImageManager.subscribeToUploadImage(new Consumer<Notification<ContractUploadProgress>>() {
			@Override
			public void accept(@NonNull Notification<ContractUploadProgress> uploadResponse) throws Exception {
				if (isViewAttached()) {
					if(uploadResponse.isOnNext()) {
						ContractUploadProgress progress = uploadResponse.getValue();
						// This is an exact float comparison. For example, 99.9 shows progress, and
						// only 100.0 switches to the completed branch.
						if(progress.getUploadProgress().getPercentage()!=100.0f){
							getView().showImageUploadProgress(progress.getUploadProgress());
						} else {
							if(uploadResponse.getValue().getContractNo()!=null){
								mTracker.trackPhotoReceived(uploadResponse.getValue().getContractNo());
							}
							getView().showImageUploaded();
						}
					} else if(uploadResponse.isOnError()){
						Log.d("uploadAvatar failed");
						processException(uploadResponse.getError());
					}
				}
			}
		}));
	}

}
