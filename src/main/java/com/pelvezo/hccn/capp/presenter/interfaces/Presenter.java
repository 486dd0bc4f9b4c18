/*
 * Binds a presenter to a BaseMvpView of type V and releases it again.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

import com.pelvezo.hccn.capp.ui.interfaces.BaseMvpView;

public interface Presenter<V extends BaseMvpView> {

    void attachView(V mvpView);

    void detachView();
}
