/*
 * Assembles one TrackingEvent through chained calls. setEventType must come first because it
 * creates the detail object that the attribute setters write into. Calling an attribute setter
 * before it throws NullPointerException.
 */
package com.pelvezo.hccn.capp.api.dto.tracking;

public class TrackingEventBuilder {

    private TrackingEvent mResult;

    /**
     * Package-private, so only classes in this package can create builders.
     */
    TrackingEventBuilder() {
        mResult = new TrackingEvent();
    }

    /**
     * Clears mResult after handing it out, so the builder is single-use. A second build() returns
     * null, and any setter called after build() throws NullPointerException.
     */
    public TrackingEvent build() {
        TrackingEvent result = mResult;
        mResult = null;

        return result;
    }

    /**
     * Calling this again replaces the detail and discards any attributes added before.
     */
    public TrackingEventBuilder setEventType(TrackingEventType eventType) {
        mResult.setEventType(eventType);
        mResult.setDetail(new TrackingDetailObject());

        return this;
    }

    public TrackingEventBuilder setMandatoryAttributes(String customerId, String deviceId, String deviceType, String operatingSystem, Geolocation geolocation) {
        mResult.getDetail().addMandatoryAttributes(customerId, deviceId, deviceType, operatingSystem, geolocation);

        return this;
    }

    public TrackingEventBuilder setOptionalAttributes(String name, String value) {
        mResult.getDetail().addOptionalAttribute(name, value);

        return this;
    }
}
