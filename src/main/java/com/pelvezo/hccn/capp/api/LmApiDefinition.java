/*
 * Retrofit interface for the login service. It covers login, user and device lookup, confirming
 * terms, PIN updates and checks, and registration status. Every method is a form-encoded POST that
 * returns an Observable of BaseResponse.
 */
package com.pelvezo.hccn.capp.api;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.dto.response.WrongCredentialsResponseDTO;
import com.pelvezo.hccn.capp.model.login.DeviceInfo;
import com.pelvezo.hccn.capp.model.login.PersonWithCredentials;
import com.pelvezo.hccn.capp.model.login.UserInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LmApiDefinition {

    /**
     * In this interface only login returns credentials, paired with the person for this idCard and
     * deviceId.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<PersonWithCredentials>> login(@Field(value = "idCard") String idCard,
                                                          @Field(value = "pin") String pin,
                                                          @Field(value = "deviceId") String deviceId);

    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Field(value = "idCard") String idCard);

    @FormUrlEncoded
    @POST("getDeviceInfo")
    Observable<BaseResponse<DeviceInfo>> getDeviceInfo(@Field(value = "deviceId") String deviceId);

    /**
     * Annotation order doesn't matter to Retrofit, so this matches the others despite the swapped
     * lines.
     */
    @POST("confirmTermsAndConditions")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> confirmTermsAndConditions(@Field(value = "idCard") String idCard);

    @FormUrlEncoded
    @POST("updatePin")
    Observable<BaseResponse<Void>> updatePin(@Field(value = "pin") String pin,
                                             @Field(value = "oldPin") String oldPin);

    @FormUrlEncoded
    @POST("setPinRequired")
    Observable<BaseResponse<Void>> setPinRequired(@Field(value = "idCard") String idCard,
                                                  @Field(value = "required") boolean pinRequired);

    /**
     * A failed check comes back as WrongCredentialsResponseDTO inside the envelope, not as a Void
     * result.
     */
    @FormUrlEncoded
    @POST("verifyPin")
    Observable<BaseResponse<WrongCredentialsResponseDTO>> verifyPin(@Field(value = "pin") String pin);

    /**
     * The registration state is given only by the envelope's status, since the payload is Void.
     */
    @FormUrlEncoded
    @POST("checkRegistered")
    Observable<BaseResponse<Void>> checkRegistered(@Field(value = "idCard") String idCard,
                                                   @Field(value = "deviceId") String deviceId);
}
