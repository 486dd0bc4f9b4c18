/*
 * Receives a message's click and its delete click, keyed by message id.
 */
package com.pelvezo.hccn.capp.ui.view.listener;

public interface InboxMessageListener {

    void onMessageClicked(long messageId);

    void onDeleteMessageClicked(long messageId);
}
