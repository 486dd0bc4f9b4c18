/*
 * Retrofit interface that declares the main backend endpoints: login support, contracts, images
 * and documents, inbox and events. Each method maps to a relative path, mostly a form-encoded
 * POST, and returns an RxJava Observable of the decoded reply. Most replies come in
 * BaseResponse<T>, with Void where only the envelope's status matters. getRepayments and
 * getInstantLimitTransactionHistory decode straight into RepaymentResponse. The streaming GETs
 * return a raw ResponseBody, and refreshToken wraps its reply in Retrofit's Response.
 */
package com.pelvezo.hccn.capp.api;

import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.api.dto.InboxDeleteMessageDTO;
import com.pelvezo.hccn.capp.api.dto.InboxGetMessageDetailDTO;
import com.pelvezo.hccn.capp.api.dto.InboxGetMessagesDTO;
import com.pelvezo.hccn.capp.api.dto.InboxGetUnreadMessagesCountDTO;
import com.pelvezo.hccn.capp.api.dto.LastStatementDTO;
import com.pelvezo.hccn.capp.api.dto.enums.ImageType;
import com.pelvezo.hccn.capp.api.dto.enums.VerificationType;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.dto.response.ContractsResponseDTO;
import com.pelvezo.hccn.capp.model.contract.entity.ContractConfirmationDetail;
import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;
import com.pelvezo.hccn.capp.model.contract.entity.RepaymentResponse;
import com.pelvezo.hccn.capp.model.customer.CustomerInfo;
import com.pelvezo.hccn.capp.model.customer.CustomerPhoneWithCredentials;
import com.pelvezo.hccn.capp.model.error.LoginDate;
import com.pelvezo.hccn.capp.model.image.ContractImage;
import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitPasswordChangeResponse;
import com.pelvezo.hccn.capp.model.login.ApplicationVersion;
import com.pelvezo.hccn.capp.model.login.Person;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL given when the
 * Retrofit instance is built.
 */
public interface AcApiDefinition {

    // Login, registration ---------------------------------------------------

    // Application

    @FormUrlEncoded
    @POST("getApplicationVersion")
    Observable<BaseResponse<ApplicationVersion>> getApplicationVersion(@Field(value = "platform") String platform);

    /**
     * Field names are the wire names; with a Void payload the caller only reads the BaseResponse
     * status.
     */
    @FormUrlEncoded
    @POST("confirmContract")
    Observable<BaseResponse<Void>> confirmContract(@Field(value = "contractNo") String contractNo,
                                                   @Field(value = "smsCode") String smsCode);

    @FormUrlEncoded
    @POST("getContractConfirmationDetail")
    Observable<BaseResponse<ContractConfirmationDetail>> getContractConfirmationDetail(@Field(value = "contractNo") String contractNo);

    // Validation

    @FormUrlEncoded
    @POST("validateIdCard")
    Observable<BaseResponse<CustomerPhoneWithCredentials>> validateIdCard(@Field(value = "idCard") String idCard);

    // Registration

    @FormUrlEncoded
    @POST("register")
    Observable<BaseResponse<Person>> register(@Field(value = "idCard") String idCard,
                                              @Field(value = "deviceName") String deviceName,
                                              @Field(value = "deviceId") String deviceId);

    /**
     * The boolean goes into the form as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("setPin")
    Observable<BaseResponse<Void>> setPin(@Field(value = "pin") String pin,
                                          @Field(value = "required") boolean pinRequired);

    @FormUrlEncoded
    @POST("sendRegistrationCode")
    Observable<BaseResponse<CustomerPhoneWithCredentials>> sendRegistrationCode(@Field(value = "idCard") String idCard);

    /**
     * The enum goes through Retrofit's string conversion, which by default is its toString().
     */
    @FormUrlEncoded
    @POST("sendSMSCode")
    Observable<BaseResponse<CustomerPhoneWithCredentials>> sendSmsCode(@Field(value = "idCard") String idCard,
                                                                       @Field(value = "type") VerificationType type);

    @FormUrlEncoded
    @POST("verifyRegistrationCode")
    Observable<BaseResponse<Void>> verifyRegistrationCode(@Field(value = "idCard") String idCard,
                                                          @Field(value = "verificationCode") String code);

    @FormUrlEncoded
    @POST("unregister")
    Observable<BaseResponse<Void>> unregister(@Field(value = "idCard") String idCard);

    // Logout

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("logout")
    Observable<BaseResponse<Void>> logout();

    // OCA ----------------------------------------------------------------------------------------

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("getCustomerInfo")
    Observable<BaseResponse<CustomerInfo>> getCustomerInfo();

    /**
     * contractId, name and type are sent as URL query parameters, and the file is the only
     * multipart part. Retrofit leaves out any query parameter whose value is null.
     */
    @Multipart
    @POST("uploadImage")
    Observable<BaseResponse<Void>> uploadImage(@Query(value = "contractId") Long contractId,
                                               @Query(value = "name") String name,
                                               @Query(value = "type") ImageType imageType,
                                               @Part MultipartBody.Part file);

    @GET("getCustomerAvatar")
    @Streaming
    Observable<ResponseBody> getCustomerAvatar();

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("getContracts")
    Observable<BaseResponse<ContractsResponseDTO>> getContracts();

    @FormUrlEncoded
    @POST("getContractDetail")
    Observable<BaseResponse<ContractDetailDTO>> getContractDetail(@Field(value = "contractId") Long contractId);

    @FormUrlEncoded
    @POST("getContractImages")
    Observable<BaseResponse<ArrayList<ContractImage>>> getContractImages(@Field(value = "contractId") Long contractId);

    /**
     * The passwords are ints sent in decimal, so leading zeros are not part of the value: 0123
     * arrives as 123.
     */
    @FormUrlEncoded
    @POST("changeInstantLimitPassword")
    Observable<BaseResponse<InstantLimitPasswordChangeResponse>> changeInstantLimitPassword(@Field(value = "contractNo") String contractNo,
                                                                                            @Field(value = "oldPassword") int oldPassword,
                                                                                            @Field(value = "newPassword") int newPassword);

    @FormUrlEncoded
    @POST("increaseInstantLimit")
    Observable<BaseResponse<Void>> increaseInstantLimit(@Field(value = "contractNo") String contractNo);

    @FormUrlEncoded
    @POST("getDocuments")
    Observable<BaseResponse<ArrayList<DocumentMetadata>>> getDocuments(@Field(value = "contractNo") String contractNo);

    /**
     * There is no BaseResponse envelope here; the body is decoded directly into RepaymentResponse.
     */
    @FormUrlEncoded
    @POST("getRepayments")
    Observable<RepaymentResponse> getRepayments(@Field(value = "contractId") Long contractId);

    @FormUrlEncoded
    @POST("getLastStatement")
    Observable<BaseResponse<LastStatementDTO>> getLastStatement(@Field(value = "contractId") Long contractId);

    /**
     * The path name is shorter than the method name. The date strings are sent exactly as given,
     * so the caller picks their format. The reply type is the same one getRepayments uses.
     */
    @FormUrlEncoded
    @POST("getILTransactionHistory")
    Observable<RepaymentResponse> getInstantLimitTransactionHistory(@Field(value = "contractId") Long contractId,
                                                                    @Field(value = "fromDate") String fromDate,
                                                                    @Field(value = "toDate") String toDate);

    /**
     * The method parameter contractImageId goes out as the imageId query parameter.
     */
    @GET("getContractImageFile")
    @Streaming
    Observable<ResponseBody> getContractImageFile(@Query(value = "imageId") Long contractImageId);

    /**
     * The document type is a free string, not an enum, so any value reaches the server unchanged.
     */
    @GET("getDocumentFile")
    @Streaming
    Observable<ResponseBody> getDocumentFile(@Query(value = "contractNo") String contractNo,
                                             @Query(value = "type") String documentType);

    // Inbox

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("getUnreadMessagesCount")
    Observable<BaseResponse<InboxGetUnreadMessagesCountDTO>> getUnreadMessagesCount();

    /**
     * The client picks the page size and the page index; both go out as decimal text.
     */
    @FormUrlEncoded
    @POST("getMessages")
    Observable<BaseResponse<InboxGetMessagesDTO>> getMessages(@Field(value = "messagesOnPage") int messagesOnPage,
                                                              @Field(value = "currentPage") int currentPage);

    /**
     * messageId is a primitive long here, so unlike the Long contract ids it can never be left out
     * of the form.
     */
    @FormUrlEncoded
    @POST("getMessageDetail")
    Observable<BaseResponse<InboxGetMessageDetailDTO>> getMessageDetail(@Field(value = "messageId") long messageId);

    @FormUrlEncoded
    @POST("markAsRead")
    Observable<BaseResponse<Void>> markAsRead(@Field(value = "messageId") long messageId);

    @FormUrlEncoded
    @POST("deleteMessage")
    Observable<BaseResponse<InboxDeleteMessageDTO>> deleteMessage(@Field(value = "messageId") long messageId);

    // Other

    @FormUrlEncoded
    @POST("recordEvent")
    Observable<BaseResponse<Void>> recordEvent(@Field(value = "code") Integer code,
                                               @Field(value = "detail") JSONObject details);

    /**
     * Wrapping in Response makes HTTP error codes arrive as emitted values carrying the status and
     * headers. Only network or conversion failures reach onError.
     */
    @FormUrlEncoded
    @POST("refreshToken")
    Observable<Response<BaseResponse<LoginDate>>> refreshToken(@Field(value = "platform") String platform,
                                                               @Field(value = "majorVersion") int majorVersion,
                                                               @Field(value = "minorVersion") int minorVersion);
}
