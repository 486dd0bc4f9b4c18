/*
 * Carries the device description sent inside a push registration, serialized by Gson as
 * mobile_vendor, product_model and system_version. LocalNotificationManager fills it from
 * Build.MANUFACTURER, Build.MODEL and Build.VERSION.RELEASE. With no setters, the values are fixed
 * at construction.
 */
package com.pelvezo.hccn.capp.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Business object for device information.
 */
public class PushDeviceInfo {

    @SerializedName("mobile_vendor")
    @Expose
    private String mMobileVendor;

    @SerializedName("product_model")
    @Expose
    private String mProductModel;

    @SerializedName("system_version")
    @Expose
    private String mSystemVersion;

    public PushDeviceInfo(String mobileVendor, String productModel, String systemVersion) {
        mMobileVendor = mobileVendor;
        mProductModel = productModel;
        mSystemVersion = systemVersion;
    }

    public String getMobileVendor() {
        return mMobileVendor;
    }

    public String getProductModel() {
        return mProductModel;
    }

    public String getSystemVersion() {
        return mSystemVersion;
    }
}
