/*
 * Screens that show an image, its upload progress and its completion, plus ProgressView's progress
 * and errors.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.model.customer.ImageData;
import com.pelvezo.hccn.capp.model.image.UploadProgress;

public interface IBaseImageProcessingView extends ProgressView {

    void showImage(ImageData imageData);

    void showImageUploaded();

    void showImageUploadProgress(UploadProgress uploadProgress);
}
