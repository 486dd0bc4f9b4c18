/*
 * Holds a service result together with a flag telling whether the PIN was used; both are set once
 * in the constructor and only read afterwards.
 */
package com.pelvezo.hccn.capp.api.dto.tracking.response;

import com.pelvezo.hccn.capp.model.common.ServiceResult;

public class TrackingPinUsageResponse {

    private ServiceResult mServiceResult;
    private boolean mPinUsed;

    public TrackingPinUsageResponse(ServiceResult serviceResult, boolean pinUsed) {
        mServiceResult = serviceResult;
        mPinUsed = pinUsed;
    }

    public ServiceResult getServiceResult() {
        return mServiceResult;
    }

    public boolean isPinUsed() {
        return mPinUsed;
    }

}
