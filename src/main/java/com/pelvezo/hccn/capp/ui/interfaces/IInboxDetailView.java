/*
 * Inbox message detail screen that receives the message as an HTML string.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface IInboxDetailView extends ProgressView {

    void showInboxDetail(String html);
}
