/*
 * Immutable snapshot of one upload progress update: a percentage plus the bytes uploaded and the
 * total, all set once in the constructor and only read afterwards.
 */
package com.pelvezo.hccn.capp.model.image;

import java.io.Serializable;

/**
 * Entity by {@link ProgressRequestBody.UploadCallback} emitted upload progress
 */
public class UploadProgress implements Serializable {

    /**
     * On a 0 to 100 scale, as computed by ProgressRequestBody.
     */
    private float mPercentage;
    private long mBytesUploaded;
    private long mBytesTotal;

    public UploadProgress(float percentage, long bytesUploaded, long bytesTotal) {
        mPercentage = percentage;
        mBytesUploaded = bytesUploaded;
        mBytesTotal = bytesTotal;
    }

    public float getPercentage() {
        return mPercentage;
    }

    public long getBytesUploaded() {
        return mBytesUploaded;
    }

    public long getBytesTotal() {
        return mBytesTotal;
    }
}
