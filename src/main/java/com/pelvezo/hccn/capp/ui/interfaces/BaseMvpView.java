package com.pelvezo.hccn.capp.ui.interfaces;

/**
 * Marker of every view a presenter attaches to.
 */
public interface BaseMvpView {
}
