/*
 * Tab holder view told the unread message count.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface ITabHolderView extends BaseMvpView {

    void showUnreadMessagesCount(Integer count);
}
