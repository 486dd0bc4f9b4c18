/*
 * Builds the JSON body of a push registration: user id, app code, device info, device id, device
 * type, and a token list under device_token. The five-argument constructor starts with an empty
 * mutable list that addDeviceToken appends to. The six-argument constructor keeps the caller's
 * list.
 */
package com.pelvezo.hccn.capp.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Business object for push information.
 */
public class PushRegistration {

    @SerializedName("app_user_id")
    @Expose
    private String mAppUserId;

    @SerializedName("app_code")
    @Expose
    private String mAppCode;

    @SerializedName("device_info")
    @Expose
    private PushDeviceInfo mDeviceInfo;

    @SerializedName("device_id")
    @Expose
    private String mDeviceId;

    @SerializedName("device_type")
    @Expose
    private String mDeviceType;

    @SerializedName("device_token")
    @Expose
    private List<PushDeviceToken> mDeviceTokens;

    public PushRegistration(String appUserId, String appCode, PushDeviceInfo deviceInfo,
                            String deviceId, String deviceType) {
        this(appUserId, appCode, deviceInfo, deviceId, deviceType, new ArrayList<>());
    }

    public PushRegistration(String appUserId, String appCode, PushDeviceInfo deviceInfo,
                            String deviceId, String deviceType, List<PushDeviceToken> deviceTokens) {
        mAppUserId = appUserId;
        mAppCode = appCode;
        mDeviceInfo = deviceInfo;
        mDeviceId = deviceId;
        mDeviceType = deviceType;
        // The list is stored as passed, not copied. Later changes by the caller show up in the
        // request, and addDeviceToken fails if the list is null or unmodifiable.
        mDeviceTokens = deviceTokens;
    }

    public void addDeviceToken(String vendor, String token) {
        mDeviceTokens.add(new PushDeviceToken(vendor, token));
    }
}
