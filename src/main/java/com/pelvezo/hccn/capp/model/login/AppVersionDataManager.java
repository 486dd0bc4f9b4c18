/*
 * Fetches the server's published application version and compares version numbers against the
 * build's BuildConfig constants and the last version stored in shared preferences.
 * checkAppVersionFromNetwork hands a stream of ApplicationVersion to the inherited publish method.
 * That stream comes either from the API or from a mock response, depending on the flavor's data
 * loader config. The comparison methods do not read that stream and can be called with any version
 * object.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.BuildConfig;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.common.SimpleDataManager;
import com.pelvezo.hccn.capp.util.LoginUtils;

import io.reactivex.Observable;

import javax.inject.Inject;

public class AppVersionDataManager extends SimpleDataManager<ApplicationVersion> {

    private CappApiService mApiService;

    private SharedPrefDataManager mSharedPrefModel;

    @Inject
    public AppVersionDataManager(CappApiService pApiService,
                                 SharedPrefDataManager pSharedPrefModel) {
        mApiService = pApiService;
        mSharedPrefModel = pSharedPrefModel;
    }

    public void checkAppVersionFromNetwork() {
        DataLoaderConfig dataConfig = DataLoaderConfig.getDataProviderFromFlavors();
        // Only the UI config takes the mocked response, so no network call is made; every other
        // config queries the API for the "ANDROID" platform.
        if (dataConfig != DataLoaderConfig.UI) {
            // flatMap unwraps each response so subscribers receive only its ApplicationVersion
            // payload.
            publish(mApiService
                    .getAcService()
                    .getApplicationVersion("ANDROID")
                    .flatMap(resp -> Observable.just(resp.getData()))
            );
        }
        else {
            publish(LoginUtils.createMockObservable(LoginMockConfig.createMockAppVersion())
                    .flatMap(resp -> Observable.just(resp.getData())));
        }
    }

    /**
     * Determines if in the actual version is a major update
     */
    public boolean existsNewMajorVersion(ApplicationVersion pAppVersion) {
        int majorVersion = pAppVersion.getMajorVersion();
        // True only when the server's major is strictly higher, e.g. build major 3 and server
        // major 4 gives true, while equal majors give false.
        return BuildConfig.VERSION_MAJOR < majorVersion;
    }

    /**
     * Determines if in the actual version is a minor update
     */
    public boolean existsNewMinorVersion(ApplicationVersion pAppVersion) {
        int minorVersion = pAppVersion.getMinorVersion();
        // Looks at the minor number alone, without checking the major.
        return minorVersion > BuildConfig.VERSION_MINOR;
    }

    public boolean wasUpdated() {
        Integer lastMajorVersion = mSharedPrefModel.getLastMajorVersionCode();
        Integer lastMinorVersion = mSharedPrefModel.getLastMinorVersionCode();
        // True when no major has been stored yet, or when either stored number is below the
        // build's; e.g. stored 2.5 on build 3.0 gives true through the major test.
        return lastMajorVersion == null || lastMajorVersion < BuildConfig.VERSION_MAJOR
                                        || lastMinorVersion < BuildConfig.VERSION_MINOR;
    }

    public boolean wasUpdatedToNewMajor(BaseResponse<ApplicationVersion> pAppVersionResp) {
        Integer lastMajorVersionCode = mSharedPrefModel.getLastMajorVersionCode();
        // Compares the stored major with the server's major rather than the build's, e.g. stored 3
        // and server 4 gives true.
        return lastMajorVersionCode == null || lastMajorVersionCode < getLatestMajorVersionNumber(pAppVersionResp);
    }

    private int getLatestMajorVersionNumber(BaseResponse<ApplicationVersion> pResp) {
        // A null response or null payload yields 0, so wasUpdatedToNewMajor then returns true only
        // when no major is stored or the stored major is negative.
        return pResp != null && pResp.getData() != null
               ? pResp.getData().getMajorVersion() : 0;
    }
}
