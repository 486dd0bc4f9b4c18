/*
 * A singleton three-minute countdown for SMS waits, with a tick every second. It reports each
 * whole second left and the finish to a listener held weakly, and keeps processing and finished
 * flags that callers can query. startTimer and cancelTimer set those flags before starting or
 * stopping the underlying CountDownTimer.
 */
package com.pelvezo.hccn.capp.model.common;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SmsCountDownTimer extends CountDownTimer {

    /**
     * A weak reference, so a screen that registered and is gone can be collected. The callbacks
     * then find null and skip the listener.
     */
    private WeakReference<OnCountDownListener> mOnCountDownListener;

    private boolean mIsProcessing;
    private boolean mIsFinished;

    @Inject
    public SmsCountDownTimer() {
        // 180000 ms in total with 1000 ms ticks, which means 180 seconds.
        super(180_000, 1_000);
    }

    public void startTimer() {
        mIsProcessing = true;
        mIsFinished = false;
        super.start();
    }

    public void cancelTimer() {
        // Cancelling clears both flags, so isFinished reports false after a cancel, not true.
        mIsProcessing = false;
        mIsFinished = false;
        super.cancel();
    }

    @Override
    public void onTick(long millisUntilFinish) {
        if (mOnCountDownListener != null && mOnCountDownListener.get() != null) {
            // Whole seconds by integer division: 179999 ms shows "179" and 999 ms shows "0".
            mOnCountDownListener.get().countDownTicked(String.valueOf(millisUntilFinish / 1_000));
        }
    }

    @Override
    public void onFinish() {
        if (mOnCountDownListener != null && mOnCountDownListener.get() != null) {
            mOnCountDownListener.get().countDownFinished();
        }

        // The flags are updated after the listener runs, so inside countDownFinished isProcessing
        // is still true.
        mIsProcessing = false;
        mIsFinished = true;
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        mOnCountDownListener = new WeakReference<>(onCountDownListener);
    }

    public boolean isProcessing() {
        return mIsProcessing;
    }

    public boolean isFinished() {
        return mIsFinished;
    }

    public interface OnCountDownListener {
        void countDownTicked(String remainingSeconds);
        void countDownFinished();
    }
}
