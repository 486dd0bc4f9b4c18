package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.exception.AppException;

/**
 * View that shows progress and errors of requests, each identified by a tag.
 */
public interface ProgressView extends BaseMvpView {

    void showProgress(String tag);

    void hideProgress(String tag);

    void showError(String tag, AppException ex);
}
