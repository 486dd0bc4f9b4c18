/*
 * Instant limit increase screen, told only whether the increase succeeded or failed.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface IInstantLimitIncreaseView extends BaseMvpView {

    void onInstantLimitIncreased();

    void onInstantLimitIncreaseFailed();
}
