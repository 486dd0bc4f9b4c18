/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), not served by any
 * registry: holds the option enums the crop builder takes. The crop window they style is not
 * drawn here (CropImageActivity crops without a UI), so they only name the options.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        OVAL
    }
}
