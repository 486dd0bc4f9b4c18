/*
 * Hands the dialog fragment given to the constructor to a fragment-scoped Dagger graph, along with
 * the Context and presenter read from that dialog. Context and presenter are read the first time
 * each is requested, so the dialog should already be attached and have its presenter by then.
 */
package com.pelvezo.hccn.capp.injection.module;

import android.content.Context;

import com.pelvezo.hccn.capp.injection.PerFragment;
import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseMvpDialogFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class DialogModule {

    private BaseMvpDialogFragment mDialog;

    public DialogModule(BaseMvpDialogFragment dialog) {
        this.mDialog = dialog;
    }

    @PerFragment
    @Provides
    BaseMvpDialogFragment provideFragment() {
        return mDialog;
    }

    @PerFragment
    @Provides
    Context provideContext() {
        return mDialog.getContext();
    }

    @PerFragment
    @Provides
    BasePresenter providePresenter() {
        return mDialog.getPresenter();
    }

}
