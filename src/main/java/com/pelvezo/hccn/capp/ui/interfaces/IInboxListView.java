/*
 * Paged inbox list: messages arrive with a hasNext flag, with separate progress and errors for
 * later pages, loading and deletion.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.model.message.InboxMessage;

import java.util.List;

public interface IInboxListView extends ProgressView {

    void showMessages(List<InboxMessage> messages, boolean hasNext);

    void showPageProgress();

    void hidePageProgress();

    void showLoadInboxError();

    void showDeleteError();

    void showNextPageError();
}
