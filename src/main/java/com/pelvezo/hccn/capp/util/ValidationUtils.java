/*
 * Checks PIN strings for weak patterns and tells two API error codes apart.
 * validateInstantLimitPassword rejects a PIN made of one repeated character or of digits that only
 * rise or only fall. The other two methods report whether a Throwable is an ApiCallException
 * carrying a given status code.
 */
package com.pelvezo.hccn.capp.util;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;

/**
 * Helper class for validation in the Application
 */
public class ValidationUtils {

    /**
     * Passes only if neither pattern matches: "1111" and "1357" fail, while "1324" passes.
     */
    public static boolean validateInstantLimitPassword(final String pin) {
        return !isTheSameNumbers(pin) && !isAscOrDesc(pin);
    }

    public static boolean isTheSameNumbers(final String pin) {
        boolean result = false;
        // An empty pin throws here, and a one-character pin counts as all the same.
        final char firstPinChar = pin.charAt(0);
        for (int i = 1; i < pin.length(); i++) {
            if (firstPinChar != pin.charAt(i)) {
                return result;
            }
        }
        result = true;
        return result;
    }

    public static boolean isAscOrDesc(final String pin) {
        boolean result = false;
        boolean asc = false;
        int previousDigit = Character.getNumericValue(pin.charAt(0));

        for (int i = 1; i < pin.length(); i++) {
            int currentDigit = Character.getNumericValue(pin.charAt(i));
            // Equal neighbours end the check at once, so "1123" is not a run.
            if (currentDigit == previousDigit) {
                return result;
            } else {
                // The first pair sets the direction and every later step must keep it, so "9753"
                // is true while "1231" stops at the last step.
                if (i == 1) {
                    if (currentDigit > previousDigit) {
                        asc = true;
                    } else {
                        asc = false;
                    }
                } else {
                    if ((asc && currentDigit < previousDigit) || (!asc && currentDigit > previousDigit)) {
                        return result;
                    }
                }
            }
            previousDigit = currentDigit;
        }

        result = true;
        return result;
    }

    public static boolean isSmsLimitExceededException(Throwable e) {
        if (e instanceof ApiCallException) {
            final ApiCallException apiException = (ApiCallException) e;
            if (apiException.getCode() == StatusCode.SMS_LIMIT_EXCEEDED) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSmsCodeWrongException(Throwable e) {
        if (e instanceof ApiCallException) {
            final ApiCallException apiException = (ApiCallException) e;
            if (apiException.getCode() == StatusCode.SMS_ERROR) {
                return true;
            }
        }
        return false;
    }
}
