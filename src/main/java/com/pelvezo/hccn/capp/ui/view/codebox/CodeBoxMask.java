/*
 * Serializable holder of a per-cell array of TXT or NUM plus a flag; CodeBoxFragment reads the
 * array, one entry per cell position, only when the flag is true.
 */
package com.pelvezo.hccn.capp.ui.view.codebox;

import java.io.Serializable;

public class CodeBoxMask implements Serializable {
    public static final int TXT = 1;
    public static final int NUM = 2;

    private int[] mMask;
    private boolean mIsMaskProvided;

    public int[] getMask() {
        return mMask;
    }

    public void setMask(int[] mask) {
        mMask = mask;
    }

    public boolean isMaskProvided() {
        return mIsMaskProvided;
    }

    public void setMaskProvided(boolean isMaskProvided) {
        mIsMaskProvided = isMaskProvided;
    }
}
