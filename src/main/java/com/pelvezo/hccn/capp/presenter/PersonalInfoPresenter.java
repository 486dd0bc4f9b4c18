/*
 * Drives the personal-information screen. Load requests go to PersonalInfoDataManager and the
 * image manager, and their results are handled by the consumers registered in attachView, which
 * update the view. Progress is tagged per operation, "CUSTOMER_INFO" or "AVATAR", so each result
 * hides only its own indicator. The card id is read directly from SharedPrefDataManager.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.customer.CustomerInfo;
import com.pelvezo.hccn.capp.model.customer.ImageData;
import com.pelvezo.hccn.capp.model.image.ImageDataManager;
import com.pelvezo.hccn.capp.presenter.interfaces.IPersonalInfoPresenter;
import com.pelvezo.hccn.capp.ui.interfaces.IPersonalInfoView;
import com.pelvezo.hccn.capp.util.Log;

import javax.inject.Inject;

public class PersonalInfoPresenter extends BaseImageUploadPresenter<IPersonalInfoView> implements IPersonalInfoPresenter {

    private PersonalInfoDataManager mDataManager;

    private SharedPrefDataManager mSharedPrefManager;


    @Inject
    public PersonalInfoPresenter(PersonalInfoDataManager manager, ImageDataManager imageManager, SharedPrefDataManager sharedPrefManager) {
        super(imageManager);
        mDataManager = manager;
        mSharedPrefManager = sharedPrefManager;
    }

    @Override
    public void loadCustomerInfo() {
        // The "CUSTOMER_INFO" tag pairs with the hideProgress call in onCustomerInfoLoaded.
        getView().showProgress("CUSTOMER_INFO");
        mDataManager.loadCustomerInfo();
    }

    @Override
    public void loadCustomerAvatar(String avatarFileName) {
        // With no view attached the call does nothing: no progress is shown and no avatar request
        // is made.
        if (isViewAttached()) {
            getView().showProgress("AVATAR");
            mImageManager.loadCustomerAvatar(avatarFileName);
        }
    }

    @Override
    public String getCardId() {
        return mSharedPrefManager.getCardId();
    }

    @Override
    public void attachView(IPersonalInfoView mvpView) {
        super.attachView(mvpView);
        // The avatar progress is hidden on either outcome. A value's bytes are wrapped in
        // ImageData and shown, while an error is only logged, so a user without an avatar sees no
        // error message.
        addSubscription(mImageManager.subscribeToLoadCustomerAvatar(response -> {
            if (isViewAttached()) {
                getView().hideProgress("AVATAR");
                if (response.isOnNext()) {
                    byte[] avatarBytes = response.getValue().getImage();
                    getView().showImage(new ImageData(0L, avatarBytes));
                } else if (response.isOnError()) {
                    Log.i("User does not have any avatar.");
                }
            }
        }));
        // A value goes to onCustomerInfoLoaded. On an error, only the message is carried over into
        // a new AppException, which is shown under the "CUSTOMER_INFO" tag.
        addSubscription(mDataManager.subscribeToGetCustomerInfo(response -> {
            if (response.isOnNext()) {
                onCustomerInfoLoaded(response.getValue());
            } else if (response.isOnError()) {
                Log.d("loadCustomerInfo() ERROR HAPPENED" );
                getView().showError("CUSTOMER_INFO", new AppException(response.getError().getMessage()));
            }
        }));
    }

    @Override
    protected void onApiException(ApiCallException exception) {
        // Any API exception handed to this hook is shown under the "AVATAR" tag, the tag used by
        // the avatar load.
        getView().showError("AVATAR", exception);
    }

    private void onCustomerInfoLoaded(CustomerInfo customer) {
        Log.d("onCustomerInfoLoaded() SUCCESS" );
        getView().hideProgress("CUSTOMER_INFO");
        getView().showCustomerInfo(customer);
    }
}
