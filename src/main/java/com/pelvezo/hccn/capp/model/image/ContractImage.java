/*
 * Holds one Long image id, which stays null until setImageId is called.
 */
package com.pelvezo.hccn.capp.model.image;

public class ContractImage {
    private Long mImageId;

    public Long getImageId() {
        return mImageId;
    }

    public void setImageId(Long imageId) {
        this.mImageId = imageId;
    }
}
