package com.pelvezo.hccn.capp.api.dto.enums;

/**
 * Kind of an uploaded image, sent as the "type" query value (the constant name).
 */
public enum ImageType {
    /** Repayment receipt of a contract. */
    INVOICE,
    /** Customer avatar. */
    AVATAR
}
