/*
 * Pairs a push provider name with that provider's token, serialized as vendor and token. The
 * vendor string is later turned back into a provider by PushProvider.fromName, so it must be one
 * of PushProvider's names.
 */
package com.pelvezo.hccn.capp.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushDeviceToken {

    @SerializedName("vendor")
    @Expose
    private String mVendor;

    @SerializedName("token")
    @Expose
    private String mToken;

    public PushDeviceToken() {
    }

    public PushDeviceToken(String vendor, String token) {
        this.mVendor = vendor;
        this.mToken = token;
    }

    public String getVendor() {
        return mVendor;
    }

    public void setVendor(String mVendor) {
        this.mVendor = mVendor;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mDeviceToken) {
        this.mToken = mDeviceToken;
    }
}
