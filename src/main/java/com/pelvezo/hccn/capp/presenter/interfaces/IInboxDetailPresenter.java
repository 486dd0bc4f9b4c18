/*
 * Presenter contract that loads one inbox message by its id.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

public interface IInboxDetailPresenter {

    void loadInboxDetail(long messageId);
}
