/*
 * Presents the inbox list by turning InboxDataManager events into view calls. attachView registers
 * four subscriptions through addSubscription: initial load, next page, update and delete. load,
 * loadNext and deleteInboxMessage only start the work on the data manager. Results reach the view
 * only through those subscriptions, so attachView must run before any of them. Progress shown by
 * load and loadNext is hidden in the matching handler.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.InboxDeleteMessageDTO;
import com.pelvezo.hccn.capp.api.dto.response.LoadMessageResponse;
import com.pelvezo.hccn.capp.event.InboxDataManager;
import com.pelvezo.hccn.capp.model.message.InboxMessage;
import com.pelvezo.hccn.capp.presenter.interfaces.IInboxListPresenter;
import com.pelvezo.hccn.capp.ui.interfaces.IInboxListView;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class InboxListPresenter extends BasePresenter<IInboxListView> implements IInboxListPresenter {

    InboxDataManager mDataManager;


    @Inject
    public InboxListPresenter(InboxDataManager dataManager) {
        this.mDataManager = dataManager;

    }

    @Override
    public void attachView(IInboxListView mvpView) {
        super.attachView(mvpView);
        // On the initial load, a value goes to onLoaded with its hasNext flag. An error only shows
        // the load error, and completion notifications are ignored.
        addSubscription(mDataManager.subscribeToGetMessages(new Consumer<Notification<LoadMessageResponse>>() {
            @Override
            public void accept(Notification<LoadMessageResponse> response) throws Exception {
                if (response.isOnNext()) {
                    onLoaded(response.getValue().getMessages(), response.getValue().hasNext());

                } else if (response.isOnError()) {
                    getView().showLoadInboxError();
                }
            }
        }));

        addSubscription(mDataManager.subscribeToGetNextMessages(new Consumer<Notification<LoadMessageResponse>>() {
            @Override
            public void accept(Notification<LoadMessageResponse> response) throws Exception {
                if (response.isOnNext()) {
                    onNextLoaded(response.getValue().getMessages(), response.getValue().hasNext());

                } else if (response.isOnError()) {

                    // On a failed next page, the page spinner is hidden first, the data manager is
                    // asked to publish an update, and then the next-page error is shown.
                    getView().hidePageProgress();
                   mDataManager.publishUpdate();
                    getView().showNextPageError();

                }
            }
        }));
        // Update events redraw the whole list without touching either progress indicator.
        addSubscription(mDataManager.subscribeToUpdate(new Consumer<Notification<LoadMessageResponse>>() {
            @Override
            public void accept(Notification<LoadMessageResponse> response) throws Exception {
                if(response.isOnNext()) {
                    getView().showMessages(response.getValue().getMessages(), response.getValue().hasNext());
                }
            }

        }));
        // Only failed deletions reach the view; a successful delete notification is ignored here.
        addSubscription(mDataManager.subscribeToDeleteMessage(new Consumer<Notification<InboxDeleteMessageDTO>>() {
            @Override
            public void accept(Notification<InboxDeleteMessageDTO> response) throws Exception {
                if(response.isOnError()){
                   getView().showDeleteError();
                }
            }

        }));
    }

    @Override
    public void load(boolean forceDownload) {
        // The key must match the one passed to hideProgress in onLoaded.
        getView().showProgress("INBOX_LIST");
        mDataManager.load(forceDownload);
    }

    @Override
    public void loadNext() {
        getView().showPageProgress();
        mDataManager.loadNext();
    }

    @Override
    public void deleteInboxMessage(Long messageId) {
        mDataManager.deleteMessage(messageId);
    }

    /**
     * A null list leaves the INBOX_LIST progress on screen, because hideProgress runs only for a
     * non-null list.
     */
    private void onLoaded(List<InboxMessage> messages, boolean hasNext) {
        if (messages != null) {

            getView().hideProgress("INBOX_LIST");
            getView().showMessages(messages,hasNext);
        }
    }

    private void onNextLoaded(List<InboxMessage> messages, boolean hasNext) {
        if (messages != null) {
            getView().hidePageProgress();
            getView().showMessages(messages,hasNext);
        }
    }
}
