/*
 * Presenter for the congratulation dialog, with no logic of its own beyond the base view
 * attachment.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.ui.fragment.dialog.CCCongratulationDialog;

import javax.inject.Inject;

public class CCCongratulationDialogPresenter extends BasePresenter<CCCongratulationDialog> {

    @Inject
    public CCCongratulationDialogPresenter() {
    }

}
