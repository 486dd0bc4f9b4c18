package com.pelvezo.hccn.capp.model.customer;

import java.io.Serializable;

/**
 * Bytes of one image (avatar or contract receipt) with its id. Cached by RxCache.
 */
public class ImageData implements Serializable {

    private Long mImageId;
    private byte[] mImage;

    public ImageData(Long imageId, byte[] image) {
        mImageId = imageId;
        mImage = image;
    }

    public Long getImageId() {
        return mImageId;
    }

    public byte[] getImage() {
        return mImage;
    }
}
