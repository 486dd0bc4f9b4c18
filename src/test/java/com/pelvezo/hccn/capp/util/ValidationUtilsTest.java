/*
 * Checks the ValidationUtils rules for PINs and instant-limit passwords: all digits equal, or
 * digits strictly rising or falling.
 */
package com.pelvezo.hccn.capp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The PIN and instant-limit password rules that PIN creation and the password change rest on. */
public class ValidationUtilsTest {

    @Test
    public void repeatedDigitsAreRefused() {
        assertTrue(ValidationUtils.isTheSameNumbers("7777"));
        assertFalse(ValidationUtils.isTheSameNumbers("7778"));
        // Six equal digits make the password invalid.
        assertFalse(ValidationUtils.validateInstantLimitPassword("000000"));
    }

    @Test
    public void strictlyRunningDigitsAreRefusedInBothDirections() {
        assertTrue(ValidationUtils.isAscOrDesc("123456"));
        // 9, 5, 2, 0 counts as strictly falling even though the steps are uneven, so any strictly
        // monotone run is refused.
        assertTrue(ValidationUtils.isAscOrDesc("9520"));
        assertFalse(ValidationUtils.isAscOrDesc("1123"));
        // 1214 goes up, down and up again, so it is not a run.
        assertFalse(ValidationUtils.isAscOrDesc("1214"));
        assertFalse(ValidationUtils.validateInstantLimitPassword("135789"));
        assertFalse(ValidationUtils.validateInstantLimitPassword("654321"));
        // A mixed order of digits passes.
        assertTrue(ValidationUtils.validateInstantLimitPassword("250913"));
    }
}
