/*
 * Binds HomePageContractFragment's view and drawable fields to an inflated layout. The constructor
 * looks up nine required views under the source view and loads three contract background drawables
 * through the source context's resources and theme. unbind clears the nine view fields and drops
 * the target, so a second call throws IllegalStateException. The drawable fields are left set.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class HomePageContractFragment_ViewBinding<T extends HomePageContractFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageContractFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, and the quoted text names the
    // field in that error message.
    target.vNormalView = Utils.findRequiredView(source, R.id.layout_normal, "field 'vNormalView'");
    target.vOverdueView = Utils.findRequiredView(source, R.id.layout_overdue, "field 'vOverdueView'");
    target.vDueDateView = Utils.findRequiredView(source, R.id.layout_due_date, "field 'vDueDateView'");
    target.vNewView = Utils.findRequiredView(source, R.id.layout_new, "field 'vNewView'");
    target.vInstantLimitView = Utils.findRequiredView(source, R.id.layout_instant_limit, "field 'vInstantLimitView'");
    target.vLastPaymentNormal = Utils.findRequiredView(source, R.id.layout_normal_lp, "field 'vLastPaymentNormal'");
    target.vLastPaymentOverdue = Utils.findRequiredView(source, R.id.layout_overdue_lp, "field 'vLastPaymentOverdue'");
    target.vLastPaymentDueDate = Utils.findRequiredView(source, R.id.layout_duedate_lp, "field 'vLastPaymentDueDate'");
    target.vContent = Utils.findRequiredView(source, R.id.container, "field 'vContent'");

    // The drawables are resolved against the theme of the source view's context, so any theme
    // attributes inside them follow that context.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.drawRedBackground = Utils.getDrawable(res, theme, R.drawable.bg_contract_red);
    target.drawBlueBackground = Utils.getDrawable(res, theme, R.drawable.bg_contract_blue);
    target.drawOrangeBackground = Utils.getDrawable(res, theme, R.drawable.bg_contract_orange);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vNormalView = null;
    target.vOverdueView = null;
    target.vDueDateView = null;
    target.vNewView = null;
    target.vInstantLimitView = null;
    target.vLastPaymentNormal = null;
    target.vLastPaymentOverdue = null;
    target.vLastPaymentDueDate = null;
    target.vContent = null;

    this.target = null;
  }
}
