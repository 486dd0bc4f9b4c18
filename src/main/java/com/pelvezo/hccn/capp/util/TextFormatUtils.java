package com.pelvezo.hccn.capp.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helper class for formatting text in the Application.
 */
public class TextFormatUtils {

    public static final String FORMAT_DATE_SHORT = "yyyy/MM/dd";
    public static final String DEFAULT_DATE_FORMAT = "MM/dd HH:mm";
    public static final String SYMBOL_CURRENCY = "元";
    public static final String SYMBOL_DECIMAL = ".";

    public static final int DEFAULT_DECIMAL_PLACES = 2;

    /**
     * Built once and reused by every formatDashedDate call, unlike formatDate, which builds a new
     * formatter for each call.
     */
    private static SimpleDateFormat mDashedDatedFormatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Formats a {@link Date} to {@link String} user-friendly format.
     *
     * @param date   {@link Date} to format.
     * @param format Pattern used by {@link SimpleDateFormat}.
     * @return Formatted date.
     */
    public static String formatDate(final Date date, final String format) {
        // A new formatter is made for each pattern, and date is not null-checked here, unlike
        // formatDashedDate.
        final SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static String formatDate(final Date date) {
        return formatDate(date, DEFAULT_DATE_FORMAT);
    }

    public static String formatDateShort(final Date date) {
        return formatDate(date, FORMAT_DATE_SHORT);
    }

    /**
     * A null date yields "" rather than a formatted value.
     */
    public static String formatDashedDate(final Date date) {
        if (date != null) {
            synchronized (mDashedDatedFormatter) {
                return mDashedDatedFormatter.format(date);
            }
        } else {
            return "";
        }
    }

    /**
     * Converts a {@link BigDecimal} instance, from e.g. a transaction amount value to {@link String} representing the
     * integer part of the {@link BigDecimal} with a {@link #SYMBOL_DECIMAL} symbol appended to the value.
     *
     * @param bigDecimal <code>BigDecimal</code> value to create a <code>String</code> representation from.
     * @return String representing the integer part of the <code>BigDecimal</code> with a <code>.</code> appended to the
     * value, or an empty String if the <code>bigDecimal</code> param was null.
     */
    public static String getIntegerPartString(final BigDecimal bigDecimal) {
        return getIntegerPartString(bigDecimal, true);
    }

    /**
     * Converts a {@link BigDecimal} instance, from e.g. a transaction amount value, to {@link String} representing the
     * integer part of the {@link BigDecimal}.
     *
     * @param bigDecimal       <code>BigDecimal</code> value to create a <code>String</code> representation from.
     * @param addDecimalSymbol If <code>true</code> the <code>.</code> symbol will appended to the String
     *                         representation.
     * @return String representing the integer part of the <code>BigDecimal</code>, with a <code>.</code> appended to the
     * value if requested, or an empty String if the <code>bigDecimal</code> param was null.
     */
    public static String getIntegerPartString(final BigDecimal bigDecimal, final boolean addDecimalSymbol) {
        // toBigInteger truncates toward zero with no rounding: 12.99 gives "12." and -3.7 gives
        // "-3." (or "12" and "-3" without the symbol).
        return bigDecimal != null ? bigDecimal.toBigInteger().toString() + (addDecimalSymbol ? SYMBOL_DECIMAL : "") :
                "";
    }

    /**
     * Returns a {@link String} from a {@link BigDecimal} consisting of the decimal places of the specified
     * <code>bigDecimal</code> param. The {@link BigDecimal} is scaled to 2 decimal places.
     *
     * @param bigDecimal Amount to create a <code>String</code> representation from the decimal places.
     * @return If <code>bigDecimal</code> param was not null a <code>String</code> representation of the last two decimal
     * places with the third decimal digit rounded up(ceiling), else if <code>bigDecimal</code> was null an empty
     * <code>String</code>.
     */
    public static String getFractionalPartString(final BigDecimal bigDecimal) {
        return getFractionalPartString(bigDecimal, DEFAULT_DECIMAL_PLACES);
    }

    /**
     * Returns a {@link String} from a {@link BigDecimal} consisting of the decimal places of the specified
     * <code>bigDecimal</code> param. The {@link BigDecimal} is scaled to <code>decimalPlaces</code>.
     *
     * @param bigDecimal    Amount to create a <code>String</code> representation from the decimal places.
     * @param decimalPlaces Number of decimal places the amount is scaled to (rounded up, ceiling).
     * @return If <code>bigDecimal</code> param was not null the last two characters of the scaled amount, else if
     * <code>bigDecimal</code> was null an empty <code>String</code>.
     */
    public static String getFractionalPartString(final BigDecimal bigDecimal, final int decimalPlaces) {
        String ret = "";
        if (bigDecimal != null) {
            // CEILING rounds toward positive infinity, so 1.231 becomes 1.24 but -1.239 becomes
            // -1.23.
            ret = bigDecimal.setScale(decimalPlaces, java.math.RoundingMode.CEILING).toString();
            // Always keeps the last two characters, whatever decimalPlaces is. With 3 places,
            // 1.2345 scales to 1.235 and gives "35". The scaled text must be at least two
            // characters long.
            ret = ret.substring(ret.length() - 2);
        }
        return ret;
    }

    /**
     * Converts a {@link BigDecimal} instance to a {@link String} representation of a monetary amount.<br>
     * The output {@link String} is formated in the following manner: <code>"NN.NN元"</code>, where <code>NN</code> is
     * any digit; the amount is scaled to two decimal places, rounded up(ceiling).
     *
     * @param bigDecimal Big decimal instance to convert to formatted monetary amount.
     * @return If <code>bigDecimal</code> is not null, a monetary string representation of <code>bigDecimal</code> with
     * the currency symbol appended. Otherwise it returns an empty string.
     */
    public static String formatMoney(final BigDecimal bigDecimal) {
        return formatMoney(bigDecimal, DEFAULT_DECIMAL_PLACES, true);
    }

    /**
     * Converts a {@link BigDecimal} instance to a {@link String} representation of a monetary amount.<br>
     *
     * @param bigDecimal        Big decimal instance to convert to formatted monetary amount.
     * @param withCurrencyLabel If <code>true</code> the amount will formatted with the currency label, if
     *                          <code>false</code> the <code>String</code> amount will not the currency label attached.
     * @return If <code>bigDecimal</code> is not null, a monetary string representation of <code>bigDecimal</code>.
     * Otherwise it returns an empty string.
     */
    public static String formatMoney(final BigDecimal bigDecimal, final boolean withCurrencyLabel) {
        return formatMoney(bigDecimal, DEFAULT_DECIMAL_PLACES, withCurrencyLabel);
    }

    /**
     * Converts a {@link String} instance representing the decimal part of a monetary amount to a {@link String}
     * representing a monetary amount.<br>
     * The {@link String} amount output will be formated with a currency label appended, e.g. .24元.
     *
     * @param decimalPartString <code>String</code> decimal part of the amount to be formatted.
     * @return Decimal part string formatted in the following way <code>NN元</code>, where <code>NN</code> is the
     * decimal part of a monetary amount with the currency label attached (.24元).
     */
    public static String formatDecimalPartAsMoney(final String decimalPartString) {
        // The text is used exactly as given: the dot must already be in decimalPartString, so "24"
        // gives "24元" and ".24" gives ".24元".
        return decimalPartString + SYMBOL_CURRENCY;
    }

    /**
     * Converts a {@link BigDecimal} instance to a {@link String} representation of a monetary amount.<br>
     *
     * @param bigDecimal              Big decimal instance to convert to formatted monetary amount.
     * @param maximalDecimalPlacesCap Number of decimal places the amount is scaled to.
     * @param withCurrencyLabel       If <code>true</code> the amount will formatted with the currency label, if
     *                                <code>false</code> the <code>String</code> amount will not the currency label
     *                                attached.
     * @return If <code>bigDecimal</code> is not null, a monetary string representation of <code>bigDecimal</code>.
     * Otherwise it returns an empty string.
     */
    public static String formatMoney(final BigDecimal bigDecimal, int maximalDecimalPlacesCap,
                                     final boolean withCurrencyLabel) {
        // CEILING is the default here, so negative amounts round toward zero: -1.239 becomes
        // "-1.23".
        return formatMoney(bigDecimal, maximalDecimalPlacesCap, withCurrencyLabel, RoundingMode.CEILING);
    }

    /**
     * Converts a {@link BigDecimal} instance to a {@link String} representation of a monetary amount.<br>
     *
     * @param bigDecimal              {@link BigDecimal} instance to convert to formatted monetary amount.
     * @param maximalDecimalPlacesCap Number of decimal places the amount is scaled to.
     * @param withCurrencyLabel       If <code>true</code> the amount will formatted with the currency label, if
     *                                <code>false</code> the <code>String</code> amount will not the currency label
     *                                attached.
     * @param roundingMode            Rounding mode, that is used to round the decimal places.
     * @return If <code>bigDecimal</code> is not null, a monetary string representation of <code>bigDecimal</code>.
     * Otherwise it returns an empty string.
     */
    public static String formatMoney(final BigDecimal bigDecimal, int maximalDecimalPlacesCap,
                                     final boolean withCurrencyLabel, final RoundingMode roundingMode) {
        String ret = "";
        if (bigDecimal != null) {
            // Example: 12.341 with 2 places and CEILING gives "12.35". RoundingMode.UNNECESSARY
            // throws ArithmeticException when digits would be lost.
            ret = bigDecimal.setScale(maximalDecimalPlacesCap, roundingMode).toString();
            ret += withCurrencyLabel ? SYMBOL_CURRENCY : "";
        }
        return ret;
    }

    public static String obfuscateString(final String originalString, final int prefixDigitsToKeep, final int
            suffixDigitsToKeep, final char replacementChar) {
        // With the limit flag false, maxAmountOfReplacedDigits is ignored and every character
        // between prefix and suffix is masked, so the output length equals the input length.
        return obfuscateStringLimited(originalString, prefixDigitsToKeep, suffixDigitsToKeep, replacementChar, 0,
                false);
    }

    public static String obfuscateStringLimited(final String originalString, final int prefixDigitsToKeep, final
    int suffixDigitsToKeep, final char replacementChar, final int maxAmountOfReplacedDigits, final boolean limitAmountReplacedDigits) {
        final String ret;
        // Length must be strictly greater than prefix plus suffix. Otherwise nothing is kept and
        // each character is replaced, so "abc" with 2 and 2 gives "***".
        if (!TextUtils.isEmpty(originalString) && originalString.length() > prefixDigitsToKeep + suffixDigitsToKeep) {
            //Add digits to keep at the beginning of the string(prefix)
            final StringBuilder strBuilder = new StringBuilder(originalString.substring(0, prefixDigitsToKeep));

            int maxReplace;
            if (limitAmountReplacedDigits) {
                if (originalString.length() - suffixDigitsToKeep >= maxAmountOfReplacedDigits) {
                    if (originalString.length() - suffixDigitsToKeep - maxAmountOfReplacedDigits >=
                            maxAmountOfReplacedDigits) {
                        // When at least twice the limit precedes the suffix, the loop stops at
                        // suffix+limit+1. That makes suffix+limit+1-prefix masks, which equals the
                        // limit only when prefix is suffix+1, and the characters between are
                        // dropped. Example: 16 chars with 4, 3 and limit 4 give 4+4+3 = 11 chars.
                        maxReplace = suffixDigitsToKeep + maxAmountOfReplacedDigits + 1;
                    } else {
                        // Here the whole span up to the suffix is masked and the output keeps the
                        // input length.
                        maxReplace = originalString.length() - suffixDigitsToKeep;
                    }
                } else {
                    maxReplace = originalString.length() - suffixDigitsToKeep;
                }
            } else {
                maxReplace = originalString.length() - suffixDigitsToKeep;
            }
            for (int i = prefixDigitsToKeep; i < maxReplace; i++) {
                strBuilder.append(replacementChar);
            }
            //Add digits to keep at end of the string(suffix)
            strBuilder.append(originalString.substring(originalString.length() - suffixDigitsToKeep));
            ret = strBuilder.toString();
        } else if (!TextUtils.isEmpty(originalString)) {
            //Base case if input is not empty but string length is too small for
            //all characters to be kept 
            ret = originalString.replaceAll(".", Character.toString(replacementChar));
        } else {
            ret = "";
        }
        return ret;
    }

    public static String obfuscateClientId(final String clientId) {
        // Keeps 4 at each end, so 8 or fewer characters are masked entirely.
        return obfuscateString(clientId, 4, 4, '*');
    }

    public static String obfuscateBankAccountNumber(final String bankAccountNumber) {
        // Null is not accepted here: length() is called before any empty check.
        final int length = bankAccountNumber.length();
        // Each end keeps at most length/2-1 chars but never fewer than 1. For 16 chars that is 4
        // at the start and 3 at the end; for 10 chars it gives "1234***890"; for 3 chars it gives
        // "1*3"; for 2 chars it gives "**".
        final int charsToShowAtStart = Math.max(1, Math.min(length / 2 - 1, 4));
        final int charsToShowAtEnd = Math.max(1, Math.min(length / 2 - 1, 3));
        return obfuscateStringLimited(bankAccountNumber, charsToShowAtStart,
                charsToShowAtEnd, '*',
                4, true);
    }

    /**
     * An 11-digit number keeps 3 digits, masks 4 and keeps 4. Seven or fewer characters are masked
     * entirely.
     */
    public static String obfuscatePhoneNumber(final String phoneNumber) {
        return obfuscateString(phoneNumber,
                3,
                4,
                '*');
    }

}
