/*
 * Plain holder pairing an event type with its detail object; both stay null until set, and
 * TrackingEventBuilder.setEventType sets both together.
 */
package com.pelvezo.hccn.capp.api.dto.tracking;

public class TrackingEvent {

    private TrackingEventType mType;
    private TrackingDetailObject mDetail;

    public TrackingEventType getEventType() {
        return mType;
    }

    public TrackingDetailObject getDetail() {
        return mDetail;
    }

    public void setEventType(TrackingEventType type) {
        mType = type;
    }

    public void setDetail(TrackingDetailObject detail) {
        mDetail = detail;
    }
}
