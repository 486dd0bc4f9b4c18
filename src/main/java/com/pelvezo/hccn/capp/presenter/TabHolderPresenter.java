package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.InboxDataManager;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.ui.interfaces.ITabHolderView;
import com.pelvezo.hccn.capp.util.Log;

import javax.inject.Inject;

/**
 * Home tab holder: customer name for the greeting, support phone and the unread-messages badge.
 */
public class TabHolderPresenter extends BasePresenter<ITabHolderView> {

    private InboxDataManager mInboxManager;

    private PersonalInfoDataManager mPersonalInfoManager;

    @Inject
    public TabHolderPresenter(InboxDataManager inboxManager, PersonalInfoDataManager personalInfoManager) {
        mInboxManager = inboxManager;
        mPersonalInfoManager = personalInfoManager;
    }

    @Override
    public void attachView(ITabHolderView mvpView) {
        super.attachView(mvpView);
        // Also receives the counts refreshed after a message was read.
        addSubscription(mInboxManager.subscribeToGetUnreadMessagesCount(response -> {
            if (isViewAttached()) {
                if (response.isOnNext() && response.getValue() != null) {
                    getView().showUnreadMessagesCount(response.getValue());
                } else if (response.isOnError()) {
                    Log.e("Unread messages count not loaded", response.getError());
                }
            }
        }));
    }

    /**
     * The count comes back through {@link ITabHolderView#showUnreadMessagesCount(Integer)}.
     */
    public void getUnreadMessagesCount() {
        mInboxManager.getUnreadMessagesCount();
    }

    /**
     * Null until the customer info was loaded.
     */
    public String getCustomerName() {
        return mPersonalInfoManager.getCustomerName();
    }

    public String getCustomerServicePhoneNr() {
        return mPersonalInfoManager.getCustomerServicePhoneNr();
    }
}
