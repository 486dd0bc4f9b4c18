/*
 * Keeps the app's persistent values in one SecuredPreferences store built in the constructor.
 * These cover the login token, PIN and PIN-failure count, card and person IDs, version codes, and
 * per-provider push tokens. It also keeps one-shot flags such as first start, config-change stop
 * and popup shown. For flags, only whether the key is present counts, and the stored value 1 is
 * never read. The pop methods read a flag and clear it in one call, so each saved flag is reported
 * true once.
 */
package com.pelvezo.hccn.capp.model;

import com.pelvezo.hccn.capp.notification.PushProvider;
import com.pelvezo.hccn.capp.persistance.SecuredPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedPrefDataManager {
    /**
     * Key handed to the SecuredPreferences constructor for every value this class reads or writes.
     */
    private static String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";

    private SecuredPreferences mPreferences;

    private static String KEY_TOKEN = "TOKEN_ID";
    private static String KEY_CARD_ID = "CARD_ID";
    private static String KEY_REGISTERED_CARD_ID = "REGISTERED_CARD_ID";

    private static String KEY_LAST_MAJOR_VERSION_CODE = "LAST_MAJOR_VERSION_CODE";
    private static String KEY_LAST_MINOR_VERSION_CODE = "LAST_MINOR_VERSION_CODE";

    private static String KEY_PIN = "PIN";
    private static String KEY_PIN_CHECK_TIME = "LOGIN_CHECK_TIME";
    private static String KEY_PIN_CHECK_ATTEMPTS = "LOGIN_CHECK_ATTEMPTS";

    /**
     * Prefix joined with the provider's getName, so each push provider keeps its own token.
     */
    private static final String KEY_PUSH_NOTIFICATION = "PUSH_NOTIFICATION_";
    /**
     * Per-provider prefix for the changed flag. Unlike the one-shot flags, this one is stored as
     * the text "true" or "false".
     */
    private static final String KEY_PUSH_NOTIFICATION_CHANGED = "PUSH_NOTIFICATION_CHANGED_";

    private static String KEY_STOPPED_BY_CONFIGURATION_CHANGE = "STOPPED_BY_CONFIGURATION_CHANGE";

    private static final String KEY_PERSON_ID = "PERSON_ID";

    private static String KEY_CC_POPUP = "CC_POPUP";

    private static String KEY_STARTED_FIRST_TIME = "FIRST_TIME_STARTED";

    @Inject
    public SharedPrefDataManager() {
        mPreferences = new SecuredPreferences(SECRET_KEY);
    }

    public void clearLoginData() {
        // Clears the token, config-change flag and PIN. The PIN failure counters and card IDs are
        // not touched, so clearPinChecks must be called on its own.
        removeKeys(KEY_TOKEN, KEY_STOPPED_BY_CONFIGURATION_CHANGE, KEY_PIN);
    }

    public boolean isStartedFirstTime() {
        // True until saveAppStarted writes the key, and true again after clearFirstStart.
        return !mPreferences.containsKey(KEY_STARTED_FIRST_TIME);
    }

    public void saveAppStarted() {
        mPreferences.put(KEY_STARTED_FIRST_TIME, 1);
    }

    public void clearFirstStart() {
        removeKeys(KEY_STARTED_FIRST_TIME);
    }

    public void saveToken(String token) {
        mPreferences.put(KEY_TOKEN, token);
    }

    public String getToken() {
        return mPreferences.getString(KEY_TOKEN);
    }

    public void saveLastMajorVersionCode(int versionCode) {
        mPreferences.put(KEY_LAST_MAJOR_VERSION_CODE, versionCode);
    }

    public Integer getLastMajorVersionCode() {
        // Gives 0 when no version has been saved yet.
        return mPreferences.getInt(KEY_LAST_MAJOR_VERSION_CODE, 0);
    }

    public void saveLastMinorVersionCode(int versionCode) {
        mPreferences.put(KEY_LAST_MINOR_VERSION_CODE, versionCode);
    }

    public Integer getLastMinorVersionCode() {
        return mPreferences.getInt(KEY_LAST_MINOR_VERSION_CODE, 0);
    }

    public void savePin(String pin) {
        mPreferences.put(KEY_PIN, pin);
    }

    public String getPin() {
        return mPreferences.getString(KEY_PIN);
    }

    public void saveCardId(String cardId) {
        mPreferences.put(KEY_CARD_ID, cardId);
    }

    public String getCardId() {
        return mPreferences.getString(KEY_CARD_ID);
    }

    /**
     * Stores under the REGISTERED_CARD_ID key, separate from the value saveCardId stores.
     */
    public void saveMockCardId(String cardId) {
        mPreferences.put(KEY_REGISTERED_CARD_ID, cardId);
    }

    public String getMockCardId() {
        return mPreferences.getString(KEY_REGISTERED_CARD_ID);
    }

    private void removeKeys(String... keys) {
        for (String key: keys) {
            mPreferences.removeValue(key);
        }
    }

    public int pinCheckFailed() {
        // Reads the stored count, starting from 0, adds one and stores it back. The first failure
        // returns 1, the third returns 3.
        int attempts = mPreferences.getInt(KEY_PIN_CHECK_ATTEMPTS, 0);
        mPreferences.put(KEY_PIN_CHECK_ATTEMPTS, ++attempts);
        // Also records the time of the latest failure as text, which clearPinChecks removes
        // together with the count.
        mPreferences.put(KEY_PIN_CHECK_TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        return attempts;
    }

    public void clearPinChecks() {
        mPreferences.removeValue(KEY_PIN_CHECK_ATTEMPTS);
        mPreferences.removeValue(KEY_PIN_CHECK_TIME);
    }

    public void saveStoppedByConfigurationChange() {
        mPreferences.put(KEY_STOPPED_BY_CONFIGURATION_CHANGE, 1);
    }

    /**
     * Reports and clears in one step: after one saveStoppedByConfigurationChange, the first call
     * returns true and later calls return false.
     */
    public boolean popStoppedByConfigChange() {
        if (mPreferences.containsKey(KEY_STOPPED_BY_CONFIGURATION_CHANGE)) {
            mPreferences.removeValue(KEY_STOPPED_BY_CONFIGURATION_CHANGE);
            return true;
        }
        return false;
    }

    /**
     * saves to preferences flag that indicates permission has been asked before
     *
     * @param permission an android permission
     */
    public void saveAskedForPermission(String permission) {
        // Uses the permission name itself as the key, in the same store as the other keys.
        mPreferences.put(permission, 1);
    }

    /**
     * checks whether permission was asked before
     *
     * @param permission an android permission
     * @return whether the permission was asked before
     */
    public boolean isFirstTimeAskingPermission(String permission) {
        return !mPreferences.containsKey(permission);
    }

    public void saveCcPopupDisplayed() {
        mPreferences.put(KEY_CC_POPUP, 1);
    }

    /**
     * Same read-and-clear rule as popStoppedByConfigChange, so each saveCcPopupDisplayed is
     * reported once.
     */
    public boolean popCcPopupDisplayed() {
        if (mPreferences.containsKey(KEY_CC_POPUP)) {
            mPreferences.removeValue(KEY_CC_POPUP);
            return true;
        }
        return false;
    }

    public String getPushToken(PushProvider pushProvider) {
        return mPreferences.getString(KEY_PUSH_NOTIFICATION + pushProvider.getName());
    }

    public void savePushToken(PushProvider pushProvider, String token) {
        mPreferences.put(KEY_PUSH_NOTIFICATION + pushProvider.getName(), token);
    }

    public void savePushTokenChanged(PushProvider pushProvider) {
        mPreferences.put(KEY_PUSH_NOTIFICATION_CHANGED + pushProvider.getName(), String.valueOf(true));
    }

    public void removePushTokenChanged(PushProvider pushProvider) {
        // Writes the text "false" instead of deleting the key, and isPushTokenChanged then reads
        // it as false.
        mPreferences.put(KEY_PUSH_NOTIFICATION_CHANGED + pushProvider.getName(), String.valueOf(false));
    }

    public boolean isPushTokenChanged(PushProvider pushProvider) {
        String pushTokenChanged = mPreferences.getString(KEY_PUSH_NOTIFICATION_CHANGED + pushProvider.getName());
        // Boolean.valueOf is true only for "true", ignoring case. A missing value (null) or any
        // other text gives false.
        return Boolean.valueOf(pushTokenChanged);
    }

    public void savePersonId(String personId) {
        mPreferences.put(KEY_PERSON_ID, personId);
    }

    public String getPersonId() {
        return mPreferences.getString(KEY_PERSON_ID);
    }

}
