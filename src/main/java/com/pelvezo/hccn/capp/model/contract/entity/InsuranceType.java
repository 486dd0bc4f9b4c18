package com.pelvezo.hccn.capp.model.contract.entity;

/**
 * ContractDetail keeps these two cases as separate boolean flags, not as this enum.
 */
public enum InsuranceType {
    /**
     * Insurance notice
     */
    INSURANCE_NOTICE,
    /**
     * Flexible package
     */
    FLEXIBLE_PACKAGE
}
