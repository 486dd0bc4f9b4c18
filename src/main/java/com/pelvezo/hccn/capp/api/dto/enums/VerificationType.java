package com.pelvezo.hccn.capp.api.dto.enums;

/**
 * Purpose of an SMS verification code, sent as the "type" field (the constant name).
 */
public enum VerificationType {
    VERIFY_CONTRACT
}
