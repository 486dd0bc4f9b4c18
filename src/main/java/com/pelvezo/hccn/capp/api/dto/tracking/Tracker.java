/*
 * Builds analytics events for terms, login, registration, PIN, contract and logout actions and
 * sends them to the server. Each public track method creates a TrackingEventBuilder and sets the
 * event type first. It then fills the same five mandatory attributes from the private getters,
 * adds any event-specific optional attributes, and passes the built TrackingEvent to track().
 * track() sends the numeric event code and the detail JSON through the API service, and does
 * nothing under the UI data-provider flavor. The customer id is read from LoginDataManager on
 * every call, so it reflects the login state at that moment.
 */
package com.pelvezo.hccn.capp.api.dto.tracking;

import android.content.Context;
import android.os.Build;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.common.BaseDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Tracker extends BaseDataManager {

    private final CappApiService mApiService;
    private final LoginDataManager mLoginDataManager;
    Context mContext;

    @Inject
    public Tracker(CappApiService service, LoginDataManager loginDataManager) {
        this.mApiService = service;
        this.mLoginDataManager = loginDataManager;

        // Takes the context from the App singleton, so App.getInstance() must already be set when
        // a Tracker is constructed.
        mContext = App.getInstance().getBaseContext();
    }

    /**
     * Each constant carries the lowercase string sent as the "result" attribute; the constant name
     * itself is never sent.
     */
    public enum TermsAndConditionsResult {
        CONFIRMED("confirmed"), DECLINED("declined");

        private String mResult;

        TermsAndConditionsResult(String result) {
            this.mResult = result;
        }

        public String getResult() {
            return mResult;
        }
    }

    /**
     * Sent as the "loginType" attribute value, e.g. SOFT becomes "soft".
     */
    public enum LoginType {
        HARD("hard"), SOFT("soft");

        private String mType;

        LoginType(String type) {
            this.mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    public enum PinSetting {
        ON("on"), OFF("off");

        private String mSetting;

        PinSetting(String setting) {
            this.mSetting = setting;
        }

        public String getPinSetting() {
            return mSetting;
        }
    }

    /**
     * The wire strings differ from the constant names, e.g. REGISTRATION is sent as
     * "newDeviceRegistration" and CONTRACT_CONFIRMATION as "confirmContract".
     */
    public enum PinVerificationType {
        REGISTRATION("newDeviceRegistration"), LOGIN_HARD("loginHard"), LOGIN_SOFT("loginSoft"), CONTRACT_CONFIRMATION("confirmContract");

        String mType;

        PinVerificationType(String type) {
            this.mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    /**
     * MAX_ATTEMPTS_EXCEEDED is sent as the short string "max".
     */
    public enum PinVerificationResult {
        VERIFIED("verified"), FAILURE("failure"), MAX_ATTEMPTS_EXCEEDED("max");

        private String mResult;

        PinVerificationResult(String result) {
            this.mResult = result;
        }

        public String getResult() {
            return mResult;
        }
    }

    /**
     * Sends event code 100 with a "result" attribute. A null argument throws NullPointerException
     * at result.getResult(), before anything is sent.
     */
    public void trackTermsAndConditions(TermsAndConditionsResult result) {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_TERMS_AND_CONDITIONS)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .setOptionalAttributes("result", result.getResult())
                .build();

        track(trackingEvent);
    }

    /**
     * Event code 200; loginType must be non-null for the same reason.
     */
    public void trackLogin(LoginType loginType) {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_LOGIN)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .setOptionalAttributes("loginType", loginType.getType())
                .build();

        track(trackingEvent);
    }

    /**
     * Registration (code 300) and device registration (code 700) carry only the mandatory
     * attributes.
     */
    public void trackRegistration() {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_REGISTRATION)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .build();

        track(trackingEvent);
    }

    public void trackRegisterDevice() {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_REGISTER_DEVICE)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .build();

        track(trackingEvent);
    }

    /**
     * Event code 600 with "pinSetting" set to "on" or "off".
     */
    public void trackPinUsage(PinSetting pinSetting) {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_PIN_USAGE)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .setOptionalAttributes("pinSetting", pinSetting.getPinSetting())
                .build();

        track(trackingEvent);
    }

    /**
     * Stores contractNo as given under "contractNo" next to the mandatory attributes; event code
     * 800.
     */
    public void trackAdditionalServiceInfo(String contractNo) {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_ADDITIONAL_SERVICE_INFO)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .setOptionalAttributes("contractNo", contractNo)
                .build();

        track(trackingEvent);
    }

    public void trackLogout() {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_LOGOUT)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .build();

        track(trackingEvent);
    }

    public void trackPinCreated() {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_PIN_CREATED)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .build();

        track(trackingEvent);
    }

    public void trackPinChanged() {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_PIN_CHANGED)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .build();

        track(trackingEvent);
    }

    /**
     * Same shape as trackAdditionalServiceInfo, but with event code 900.
     */
    public void trackPhotoReceived(String contractNo) {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_PHOTO_RECEIVED)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .setOptionalAttributes("contractNo", contractNo)
                .build();

        track(trackingEvent);
    }

    /**
     * Adds two optional attributes to the same detail, and both arguments must be non-null.
     * Example: (LOGIN_SOFT, FAILURE) sends code 1600 with pinVerificationType "loginSoft" and
     * pinVerificationResult "failure".
     */
    public void trackPinVerification(PinVerificationType verificationType, PinVerificationResult verificationResult) {

        TrackingEventBuilder builder = new TrackingEventBuilder();

        TrackingEvent trackingEvent = builder.setEventType(TrackingEventType.TRACKING_EVENT_PIN_VERIFICATION)
                .setMandatoryAttributes(getCustomerId(), getDeviceId(), getDeviceType(), getOperatingSystem(), getGeolocation())
                .setOptionalAttributes("pinVerificationType", verificationType.getType())
                .setOptionalAttributes("pinVerificationResult", verificationResult.getResult())
                .build();

        track(trackingEvent);
    }

    /**
     * The call is fire-and-forget: the returned subscription is not kept, and both the success and
     * the error callback only write a debug log. A network failure therefore never reaches the
     * caller.
     */
    private void track(TrackingEvent eventToTrack) {

        // Skips the network call entirely for the UI data-provider flavor, so events built there
        // are dropped.
        if (DataLoaderConfig.getDataProviderFromFlavors() != DataLoaderConfig.UI) {

            // recordEvent receives the integer code from TrackingEventType and the detail
            // converted to JSON at this moment. The request runs on the IO scheduler and its
            // callbacks run on the Android main thread.
            mApiService.getAcService()
                    .recordEvent(eventToTrack.getEventType().getCode(), eventToTrack.getDetail().toJSON())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                Log.d("track() accept");
                            },
                            throwable -> {
                                Log.d("track() error: " + throwable);
                            });
        }
    }

    /**
     * The card id from LoginDataManager is used as the customerId attribute.
     */
    private String getCustomerId() {
        return mLoginDataManager.getCardId();
    }

    private String getDeviceId() {
        return CappUtils.getDeviceId();
    }

    /**
     * Joins manufacturer and model with a single space.
     */
    private String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Prefixes the OS release string, e.g. release "10" gives "Android 10".
     */
    private String getOperatingSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Returns null, so TrackingDetailObject keeps no GPS object and the sent JSON has no
     * geolocation key.
     */
    private Geolocation getGeolocation() {
        return null;
    }
}
