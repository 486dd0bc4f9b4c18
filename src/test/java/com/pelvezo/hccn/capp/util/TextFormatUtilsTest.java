/*
 * Checks how TextFormatUtils turns amounts into money strings and integer and fractional parts,
 * and how it masks phone, ID and account numbers.
 */
package com.pelvezo.hccn.capp.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money and masking rules that the contract, history and personal-info screens show. */
@RunWith(RobolectricTestRunner.class)
public class TextFormatUtilsTest {

    @Test
    public void moneyIsScaledUpToTwoPlacesWithTheCurrency() {
        // 12.341 gives 12.35, so the third decimal rounds up rather than to nearest. The default
        // overload appends 元, and passing false leaves it off.
        assertEquals("12.35元", TextFormatUtils.formatMoney(new BigDecimal("12.341")));
        assertEquals("12.30", TextFormatUtils.formatMoney(new BigDecimal("12.3"), false));
        assertEquals("", TextFormatUtils.formatMoney(null));
    }

    @Test
    public void amountsSplitIntoIntegerAndFractionalParts() {
        // The integer part keeps a trailing dot by default; false drops it.
        assertEquals("12.", TextFormatUtils.getIntegerPartString(new BigDecimal("12.99")));
        assertEquals("12", TextFormatUtils.getIntegerPartString(new BigDecimal("12.99"), false));
        // The fractional part is rounded up as well: 1.231 gives 24.
        assertEquals("24", TextFormatUtils.getFractionalPartString(new BigDecimal("1.231")));
        assertEquals("", TextFormatUtils.getFractionalPartString(null));
    }

    @Test
    public void personalNumbersAreMasked() {
        assertEquals("138****5678", TextFormatUtils.obfuscatePhoneNumber("13812345678"));
        assertEquals("1101**********1234", TextFormatUtils.obfuscateClientId("110105199001011234"));
        assertEquals("1234***890", TextFormatUtils.obfuscateBankAccountNumber("1234567890"));
        // Keeping 2 characters at each end of a 3-character string keeps nothing, so every
        // character is masked.
        assertEquals("***", TextFormatUtils.obfuscateString("abc", 2, 2, '*'));
        assertEquals("", TextFormatUtils.obfuscateString(null, 2, 2, '*'));
    }
}
