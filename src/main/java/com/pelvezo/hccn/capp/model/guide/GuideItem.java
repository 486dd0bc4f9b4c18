/*
 * Holds three int ids for title, text and image, fixed at construction and unchecked. The
 * constructor takes them in the order title, text, image.
 */
package com.pelvezo.hccn.capp.model.guide;

public class GuideItem {
    private int mTitleId;
    private int mTextId;
    private int mImageId;

    public GuideItem(int titleId, int textId, int imageId) {
        this.mTitleId = titleId;
        this.mTextId = textId;
        this.mImageId = imageId;
    }

    public int getTitleId() {
        return mTitleId;
    }

    public int getImageId() {
        return mImageId;
    }

    public int getTextId() {
        return mTextId;
    }
}
