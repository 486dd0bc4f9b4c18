/*
 * Supplies fixed mock values for the login flow: device and user info built from the constant
 * flags below, and an app version of major 3, minor 0. It also offers a pairing check that
 * compares the stored card ID with a stored mock card ID, both read through one static
 * SharedPrefDataManager.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;

public class LoginMockConfig {
    /**
     * Indicates the correct SMS code expected as the users input.
     */
    public static final String CORRECT_SMS = "1111";

    /**
     * These compile-time flags feed createMockDeviceInfo and createMockUserInfo, so changing one
     * changes every mock object built from them.
     */
    public static final boolean DEVICE_REGISTERED = true;

    public static final boolean DEVICE_BLOCKED = false;

    public static final boolean USER_BLOCKED = false;

    private static final SharedPrefDataManager sSharedPrefModel = new SharedPrefDataManager();

    /**
     * Mock app version fetching
     * @return mocked app version
     */
    public static ApplicationVersion createMockAppVersion() {
        ApplicationVersion appVersion = new ApplicationVersion();
        appVersion.setMinorVersion(0);
        appVersion.setMajorVersion(3);
        return appVersion;
    }

    /**
     * Mock device fetching
     * @return mocked device info
     */
    public static DeviceInfo createMockDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setBlocked(DEVICE_BLOCKED);
        deviceInfo.setRegistered(DEVICE_REGISTERED);
        return deviceInfo;
    }

    public static UserInfo createMockUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setBlocked(USER_BLOCKED);
        return userInfo;
    }

    public static boolean isUserDevicePaired() {
        String currentCardId = sSharedPrefModel.getCardId();
        String registeredCardId = sSharedPrefModel.getMockCardId();
        // Returns false when either ID is null, including when both are null. Otherwise equal
        // strings mean paired; for example, "A1" and "A1" give true.
        if (currentCardId != null && registeredCardId != null) {
            return currentCardId.equals(registeredCardId);
        } else {
            return false;
        }
    }
}
