/*
 * The three contract kinds, read by constant name; unknown values read null.
 */
package com.pelvezo.hccn.capp.api.dto.enums;

public enum ContractType {
    CASH_LOAN,
    POS_LOAN,
    INSTANT_LIMIT
}
