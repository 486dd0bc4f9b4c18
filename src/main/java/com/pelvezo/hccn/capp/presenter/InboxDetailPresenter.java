/*
 * Shows one inbox message. loadInboxDetail shows progress under "INBOX_DETAIL" and requests the
 * message from the data manager, and the subscription set up in attachView receives the answer. On
 * success the view gets the message body and the message is marked as read; on error the error is
 * cast to AppException and shown.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.response.InboxMessageDetailResponse;
import com.pelvezo.hccn.capp.event.InboxDataManager;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.presenter.interfaces.IInboxDetailPresenter;
import com.pelvezo.hccn.capp.ui.interfaces.IInboxDetailView;

import javax.inject.Inject;

public class InboxDetailPresenter extends BasePresenter<IInboxDetailView> implements IInboxDetailPresenter {

    private InboxDataManager mDataManager;

    @Inject
    public InboxDetailPresenter(InboxDataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(IInboxDetailView mvpView) {
        super.attachView(mvpView);

        // attachView must run before loadInboxDetail, because the response reaches the view only
        // through this subscription.
        addSubscription(mDataManager.subscribeToGetMessageDetail(response -> {

            if (response.isOnNext()) {
                final InboxMessageDetailResponse detail = response.getValue();
                onMessageDetailLoaded(detail);
            } else if (response.isOnError()) {
                getView().showError("INBOX_DETAIL", (AppException)response.getError());
            }

        }));
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadInboxDetail(long messageId) {
        getView().showProgress("INBOX_DETAIL");
        mDataManager.getMessageDetail(messageId);
    }

    private void onMessageDetailLoaded(InboxMessageDetailResponse detail) {
        getView().hideProgress("INBOX_DETAIL");
        getView().showInboxDetail(detail.getBody());
        // Marks the message as read using the id from the response, and only after its body has
        // been displayed.
        mDataManager.markAsRead(detail.getMessageId());
    }
}
