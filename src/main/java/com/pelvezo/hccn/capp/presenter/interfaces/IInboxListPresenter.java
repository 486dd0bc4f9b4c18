/*
 * Inbox list presenter contract: load (optionally forced), load next, delete by id.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

public interface IInboxListPresenter {

    void load(boolean forceDownload);

    void loadNext();

    void deleteInboxMessage(Long messageId);
}
