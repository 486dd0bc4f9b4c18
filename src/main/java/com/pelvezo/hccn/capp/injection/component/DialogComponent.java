/*
 * Subcomponent built from DialogModule that injects the three dialog classes; it carries the
 * PerFragment scope, so its scoped bindings live as long as one instance of this component.
 */
package com.pelvezo.hccn.capp.injection.component;

import com.pelvezo.hccn.capp.injection.PerFragment;
import com.pelvezo.hccn.capp.injection.module.DialogModule;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCCongratulationDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCDocumentsDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCSmsDialog;

import dagger.Subcomponent;

@PerFragment
@Subcomponent(modules = {DialogModule.class})
public interface DialogComponent {

    void inject(CCCongratulationDialog dialog);

    void inject(CCDocumentsDialog dialog);

    void inject(CCSmsDialog dialog);
}
