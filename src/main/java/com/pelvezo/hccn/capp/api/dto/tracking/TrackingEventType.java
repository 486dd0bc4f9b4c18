/*
 * Numeric codes sent to the server as the first argument of recordEvent, one per kind of tracked
 * action. The codes are not in declaration order: REGISTER_DEVICE is 700 but is declared before
 * PIN_USAGE at 600. So ordinal() cannot stand in for them; only getCode() gives the value that is
 * sent.
 */
package com.pelvezo.hccn.capp.api.dto.tracking;

public enum TrackingEventType {

    TRACKING_EVENT_TERMS_AND_CONDITIONS(100),
    TRACKING_EVENT_LOGIN(200),
    TRACKING_EVENT_REGISTRATION(300),
    TRACKING_EVENT_PIN_CREATED(400),
    TRACKING_EVENT_PIN_CHANGED(500),
    TRACKING_EVENT_REGISTER_DEVICE(700),
    TRACKING_EVENT_PIN_USAGE(600),
    TRACKING_EVENT_ADDITIONAL_SERVICE_INFO(800),
    TRACKING_EVENT_PHOTO_RECEIVED(900),
    TRACKING_EVENT_LOGOUT(1000),
    TRACKING_EVENT_PIN_VERIFICATION(1600);

    private Integer mCode;

    TrackingEventType(Integer code) {
        this.mCode = code;
    }

    public Integer getCode() {
        return mCode;
    }
}
