/*
 * Wraps a notification backend reply, filled by Gson: a status flag, an error code and a payload
 * of type T. LocalNotificationManager uses it with Void, so the payload carries nothing there.
 */
package com.pelvezo.hccn.capp.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushRegistrationResponse<T> {

    @SerializedName("status")
    @Expose
    private boolean mSuccess;

    @SerializedName("error")
    @Expose
    private NotificationErrorType mError;

    @SerializedName("data")
    @Expose
    private T mData;

    public boolean isSuccess() {
        return mSuccess;
    }

    public T getData() {
        return mData;
    }

    public NotificationErrorType getError() {
        return mError;
    }
}
