/*
 * Instant limit detail screen receiving either the detail or a bare error callback.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDetail;

public interface IInstantLimitDetailView extends ProgressView {

    void showDetail(InstantLimitDetail detail);

    void onError();
}
