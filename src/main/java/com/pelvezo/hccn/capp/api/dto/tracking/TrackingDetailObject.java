/*
 * Holds the string attributes and optional GPS coordinates of one tracking event and turns them
 * into a JSONObject. Attributes go into a HashMap, so a repeated name overwrites the earlier
 * value. The coordinates are kept in a separate JSONObject, which toJSON() adds under
 * "geolocation".
 */
package com.pelvezo.hccn.capp.api.dto.tracking;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingDetailObject {

    HashMap<String, String> mAttributes;
    JSONObject mGpsObject;

    public TrackingDetailObject() {
        mAttributes = new HashMap<>();
    }

    /**
     * Replaces mGpsObject on every call, so a later call with a null geolocation clears
     * coordinates set earlier.
     */
    public void addMandatoryAttributes(String customerId, String deviceId, String deviceType, String operatingSystem, Geolocation geolocation) {
        mAttributes.put("customerId", customerId);
        mAttributes.put("deviceId", deviceId);
        mAttributes.put("deviceType", deviceType);
        mAttributes.put("operatingSystem", operatingSystem);

        if (geolocation != null) {
            mGpsObject = new JSONObject();
            try {
                mGpsObject.put("latitude", geolocation.getLatitude());
                mGpsObject.put("longitude", geolocation.getLongitude());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mGpsObject = null;
        }
    }

    public void addOptionalAttribute(String attrName, String attrValue) {
        mAttributes.put(attrName, attrValue);
    }

    public JSONObject toJSON() {
        // Copies the map into a new JSONObject on each call, so attributes added afterwards do not
        // show up in an earlier result.
        JSONObject attrObject = new JSONObject(mAttributes);

        try {
            // Putting a null mGpsObject removes the key rather than writing JSON null, so events
            // without coordinates have no geolocation field.
            attrObject.put("geolocation", mGpsObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return attrObject;
    }
}
