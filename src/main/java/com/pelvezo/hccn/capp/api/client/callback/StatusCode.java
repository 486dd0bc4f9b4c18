/*
 * Maps numeric API status codes to named constants, both when Gson reads a JSON status that
 * matches a @SerializedName value and when code looks up a raw integer through getByCode. Each
 * constant keeps its number in mCode, which getCode returns and getByCode compares against.
 */
package com.pelvezo.hccn.capp.api.client.callback;

import com.google.gson.annotations.SerializedName;

public enum StatusCode {

    UNKNOWN                           (-1),
    @SerializedName("200") SUCCESS_CODE                      (200),
    @SerializedName("400") DATA_ERROR                        (400),
    @SerializedName("401") UNAUTHORIZED_CODE                 (401),
    @SerializedName("402") SMS_ERROR                         (402),
    @SerializedName("403") INVALID_CREDENTIALS_CODE          (403),
    @SerializedName("405") TOKEN_EXPIRED_CODE                (405),
    @SerializedName("408") LOGGED_ELSEWHERE                  (408),
    @SerializedName("409") USER_ALREADY_EXISTS               (409),
    @SerializedName("411") DEVICE_BANNED                     (411),
    @SerializedName("414") USER_NOT_FOUND                    (414),
    @SerializedName("416") VERIFY_PIN_BANNED                 (416),
    @SerializedName("417") INVALID_CREDENTIALS               (417),
    @SerializedName("418") USER_BANNED                       (418),
    @SerializedName("419") DEVICE_NOT_FOUND                  (419),
    @SerializedName("421") SMS_LIMIT_EXCEEDED                (421),
    @SerializedName("426") MESSAGE_ALREADY_DELETED           (426),
    @SerializedName("422") USER_NOT_ELIGIBLE                 (422),
    @SerializedName("423") ALREADY_CONFIRMED                 (423),
    @SerializedName("428") CONFIRMATION_EXPIRED              (428),
    @SerializedName("500") UNRECOGNIZED_STATUS_CODE          (500);

    private int mCode;

    StatusCode(int code) {
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Scans the constants in declaration order and returns the first whose mCode equals code, so
     * 404 gives UNKNOWN while 500 gives UNRECOGNIZED_STATUS_CODE; the null check comes first
     * because comparing with a null Integer would unbox it and throw.
     */
    public static StatusCode getByCode(Integer code) {
        if (code != null) {
            for (StatusCode statusCode : StatusCode.values()) {
                if (statusCode.mCode == code) {
                    return statusCode;
                }
            }
        }
        return StatusCode.UNKNOWN;
    }
}
