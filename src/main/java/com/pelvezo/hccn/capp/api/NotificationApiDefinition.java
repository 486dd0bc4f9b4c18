/*
 * Retrofit interface for the push gateway. It sends PushRegistration as a JSON-or-converter
 * request body, not as form fields, and gets a PushRegistrationResponse back.
 */
package com.pelvezo.hccn.capp.api;

import com.pelvezo.hccn.capp.model.notification.PushRegistration;
import com.pelvezo.hccn.capp.model.notification.PushRegistrationResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationApiDefinition {

    @POST("notificationGateway/api/register")
    Observable<PushRegistrationResponse<Void>> registerPushNotifications(@Body PushRegistration body);
}
