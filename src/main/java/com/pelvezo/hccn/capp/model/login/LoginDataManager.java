/*
 * Runs the app's login lifecycle: start-up checks, PIN login and verification, registration,
 * logout and PIN-required settings. Each public operation builds an RxJava stream and hands it to
 * the base publish helper with its own PublishSubject of Notification values, which callers reach
 * through the matching subscribeTo method. Start-up runs a fixed chain of checks and stops at the
 * first one whose status is not NEEDS_INIT. Service responses are kept in memory fields and in a
 * Paper book, some entries keyed by the stored card id, so they can be replayed when a call fails.
 * When the data config is UI, most operations build their responses locally instead of calling the
 * service.
 */
package com.pelvezo.hccn.capp.model.login;

import android.os.Build;

import com.pelvezo.hccn.capp.BuildConfig;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.dto.response.WrongCredentialsResponseDTO;
import com.pelvezo.hccn.capp.api.dto.tracking.response.TrackingPinUsageResponse;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.config.AppConfig;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.common.BaseDataManager;
import com.pelvezo.hccn.capp.model.common.ServiceResult;
import com.pelvezo.hccn.capp.model.customer.CustomerPhoneWithCredentials;
import com.pelvezo.hccn.capp.notification.PushProvider;
import com.pelvezo.hccn.capp.persistance.paper.RxPaper;
import com.pelvezo.hccn.capp.provider.LoginProvider;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.LoginUtils;

import io.reactivex.Maybe;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single injected instance holds the in-memory state below, such as the last start status, the
 * cached responses and the pending PIN. Every caller therefore sees the same values.
 */
@Singleton
public class LoginDataManager extends BaseDataManager {

    /**
     * getUserInfoFromNetwork compares the code of a stored read against this value to decide
     * whether a stored user info exists or a locally built one must be used.
     */
    public static final StatusCode MISSING_OFFLINE_RESPONSE_CODE = StatusCode.UNKNOWN;

    /**
     * Name of the Paper book that holds every offline response written here. wipeApplicationData
     * destroys the whole book, and savePinRequiredOnDevice writes into it directly.
     */
    public static final String KEY_PAPER_BOOK = "LOGIN_PROCESS";

    private static final String KEY_APPLICATION_VERSION = "APPLICATION_VERSION";

    private static final String KEY_CHECK_REGISTERED = "CHECK_REGISTERED";

    private static final String KEY_DEVICE_INFO = "DEVICE_INFO";

    /**
     * Prefix only: createUserInfoKey appends the stored card id, so each card gets its own entry.
     * A null card id concatenates as the text "null".
     */
    private static final String KEY_USER_INFO = "USER_INFO_";

    /**
     * Platform argument sent with the application version request.
     */
    static final String GET_APP_VERSION_INPUT = "ANDROID";

    private final AppVersionDataManager mAppVersionManager;

    private final CappApiService mService;

    private final SharedPrefDataManager mSharedPrefManager;

    private PublishSubject<Notification<StartStatus>> mStartPublishSubject = PublishSubject.
            create();

    private PublishSubject<Notification<BaseResponse<WrongCredentialsResponseDTO>>>
            mPublishSubjectLogin = PublishSubject.create();

    private PublishSubject<Notification<Logout>> mPublishSubjectLogout = PublishSubject.create();

    private PublishSubject<Notification<Person>> mPublishSubjectRegister
            = PublishSubject.create();

    private PublishSubject<Notification<ServiceResult>> mPublishSubjectUnregister =
            PublishSubject.create();

    private PublishSubject<Notification<TrackingPinUsageResponse>> mPublishSubjectSetPin =
            PublishSubject.create();

    private PublishSubject<Notification<CustomerPhoneWithCredentials>>
            mPublishSubjectValidateIdCard = PublishSubject.create();

    private PublishSubject<Notification<ServiceResult>> mPublishSubjectUpdatePin =
            PublishSubject.create();

    private PublishSubject<Notification<ServiceResult>> mPublishSubjectVerifyRegistrationCode =
            PublishSubject.create();

    private PublishSubject<Notification<CustomerPhoneWithCredentials>>
            mPublishSubjectSendRegistrationCode = PublishSubject.create();

    private PublishSubject<Notification<ServiceResult>> mPublishSubjectSetPinRequired =
            PublishSubject.create();

    private PublishSubject<Notification<Boolean>> mPublishSubjectIsPinRequired =
            PublishSubject.create();

    private PublishSubject<Notification<BaseResponse<WrongCredentialsResponseDTO>>>
            mPublishSubjectVerifyPin = PublishSubject.create();

    /**
     * Set by getStatus when already logged in and by every finishInitialization call. login reads
     * it to decide whether an unhandled error may fall back to the local PIN check.
     */
    private StartStatus mLastStartStatus;

    /**
     * In-memory copy of the last version response. getAppVersion prefers it over a new request,
     * and wipeApplicationData clears it.
     */
    private BaseResponse<ApplicationVersion> mLastAppVersionResp;

    /**
     * In-memory copy of the last device info response, used and cleared the same way as the
     * version response.
     */
    private BaseResponse<DeviceInfo> mLastDeviceInfoResp;

    /**
     * PIN held between setPin and registerPin. It is hashed for the service and only persisted
     * after registerPin emits a response.
     */
    private String mPin;

    /**
     * Set true when a start, logout, forced logout or unregister begins. Set false after a
     * successful login, after registerPin emits, or by finishLoginProcess.
     */
    private boolean mIsInLoginProcess;

    private String mSmsCode;

    private boolean mUserAlreadyRegistered;

    /**
     * Set by finishInitialization or setInitialized. While it is false, checkGetAppVersion may
     * still stop the chain for a minor version.
     */
    private boolean mIsInitialized;

    /**
     * Last known PIN-required flag, updated by createIsPinRequiredObservable and
     * savePinRequiredOnDevice.
     */
    private boolean mIsPinRequired;

    @Inject
    public LoginDataManager(CappApiService cappApiService, SharedPrefDataManager sharedPrefModel,
            AppVersionDataManager appVersionManager) {
        mService = cappApiService;
        mSharedPrefManager = sharedPrefModel;
        mAppVersionManager = appVersionManager;
    }

    /**
     * Quick check with no service call. It emits LOGIN_SOFT if LoginProvider already reports a
     * login, otherwise NEEDS_INIT, which tells the caller to run initLoginModel. Only the
     * logged-in case is recorded in mLastStartStatus.
     */
    public void getStatus() {
        mIsInLoginProcess = true;
        StartStatus loadStatus;
        if (LoginProvider.get().isLogged()) {
            loadStatus = StartStatus.LOGIN_SOFT;
            mLastStartStatus = loadStatus;
        } else {
            loadStatus = StartStatus.NEEDS_INIT;
        }
        publish(mStartPublishSubject, Observable.just(loadStatus));
    }

    /**
     * Maybe.concatArray subscribes to the sources one after another, flatMapMaybe drops every
     * NEEDS_INIT, and first() takes the first other status and disposes the rest, so later
     * requests are never made. If every step yields NEEDS_INIT, that value is emitted.
     * checkAppUpdated and checkNetwork run at once while the array is built, before anything
     * subscribes. Example: offline with a stored token, checkNetwork gives LOGIN_SOFT and no
     * service request is subscribed.
     */
    public void initLoginModel() {
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        Observable<StartStatus> observable = Maybe.concatArray(
                Maybe.just(checkAppUpdated()),
                Maybe.just(checkNetwork()),
                createAppVersionMaybe(dataConfig),
                createDeviceInfoMaybe(dataConfig),
                createUserInfoMaybe(dataConfig),
                createCheckRegisteredMaybe(dataConfig))
                .flatMapMaybe(status ->
                        status != StartStatus.NEEDS_INIT ? Maybe.just(status) : Maybe.empty())
                .first(StartStatus.NEEDS_INIT)
                .toObservable();
        publish(mStartPublishSubject, observable);
    }

    /**
     * Always returns NEEDS_INIT so it never ends the chain. Its only effect is wiping login data
     * and the first-start flag after an update.
     */
    private StartStatus checkAppUpdated() {
        if (mAppVersionManager.wasUpdated()) {
            Log.d("Application was updated.");
            wipeApplicationData();
            mSharedPrefManager.clearFirstStart();
        }
        return StartStatus.NEEDS_INIT;
    }

    /**
     * Offline with a stored token, it restores the token and ends the chain with LOGIN_SOFT.
     * Offline without a token, it ends with ERROR_NO_CONNECTION. Online, it passes control to the
     * next step.
     */
    private StartStatus checkNetwork() {
        StartStatus status;
        if (!CappUtils.isNetworkAvailable()) {
            String token = mSharedPrefManager.getToken();
            if (token != null) {
                LoginProvider.get().setToken(token);
                status = finishInitialization(StartStatus.LOGIN_SOFT,
                        "Network not available. User already logged.");
            } else {
                status = finishInitialization(StartStatus.ERROR_NO_CONNECTION);
            }
        } else {
            status = StartStatus.NEEDS_INIT;
        }
        return status;
    }

    /**
     * Step order matters: fetch, keep the result in memory, replay the stored copy if the fetch
     * fails, store whatever arrived for later offline use, then turn it into a status. The save is
     * subscribed on its own and its outcome is not awaited.
     */
    private Maybe<StartStatus> createAppVersionMaybe(DataLoaderConfig dataConfig) {
        return getAppVersion(dataConfig)
                .doOnSuccess(r -> mLastAppVersionResp = r)
                .onErrorResumeNext(t -> {
                    return LoginUtils.readOfflineResponse(t, KEY_APPLICATION_VERSION,
                            ApplicationVersion.class);
                })
                .doOnSuccess(resp ->
                        LoginUtils.saveResponseForOffline(KEY_APPLICATION_VERSION, resp)
                                .subscribe())
                .map(checkGetAppVersion());
    }

    /**
     * concat subscribes to the network source only after the memory source completes empty, and
     * firstElement stops after one item. A cached response therefore suppresses the request.
     */
    private Maybe<BaseResponse<ApplicationVersion>> getAppVersion(DataLoaderConfig dataConfig) {
        return Observable.concat(
                getAppVersionFromMemory(),
                getAppVersionFromNetwork(dataConfig))
                .firstElement();
    }

    private Observable<BaseResponse<ApplicationVersion>> getAppVersionFromMemory() {
        return mLastAppVersionResp != null
                ? Observable.just(mLastAppVersionResp)
                : Observable.empty();
    }

    private Observable<BaseResponse<ApplicationVersion>> getAppVersionFromNetwork(
            DataLoaderConfig dataConfig) {
        // With the UI config, the version comes from LoginMockConfig instead of the service.
        return dataConfig != DataLoaderConfig.UI
                ? mService.getAcService().getApplicationVersion(GET_APP_VERSION_INPUT)
                : LoginUtils.createMockObservable(LoginMockConfig.createMockAppVersion());
    }

    /**
     * A new major version always ends the chain through finishInitialization. A new minor version
     * returns ERROR_MINOR_VERSION only while mIsInitialized is false, and without calling
     * finishInitialization. A later run after setInitialized(true) skips that check and reuses the
     * cached response. Any non-success response ends the chain with ERROR_GENERIC.
     */
    private Function<BaseResponse<ApplicationVersion>, StartStatus> checkGetAppVersion() {
        return resp -> {
            StartStatus status;
            if (LoginUtils.isResponseSuccess(resp)) {
                Log.d(
                        "Saving last app version response."
                                + " apkLink = \n"
                                + resp.getData());
                mLastAppVersionResp = resp;
                ApplicationVersion respAppVer = resp.getData();
                status = mAppVersionManager.existsNewMajorVersion(respAppVer)
                        ? finishInitialization(StartStatus.ERROR_MAJOR_VERSION)
                        : (!mIsInitialized
                                && mAppVersionManager.existsNewMinorVersion(respAppVer))
                                ? StartStatus.ERROR_MINOR_VERSION : StartStatus.NEEDS_INIT;
            } else {
                status = finishInitialization(StartStatus.ERROR_GENERIC,
                        "Service GetAppVersion failed with status code="
                                + LoginUtils.getStatusCodeFromResponse(resp));
            }
            return status;
        };
    }

    /**
     * DEVICE_NOT_FOUND is handed to the first error handler, and checkGetDeviceInfo sends that
     * code to REGISTRATION. Errors the first handler does not resolve reach the offline read.
     */
    private Maybe<StartStatus> createDeviceInfoMaybe(DataLoaderConfig dataConfig) {
        return getDeviceInfo(dataConfig)
                .doOnSuccess(r -> mLastDeviceInfoResp = r)
                .onErrorResumeNext(LoginUtils.mapApiExceptionToMaybe(StatusCode.DEVICE_NOT_FOUND))
                .onErrorResumeNext(t -> {
                    return LoginUtils.readOfflineResponse(t, KEY_DEVICE_INFO, DeviceInfo.class);
                })
                .doOnSuccess(resp ->
                        LoginUtils.saveResponseForOffline(KEY_DEVICE_INFO, resp)
                                .subscribe())
                .map(checkGetDeviceInfo());
    }

    private Maybe<BaseResponse<DeviceInfo>> getDeviceInfo(DataLoaderConfig dataConfig) {
        return Observable.concat(
                getDeviceInfoFromMemory(),
                getDeviceInfoFromNetwork(dataConfig))
                .firstElement();
    }

    private Observable<BaseResponse<DeviceInfo>> getDeviceInfoFromMemory() {
        return mLastDeviceInfoResp != null
                ? Observable.just(mLastDeviceInfoResp)
                : Observable.empty();
    }

    private Observable<BaseResponse<DeviceInfo>> getDeviceInfoFromNetwork(
            DataLoaderConfig dataConfig) {
        return dataConfig != DataLoaderConfig.UI
                ? mService.getLmService().getDeviceInfo(CappUtils.getDeviceId())
                : LoginUtils.createMockObservable(LoginMockConfig.createMockDeviceInfo());
    }

    /**
     * Checks run in priority order: blocked device, unregistered device, then card id. With no
     * stored card id, the server's last logged card id is adopted and saved. If that is null too,
     * the early return ends the chain with REGISTRATION. Only a registered device with a card id
     * lets the chain continue.
     */
    private Function<BaseResponse<DeviceInfo>, StartStatus> checkGetDeviceInfo() {
        return resp -> {
            StartStatus status;
            if (LoginUtils.isResponseSuccess(resp)) {
                mLastDeviceInfoResp = resp;
                DeviceInfo deviceInfo = mLastDeviceInfoResp.getData();
                if (deviceInfo.isBlocked()) {
                    status = finishInitialization(StartStatus.ERROR_DEVICE_BLOCKED);
                } else if (!deviceInfo.isRegistered()) {
                    status = finishInitialization(StartStatus.REGISTRATION,
                            "Device not registered");
                } else {
                    String cardId = mSharedPrefManager.getCardId();
                    if (cardId == null) {
                        String lastLoggedCardId = deviceInfo.getLastLoggedUserIdCard();
                        if (lastLoggedCardId == null) {
                            return finishInitialization(StartStatus.REGISTRATION,
                                    "Card ID not yet filled");
                        }
                        mSharedPrefManager.saveCardId(lastLoggedCardId);
                    }
                    status = StartStatus.NEEDS_INIT;
                }
            } else {
                status = (resp != null && resp.getCode() == StatusCode.DEVICE_NOT_FOUND)
                        ? finishInitialization(StartStatus.REGISTRATION,
                        "Device not found")
                        : finishInitialization(StartStatus.ERROR_GENERIC,
                                "Service GetDeviceInfo failed with status code="
                                        + LoginUtils.getStatusCodeFromResponse(resp));
            }
            return status;
        };
    }

    /**
     * defer delays reading the card id until subscription, which comes after the device info step
     * may have saved one. The keys in the lambdas are likewise built when they run. USER_NOT_FOUND
     * and DATA_ERROR go to the first error handler, and both codes are later turned into
     * REGISTRATION.
     */
    private Maybe<StartStatus> createUserInfoMaybe(DataLoaderConfig dataConfig) {
        return Observable.defer(() -> getUserInfoFromNetwork(dataConfig)).firstElement()
                .onErrorResumeNext(LoginUtils.mapApiExceptionToMaybe(
                        StatusCode.USER_NOT_FOUND, StatusCode.DATA_ERROR))
                .onErrorResumeNext(t -> {
                    return LoginUtils.readOfflineResponse(t, createUserInfoKey(), UserInfo.class);
                })
                .doOnSuccess(resp ->
                        LoginUtils.saveResponseForOffline(createUserInfoKey(), resp)
                                .subscribe())
                .map(checkGetUserInfo());
    }

    /**
     * With the UI config, a stored user info is reused with its blocked flag overwritten from
     * LoginMockConfig and emitted after one second. If nothing is stored, a LoginMockConfig user
     * info is built.
     */
    private Observable<BaseResponse<UserInfo>> getUserInfoFromNetwork(DataLoaderConfig dataConfig) {
        return dataConfig != DataLoaderConfig.UI
                ? mService.getLmService().getUserInfo(mSharedPrefManager.getCardId())
                : LoginUtils.readOfflineResponse(null, createUserInfoKey(), UserInfo.class)
                        .toObservable()
                        .flatMap(userInfoResp -> {
                            Observable observable;
                            if (userInfoResp.getCode() != MISSING_OFFLINE_RESPONSE_CODE) {
                                userInfoResp.getData().setBlocked(LoginMockConfig.createMockUserInfo()
                                        .isBlocked());
                                observable = Observable.just(userInfoResp).delay(
                                        1, TimeUnit.SECONDS);
                            } else {
                                observable = LoginUtils
                                        .createMockObservable(LoginMockConfig.createMockUserInfo());
                            }
                            return observable;
                        });
    }

    /**
     * A blocked user has its card id and login data cleared and gets ERROR_USER_BLOCKED. This path
     * does not go through finishInitialization, so mIsInitialized and mLastStartStatus keep their
     * values.
     */
    private Function<BaseResponse<UserInfo>, StartStatus> checkGetUserInfo() {
        return resp -> {
            StartStatus status;
            if (LoginUtils.isResponseSuccess(resp)) {
                UserInfo userInfo = resp.getData();
                if (userInfo.isBlocked()) {
                    mSharedPrefManager.saveCardId(null);
                    mSharedPrefManager.clearLoginData();
                    status = StartStatus.ERROR_USER_BLOCKED;
                } else {
                    status = StartStatus.NEEDS_INIT;
                }
            } else if (resp != null && resp.getCode() == StatusCode.USER_NOT_FOUND) {
                status = finishInitialization(StartStatus.REGISTRATION, "User not found");
            } else if (resp != null && resp.getCode() == StatusCode.DATA_ERROR) {
                status = finishInitialization(StartStatus.REGISTRATION, "User not validated");
            } else {
                status = finishInitialization(StartStatus.ERROR_GENERIC,
                        "Service GetUserInfo failed with status code="
                                + LoginUtils.getStatusCodeFromResponse(resp));
            }
            return status;
        };
    }

    /**
     * The card id is read at subscription through defer, as in createUserInfoMaybe, and the replay
     * key includes it. The payload is Void, so only the status code carries information.
     */
    private Maybe<StartStatus> createCheckRegisteredMaybe(DataLoaderConfig dataConfig) {
        return Observable.defer(() -> checkRegisteredFromNetwork(dataConfig))
                .firstElement()
                .onErrorResumeNext(t -> {
                    return LoginUtils.readOfflineResponse(
                            t,
                            createCheckRegisteredKey(),
                            Void.class);
                })
                .doOnSuccess(resp -> LoginUtils.saveResponseForOffline(
                        createCheckRegisteredKey(),
                        resp).subscribe())
                .map(controlCheckRegistered());
    }

    /**
     * With the UI config, LoginMockConfig.isUserDevicePaired selects a success or unrecognized
     * code.
     */
    private Observable<BaseResponse<Void>> checkRegisteredFromNetwork(DataLoaderConfig dataConfig) {
        return dataConfig != DataLoaderConfig.UI
                ? mService.getLmService().checkRegistered(
                        mSharedPrefManager.getCardId(), CappUtils.getDeviceId())
                : LoginMockConfig.isUserDevicePaired()
                        ? LoginUtils.createMockVoidObservable(StatusCode.SUCCESS_CODE)
                        : LoginUtils.createMockVoidObservable(StatusCode.UNRECOGNIZED_STATUS_CODE);
    }

    /**
     * Success without a stored token, or after an update to a new major version, means LOGIN_HARD.
     * Otherwise the stored token is restored and the chain ends with LOGIN_SOFT. Any failure code
     * sends the user to REGISTRATION with the code in the logged reason.
     */
    private Function<BaseResponse<Void>, StartStatus> controlCheckRegistered() {
        return resp -> {
            StartStatus status;
            if (LoginUtils.isResponseSuccess(resp)) {
                String token = mSharedPrefManager.getToken();
                if (token == null) {
                    status = finishInitialization(StartStatus.LOGIN_HARD,
                            "Token missing");
                } else if (mAppVersionManager.wasUpdatedToNewMajor(mLastAppVersionResp)) {
                    status = finishInitialization(StartStatus.LOGIN_HARD,
                            "New major version released");
                } else {
                    LoginProvider.get().setToken(token);
                    status = finishInitialization(StartStatus.LOGIN_SOFT,
                            "End of login process");
                }
            } else {
                StatusCode statusCode = LoginUtils.getStatusCodeFromResponse(resp);
                String reason = "CheckRegistered failed with statusCode=" + statusCode;
                status = finishInitialization(StartStatus.REGISTRATION, reason);
            }
            return status;
        };
    }

    /**
     * Logs here because the two-argument overload logs only when a reason is given.
     */
    private StartStatus finishInitialization(StartStatus startStatus) {
        Log.d(String.format("Login initialized with status=%s.", startStatus));
        return finishInitialization(startStatus, null);
    }

    /**
     * Records initialization and the status, then returns the status unchanged so callers can use
     * it inline as the step's result.
     */
    private StartStatus finishInitialization(StartStatus startStatus, String reason) {
        if (reason != null) {
            Log.d(String.format("Login initialized with status=%s and reason='%s'.",
                    startStatus, reason));
        }
        mIsInitialized = true;
        mLastStartStatus = startStatus;
        return startStatus;
    }

    /**
     * Logs in with the PIN already stored on the device.
     */
    public void login(String deviceId) {
        login(mSharedPrefManager.getPin(), deviceId);
    }

    /**
     * The network state is read once, when the method is called. Credential and ban errors are
     * turned into responses first. Any other error falls back to the local PIN check only if the
     * last start status was LOGIN_SOFT, and otherwise reaches subscribers. On a SUCCESS_CODE
     * response, whether online or local, the session is marked logged in, failed-check counts are
     * cleared, the PIN and build versions are saved, and the login process ends.
     */
    public void login(String pin, String deviceId) {
        Observable<BaseResponse<WrongCredentialsResponseDTO>> loginObservable =
                Observable
                    .just(CappUtils.isNetworkAvailable())
                    .switchMap(online -> {
                        return online
                                ? onlineLogin(pin, deviceId)
                                : offlineLoginOrVerifyPin(pin);
                    })
                    .onErrorResumeNext(controlPinOnWrongFunction())
                    .onErrorResumeNext(t -> {
                        return mLastStartStatus == StartStatus.LOGIN_SOFT
                                ? offlineLoginOrVerifyPin(pin)
                                : Observable.error(t);
                    })
                    .doOnNext(resp -> {
                        if (resp.getCode() == StatusCode.SUCCESS_CODE) {
                            LoginProvider.get().login();
                            mSharedPrefManager.clearPinChecks();
                            savePersistentData(
                                    pin,
                                    BuildConfig.VERSION_MAJOR,
                                    BuildConfig.VERSION_MINOR);
                            mIsInLoginProcess = false;
                        }
                    });
        super.publish(mPublishSubjectLogin, loginObservable);
    }

    /**
     * With a service login, the token currently held by LoginProvider and the returned person id
     * are stored. The result is reshaped into a success response carrying remaining attempts and
     * ban time. With the UI config, the local PIN check runs and the literal string "token" is
     * stored and set as the token.
     */
    private Observable<BaseResponse<WrongCredentialsResponseDTO>> onlineLogin(
            String pin, String deviceId) {
        return Observable
                .just(DataLoaderConfig.getDataProviderFromFlavors())
                .switchMap(config -> {
                    return config != DataLoaderConfig.UI
                            ? mService.getLmService()
                                .login(mSharedPrefManager.getCardId(), getHash(pin), deviceId)
                                .doOnNext(data -> {
                                    mSharedPrefManager.saveToken(LoginProvider.get().getToken());
                                    mSharedPrefManager.savePersonId(data.getData().getPersonId());
                                })
                                .map(resp -> {
                                    PersonWithCredentials person = resp.getData();
                                    WrongCredentialsResponseDTO dto =
                                            new WrongCredentialsResponseDTO(
                                                    person.getRemainingAttempts(),
                                                    person.getBannedFor());
                                    return new BaseResponse<>(
                                            StatusCode.SUCCESS_CODE,
                                            dto);
                                })
                            : offlineLoginOrVerifyPin(pin)
                                .doOnNext(t -> {
                                    mSharedPrefManager.saveToken("token");
                                    LoginProvider.get().setToken("token");
                                });
                });
    }

    /**
     * A stored PIN of null never equals the input, so it counts as a failure. On a mismatch,
     * remaining attempts are 3 minus the count returned by pinCheckFailed, floored at 0. Example:
     * a count of 2 gives 1 remaining and no ban; a count of 3 or more gives 0 and a ban of
     * AppConfig.USER_BANNED_MILLIS. A mismatch is reported with DATA_ERROR.
     */
    private Observable<BaseResponse<WrongCredentialsResponseDTO>> offlineLoginOrVerifyPin(
            String pin) {
        String applicationPin = mSharedPrefManager.getPin();
        Observable observable;
        if (pin.equals(applicationPin)) {
            observable = Observable.just(LoginUtils.mapToSuccessResponse(
                    new WrongCredentialsResponseDTO()));
        } else {
            int pinAttempts = mSharedPrefManager.pinCheckFailed();
            int remainingAttempts = Math.max(0, 3 - pinAttempts);
            Long bannedFor = remainingAttempts == 0
                    ? Long.valueOf(AppConfig.USER_BANNED_MILLIS)
                    : null;
            WrongCredentialsResponseDTO respDto =
                    new WrongCredentialsResponseDTO(remainingAttempts, bannedFor);
            observable = Observable.just(new BaseResponse(StatusCode.DATA_ERROR, respDto));
        }
        return observable;
    }

    /**
     * The final fallback comes after doOnNext, so a result from the local check is emitted without
     * saving the PIN again. Every error not turned into a credential response ends up in that
     * local check, whatever the start status.
     */
    public void verifyPin(String pin) {
        Observable<BaseResponse<WrongCredentialsResponseDTO>> verifyPinObservable =
                Observable
                    .just(CappUtils.isNetworkAvailable())
                    .switchMap(online -> online
                            ? onlineVerifyPin(pin)
                            : offlineLoginOrVerifyPin(pin))
                    .onErrorResumeNext(controlPinOnWrongFunction())
                    .doOnNext(resp -> {
                        if (resp.getCode() == StatusCode.SUCCESS_CODE) {
                            mSharedPrefManager.savePin(pin);
                            mSharedPrefManager.clearPinChecks();
                        }
                    })
                    .onErrorResumeNext(t -> {
                        return offlineLoginOrVerifyPin(pin);
                    });
        super.publish(mPublishSubjectVerifyPin, verifyPinObservable);
    }

    /**
     * Hex SHA-256 of the string's bytes in the platform default charset. The service always
     * receives this hash, never the raw PIN.
     */
    private String getHash(String password) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            Log.wtf("Hashing of pin failed: "+e1.getMessage());
        }
        digest.reset();
        return bin2hex(digest.digest(password.getBytes()));
    }

    /**
     * BigInteger(1, data) reads the bytes as an unsigned number, and the width of two digits per
     * byte keeps leading zero bytes. Example: {0x00, 0x0f} is 15, formatted with %04X to "000F"
     * and lowered to "000f".
     */
    static String bin2hex(byte[] data) {
        return String.format("%0" + (data.length * 2) + "X", new BigInteger(1, data)).toLowerCase();
    }

    /**
     * Sends only the hash. With the UI config, the local comparison is used instead.
     */
    private Observable<BaseResponse<WrongCredentialsResponseDTO>> onlineVerifyPin(String pin) {
        return
            Observable
                .just(DataLoaderConfig.getDataProviderFromFlavors())
                .switchMap(config -> {
                    return config != DataLoaderConfig.UI
                            ? mService.getLmService().verifyPin(getHash(pin))
                            : offlineLoginOrVerifyPin(pin);
                    });
    }

    /**
     * Local data and the API cache are cleared before the request, so they are gone even if it
     * fails. doFinally runs on completion, error or disposal, so the session logout and push
     * re-registration flags also happen in every case.
     */
    public void logout() {
        mIsInLoginProcess = true;
        wipeApplicationData();
        Observable<BaseResponse<Void>> observable;
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        if (dataConfig != DataLoaderConfig.UI) {
            observable = mService.getAcService().logout();
        } else {
            observable = LoginUtils.createMockVoidObservable(StatusCode.SUCCESS_CODE);
        }
        mService.getAcRxCache().evictAll().subscribe();
        super.publish(
                mPublishSubjectLogout,
                observable
                        .map(resp -> new Logout())
                        .doFinally(() -> {
                            LoginProvider.get().logout();
                            markPushNotificationsForNewRegistration();
        }));
    }

    /**
     * Performs the same local clean-up as logout, with no service call. It emits a Logout built
     * with true and the given date, so subscribers can tell it apart from a normal logout.
     */
    public void loggedOnAnotherDevice(Date loggedDate) {
        mIsInLoginProcess = true;
        wipeApplicationData();
        mService.getAcRxCache().evictAll().subscribe();
        LoginProvider.get().logout();
        markPushNotificationsForNewRegistration();
        super.publish(mPublishSubjectLogout, Observable.just(new Logout(true, loggedDate)));
    }

    /**
     * The device name is manufacturer and model joined by a space. The returned person id is saved
     * as each response arrives. With the UI config, the card id is saved through saveMockCardId
     * and a literal token is set on completion. Subscribers receive only the Person payload.
     */
    public void register(String cardId) {
        Observable<BaseResponse<Person>> observable;
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        if (dataConfig != DataLoaderConfig.UI) {
            String deviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
            observable = mService.getAcService().register(cardId, deviceName, CappUtils
                    .getDeviceId())
                    .doOnNext(response -> mSharedPrefManager.savePersonId(
                            response.getData().getPersonId()));
        } else {
            observable = LoginUtils.createMockObservable(new Person("12345"))
                    .doOnComplete(() -> {
                        mSharedPrefManager.saveMockCardId(cardId);
                        mSharedPrefManager.saveToken("token");
                        LoginProvider.get().setToken("token");
                    });
        }
        super.publish(mPublishSubjectRegister, observable.map(response -> response.getData()));
    }

    /**
     * Needs setPin first, because mPin is hashed here. The doOnNext steps run in order for each
     * emitted response: store the PIN-required flag, mark the session logged in, store the token,
     * persist the PIN and build versions, then end the login process.
     */
    public void registerPin(boolean isRequired) {
        Observable<BaseResponse<Void>> observable;
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        if (dataConfig != DataLoaderConfig.UI) {
            observable = mService.getAcService().setPin(getHash(mPin), isRequired);
        } else {
            observable = LoginUtils.createMockVoidObservable(StatusCode.SUCCESS_CODE)
                    .doOnComplete(() -> {
                        mSharedPrefManager.saveToken("token");
                        LoginProvider.get().setToken("token");
                    });
        }
        observable = observable.doOnNext(savePinRequiredOnDevice(isRequired));
        observable = observable.doOnNext(response -> {
                LoginProvider.get().login();
                mSharedPrefManager.saveToken(LoginProvider.get().getToken());
                savePersistentData(
                        mPin,
                        BuildConfig.VERSION_MAJOR,
                        BuildConfig.VERSION_MINOR);
                mIsInLoginProcess = false;
            });
        super.publish(
                mPublishSubjectSetPin,
                observable.flatMap(new Function<BaseResponse<Void>,
                        ObservableSource<TrackingPinUsageResponse>>() {
                    // Only here is the response code examined: success maps to
                    // ServiceResult.SUCCESS and anything else to ERROR, paired with the requested
                    // flag.
                    @Override
                    public ObservableSource<TrackingPinUsageResponse> apply(@NonNull
                                                                    BaseResponse<Void> response)
                            throws Exception {
                        return Observable.just(new TrackingPinUsageResponse(
                                LoginUtils.isResponseSuccess(response)
                                        ? ServiceResult.SUCCESS
                                        : ServiceResult.ERROR,
                                isRequired));
                    }
                }));
    }

    /**
     * The API cache is evicted as soon as this is called. Logout, push flags, data wipe and card
     * id removal happen only once a response is emitted.
     */
    public void unregister() {
        Observable<BaseResponse<Void>> observable;
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        if (dataConfig != DataLoaderConfig.UI) {
            observable = mService.getAcService().unregister(mSharedPrefManager.getCardId());
        } else {
            observable = LoginUtils.createMockVoidObservable(StatusCode.SUCCESS_CODE);
        }
        observable = observable.doOnNext(resp -> {
            mIsInLoginProcess = true;
            LoginProvider.get().logout();
            markPushNotificationsForNewRegistration();
            wipeApplicationData();
            mSharedPrefManager.saveCardId(null);
        });
        mService.getAcRxCache().evictAll().subscribe();
        super.publish(mPublishSubjectUnregister,
                observable.flatMap(LoginUtils.createServiceResultObservable()));
    }

    /**
     * Sends the hashes of the new PIN and of the currently stored PIN. The new PIN is stored
     * locally after the response is emitted.
     */
    public void updatePin(String newPin) {
        Observable<BaseResponse<Void>> observable;
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        if (dataConfig != DataLoaderConfig.UI) {
            observable = mService.getLmService().updatePin(
                    getHash(newPin), getHash(mSharedPrefManager.getPin()));
        } else {
            observable = LoginUtils.createMockVoidObservable(StatusCode.SUCCESS_CODE);
        }
        observable = observable
                .doOnNext(response -> mSharedPrefManager.savePin(newPin));
        super.publish(mPublishSubjectUpdatePin,
                observable.flatMap(LoginUtils.createServiceResultObservable()));
    }

    public void finishLoginProcess() {
        mIsInLoginProcess = false;
    }

    /**
     * With the UI config, a fixed CustomerPhoneWithCredentials is returned instead of calling the
     * service. Subscribers receive only the payload.
     */
    public void validateIdCard(String cardId) {
        Observable<BaseResponse<CustomerPhoneWithCredentials>> observable;
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        if (dataConfig != DataLoaderConfig.UI) {
            observable = mService.getAcService().validateIdCard(cardId);
        } else {
            observable = Observable.just(
                    new BaseResponse<>(
                            StatusCode.SUCCESS_CODE,
                            new CustomerPhoneWithCredentials("1800000000")));
        }
        publish(mPublishSubjectValidateIdCard, observable.map(resp -> resp.getData()));
    }

    /**
     * The code is kept before the request, so getSmsCode returns it even if verification fails.
     * With the UI config, only one fixed code string yields success.
     */
    public void verifyRegistrationCode(String cardId, String smsCode) {
        mSmsCode = smsCode;
        Observable<BaseResponse<Void>> observable;
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        if (dataConfig != DataLoaderConfig.UI) {
            observable = mService.getAcService().verifyRegistrationCode(cardId, smsCode);
        } else {
            boolean correctCode = "1111".equals(smsCode);
            observable = LoginUtils.createMockVoidObservable(
                    correctCode
                            ? StatusCode.SUCCESS_CODE
                            : StatusCode.UNRECOGNIZED_STATUS_CODE);
        }
        super.publish(mPublishSubjectVerifyRegistrationCode,
                observable.flatMap(LoginUtils.createServiceResultObservable()));
    }

    /**
     * The service response is unwrapped to its payload. With the UI config, a fixed value is
     * emitted instead.
     */
    public void sendRegistrationCode(String cardId) {
        Observable<CustomerPhoneWithCredentials> observable;
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        if (dataConfig != DataLoaderConfig.UI) {
            observable = mService.getAcService().sendRegistrationCode(cardId)
                    .flatMap(resp -> Observable.just(resp.getData()));
        } else {
            observable = Observable.just(new CustomerPhoneWithCredentials("1800000000"));
        }
        super.publish(mPublishSubjectSendRegistrationCode, observable);
    }

    /**
     * The offline stream is the stored user info. The online stream asks the service, or reads the
     * stored copy with the UI config, falls back to the stored copy on error, and saves what it
     * gets for later. createIsPinRequiredObservable picks between them.
     */
    public void checkPinRequired() {
        Observable<BaseResponse<UserInfo>> offlineCheck =
                LoginUtils.readOfflineResponse(null, createUserInfoKey(), UserInfo.class)
                .toObservable();
        Observable<BaseResponse<UserInfo>> onlineCheck = Observable
            .just(DataLoaderConfig.getDataProviderFromFlavors() != DataLoaderConfig.UI)
            .switchMap(isApiCall -> isApiCall
                    ? mService.getLmService().getUserInfo(mSharedPrefManager.getCardId())
                    : offlineCheck)
            .firstElement()
            .onErrorResumeNext(t -> {
                return LoginUtils.readOfflineResponse(t,
                        createUserInfoKey(), UserInfo.class);
            })
            .doOnSuccess(resp -> LoginUtils.saveResponseForOffline(createUserInfoKey(), resp)
                    .subscribe())
            .toObservable();
        super.publish(mPublishSubjectIsPinRequired,
                createIsPinRequiredObservable(onlineCheck, offlineCheck));
    }

    /**
     * The network state is read when this is called. Without network, only the stored copy is
     * consulted. An unsuccessful response or missing data yields true, so a PIN is assumed
     * required. The result is also kept in mIsPinRequired.
     */
    private Observable<Boolean> createIsPinRequiredObservable(
                Observable<BaseResponse<UserInfo>> isPinRequiredOnline,
                Observable<BaseResponse<UserInfo>> isPinRequiredOffline) {
        return Observable
                .just(CappUtils.isNetworkAvailable())
                .switchMap(networkAvailable -> !networkAvailable
                        ? isPinRequiredOffline
                        : isPinRequiredOnline)
                .map(resp -> LoginUtils.isResponseSuccess(resp)
                        && resp.getData() != null
                        ? resp.getData().isPinRequired()
                        : true)
                .doOnNext(isPinRequired -> mIsPinRequired = isPinRequired);
    }

    /**
     * After the response arrives, the new flag is copied into the stored user info so offline
     * checks see it too.
     */
    public void setPinRequired(boolean pinRequired) {
        Observable<BaseResponse<Void>> observable;
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        if (dataConfig != DataLoaderConfig.UI) {
            observable = mService.getLmService()
                    .setPinRequired(mSharedPrefManager.getCardId(), pinRequired);
        } else {
            observable = LoginUtils.createMockVoidObservable(StatusCode.SUCCESS_CODE);
        }
        observable = observable
                .doOnNext(savePinRequiredOnDevice(pinRequired));
        super.publish(mPublishSubjectSetPinRequired,
                observable.flatMap(LoginUtils.createServiceResultObservable()));
    }

    /**
     * For each response, this reads the stored user info, creates an empty UserInfo if the data is
     * absent, sets the flag and mIsPinRequired, and writes the entry back under the card-specific
     * key. Both the read and the write are subscribed on their own and not awaited.
     */
    private Consumer<BaseResponse<Void>> savePinRequiredOnDevice(boolean isPinRequired) {
        return resp -> {
            LoginUtils.readOfflineResponse(null, createUserInfoKey(), UserInfo.class)
                    .doOnSuccess(userInfoResponse -> {
                        if (userInfoResponse.getData() == null) {
                            userInfoResponse.setData(new UserInfo());
                        }
                        userInfoResponse.getData().setPinRequired(isPinRequired);
                        mIsPinRequired = isPinRequired;
                    })
                    .doOnSuccess(respToSave -> {
                        RxPaper.book(KEY_PAPER_BOOK)
                                .write(createUserInfoKey(), respToSave).firstElement().subscribe();
                    }).subscribe();
        };
    }

    public void saveToken(String token) {
        mSharedPrefManager.saveToken(token);
    }

    /**
     * Each subscribeTo method hands the caller's consumer to the base subscribe helper for one
     * subject. The returned Disposable ends that subscription.
     */
    public Disposable subscribeToStartProcess(Consumer<Notification<StartStatus>> consumer) {
        return subscribe(mStartPublishSubject, consumer);
    }

    public Disposable subscribeToVerifyRegistrationCode(
            Consumer<Notification<ServiceResult>> consumer) {
        return subscribe(mPublishSubjectVerifyRegistrationCode, consumer);
    }

    public Disposable subscribeToSendRegistrationCode(
            Consumer<Notification<CustomerPhoneWithCredentials>> consumer) {
        return subscribe(mPublishSubjectSendRegistrationCode, consumer);
    }

    /**
     * Verify-PIN and login results share one response type but travel on separate subjects.
     */
    public Disposable subscribeToVerifyPin(
            Consumer<Notification<BaseResponse<WrongCredentialsResponseDTO>>> consumer) {
        return subscribe(mPublishSubjectVerifyPin, consumer);
    }

    public Disposable subscribeToLogin(
            Consumer<Notification<BaseResponse<WrongCredentialsResponseDTO>>> consumer) {
        return subscribe(mPublishSubjectLogin, consumer);
    }

    public Disposable subscribeToLogout(Consumer<Notification<Logout>> consumer) {
        return subscribe(mPublishSubjectLogout, consumer);
    }

    public Disposable subscribeToRegister(Consumer<Notification<Person>> consumer) {
        return subscribe(mPublishSubjectRegister, consumer);
    }

    public Disposable subscribeToUnRegister(Consumer<Notification<ServiceResult>> consumer) {
        return subscribe(mPublishSubjectUnregister, consumer);
    }

    public Disposable subscribeToValidateIdCard(
            Consumer<Notification<CustomerPhoneWithCredentials>> consumer) {
        return subscribe(mPublishSubjectValidateIdCard, consumer);
    }

    public Disposable subscribeToSetPin(
            Consumer<Notification<TrackingPinUsageResponse>> consumer) {
        return subscribe(mPublishSubjectSetPin, consumer);
    }

    public Disposable subscribeToUpdatePin(Consumer<Notification<ServiceResult>> consumer) {
        return subscribe(mPublishSubjectUpdatePin, consumer);
    }

    public Disposable subscribeToSetPinRequired(Consumer<Notification<ServiceResult>> consumer) {
        return subscribe(mPublishSubjectSetPinRequired, consumer);
    }
    public Disposable subscribeToIsPinRequired(Consumer<Notification<Boolean>> consumer) {
        return subscribe(mPublishSubjectIsPinRequired, consumer);
    }

    /**
     * ApiCallException with an invalid-credentials, PIN-ban or device-ban code becomes a normal
     * response carrying the exception data, which must be a WrongCredentialsResponseDTO for the
     * cast. Every other error is rethrown so later handlers in the chain still see it.
     */
    private Function<Throwable,
            ObservableSource<? extends BaseResponse<WrongCredentialsResponseDTO>>>
                controlPinOnWrongFunction() {
        return throwable -> {
            if (throwable instanceof ApiCallException) {
                ApiCallException apiCallException = (ApiCallException) throwable;
                StatusCode code = apiCallException.getCode();
                if (code == StatusCode.INVALID_CREDENTIALS_CODE
                        || code == StatusCode.VERIFY_PIN_BANNED
                        || code == StatusCode.DEVICE_BANNED) {
                    BaseResponse<WrongCredentialsResponseDTO> resp =
                            new BaseResponse<>(
                                    code,
                                    (WrongCredentialsResponseDTO) apiCallException.getData());
                    return Observable.just(resp);
                }
            }
            return Observable.error(throwable);
        };
    }

    /**
     * Clears the memory caches so the next initLoginModel requests fresh data, clears login
     * preferences, and destroys the Paper book, so no offline replay remains afterwards. The
     * destroy is subscribed on its own.
     */
    private void wipeApplicationData() {
        mLastAppVersionResp = null;
        mLastDeviceInfoResp = null;
        mSharedPrefManager.clearLoginData();
        RxPaper.book(KEY_PAPER_BOOK).destroy().subscribe();
    }

    /**
     * Stores the PIN and the running build's major and minor version codes, and marks the app as
     * started.
     */
    private void savePersistentData(String pin, int majorVersion, int minorVersion) {
        mSharedPrefManager.savePin(pin);
        mSharedPrefManager.saveLastMajorVersionCode(majorVersion);
        mSharedPrefManager.saveLastMinorVersionCode(minorVersion);
        mSharedPrefManager.saveAppStarted();
    }

    /**
     * Flags the tokens of both push providers as changed. Every logout path calls this.
     */
    public void markPushNotificationsForNewRegistration() {
        mSharedPrefManager.savePushTokenChanged(PushProvider.JPUSH);
        mSharedPrefManager.savePushTokenChanged(PushProvider.BAIDU);
    }

    /**
     * The card id is read on each call, so the key follows whatever card id is stored at that
     * moment.
     */
    private String createUserInfoKey() {
        return KEY_USER_INFO + mSharedPrefManager.getCardId();
    }

    private String createCheckRegisteredKey() {
        return KEY_CHECK_REGISTERED + mSharedPrefManager.getCardId();
    }

    public void setCardId(String cardId) {
        mSharedPrefManager.saveCardId(cardId);
    }

    public String getCardId() {
        return mSharedPrefManager.getCardId();
    }

    public String getPersonId() {
        return mSharedPrefManager.getPersonId();
    }

    public void setPin(String pin) {
        mPin = pin;
    }

    public void setUserAlreadyRegistered(boolean userAlreadyRegistered) {
        mUserAlreadyRegistered = userAlreadyRegistered;
    }

    public boolean isUserAlreadyRegistered() {
        return mUserAlreadyRegistered;
    }

    /**
     * Reading the flag also clears it by saving app-started. The first call after a fresh start
     * returns true, and later calls return false.
     */
    public boolean isApplicationStartedFirstTime() {
        boolean started;
        if (mSharedPrefManager.isStartedFirstTime()) {
            mSharedPrefManager.saveAppStarted();
            started = true;
        } else {
            started = false;
        }
        return started;
    }

    public String getSmsCode() {
        return mSmsCode;
    }

    public boolean isInLoginProcess() {
        return mIsInLoginProcess;
    }

    /**
     * Setting this to true makes checkGetAppVersion skip the minor-version stop on the next
     * initLoginModel.
     */
    public void setInitialized(boolean initialized) {
        mIsInitialized = initialized;
    }

    public boolean isPinRequired() {
        return mIsPinRequired;
    }

    public StartStatus getLastStartStatus() {
        return mLastStartStatus;
    }

    /**
     * Null before the first version response arrives and after wipeApplicationData.
     */
    public BaseResponse<ApplicationVersion> getLastAppVersionResp() {
        return mLastAppVersionResp;
    }

}
