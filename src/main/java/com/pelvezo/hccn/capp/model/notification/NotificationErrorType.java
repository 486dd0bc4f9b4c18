/*
 * Enumerates the error codes the notification backend can return, read through the error field of
 * PushRegistrationResponse. Each SerializedName equals the constant's name, so Gson maps that
 * exact string to the constant. A string not listed here maps to no constant, so UNKNOWN appears
 * only when the backend sends that exact text.
 */
package com.pelvezo.hccn.capp.model.notification;

import com.google.gson.annotations.SerializedName;

/**
 * Exact notification error type from backend.
 */
public enum NotificationErrorType {

    @SerializedName("HOMER_ID_NOT_FOUND")
    HOMER_ID_NOT_FOUND,

    @SerializedName("HOMER_ID_EMPTY")
    HOMER_ID_EMPTY,

    @SerializedName("HOMER_ID_NOT_ACTIVE")
    HOMER_ID_NOT_ACTIVE,

    @SerializedName("SMS_SEND_FAILED")
    SMS_SEND_FAILED,

    @SerializedName("SMS_CODE_INVALID")
    SMS_CODE_INVALID,

    @SerializedName("SMS_CODE_EXPIRED")
    SMS_CODE_EXPIRED,

    @SerializedName("UNKNOWN")
    UNKNOWN,

    @SerializedName("LEAD_NOT_FOUND")
    LEAD_NOT_FOUND,

    @SerializedName("LEAD_IN_INCOMPATIBLE_STATE")
    LEAD_IN_INCOMPATIBLE_STATE,

    @SerializedName("TOO_MANY_HOMER_ID_CHECKS")
    TOO_MANY_HOMER_ID_CHECKS,

    @SerializedName("TOO_MANY_SMS_CODES")
    TOO_MANY_SMS_CODES,

    @SerializedName("TOKEN_OVERDUE")
    TOKEN_OVERDUE,

    @SerializedName("LIMITATION_CLEAN")
    LIMITATION_CLEAN;
}
