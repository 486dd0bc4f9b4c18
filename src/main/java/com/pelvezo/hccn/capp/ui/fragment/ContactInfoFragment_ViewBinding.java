/*
 * Wires ContactInfoFragment to its inflated layout. The constructor looks up the three view fields
 * by id and attaches debouncing click listeners that call the fragment's three dialog methods. A
 * required view that is absent from the layout makes the lookup fail. unbind undoes this in
 * reverse: it nulls the fragment's fields, detaches each listener and clears target, so a second
 * unbind throws.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class ContactInfoFragment_ViewBinding<T extends ContactInfoFragment> implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind relies on it to detect bindings that were
	 * already cleared.
	 */
	protected T target;

	/**
	 * Kept only so unbind can detach the listener from the info_phone view; the other two fields
	 * do the same for info_email and btn_qr.
	 */
	private View view2131624149;

	private View view2131624151;

	private View view2131624142;

	@UiThread
	public ContactInfoFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.vLink = Utils.findRequiredViewAsType(source, R.id.contact_info_link, "field 'vLink'", TextView.class);
		target.vTxtClientSupportPhone = Utils.findRequiredViewAsType(source, R.id.txt_client_support_phone, "field 'vTxtClientSupportPhone'", TextView.class);
		target.vImgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'vImgQrCode'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.info_phone, "method 'showCallSupport'");
		view2131624149 = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one dialog.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showCallSupport();
			}
		});
		view = Utils.findRequiredView(source, R.id.info_email, "method 'showEmailDialog'");
		view2131624151 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showEmailDialog();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_qr, "method 'showSaveQrCodeDialog'");
		view2131624142 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showSaveQrCodeDialog();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind twice is an error rather than a no-op.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.vLink = null;
		target.vTxtClientSupportPhone = null;
		target.vImgQrCode = null;

		view2131624149.setOnClickListener(null);
		view2131624149 = null;
		view2131624151.setOnClickListener(null);
		view2131624151 = null;
		view2131624142.setOnClickListener(null);
		view2131624142 = null;

		// Cleared last, because the checks above read target first.
		this.target = null;
	}
}
