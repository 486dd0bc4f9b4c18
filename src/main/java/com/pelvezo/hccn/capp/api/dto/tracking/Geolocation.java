/*
 * Holds one latitude and longitude pair, set once in the constructor. It has no setters and no
 * no-argument constructor.
 */
package com.pelvezo.hccn.capp.api.dto.tracking;

/**
 * GPS position sent with a tracking event.
 */
public class Geolocation {

    private double mLatitude;
    private double mLongitude;

    public Geolocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
