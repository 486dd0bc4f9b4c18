/*
 * Presenter contract whose single action continues initialization from the guide.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

public interface IGuidePresenter {

    void continueInitializationProcess();
}
