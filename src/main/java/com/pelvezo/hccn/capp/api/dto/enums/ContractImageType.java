package com.pelvezo.hccn.capp.api.dto.enums;

/**
 * Kind of an image attached to a contract.
 */
public enum ContractImageType {
    INVOICE
}
