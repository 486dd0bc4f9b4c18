package com.pelvezo.hccn.capp.api.dto.enums;

/**
 * Contract status code as sent by the server: A active, N new (waiting for confirmation). Other
 * values deserialize to null.
 */
public enum ContractStatus {
    A,
    N
}
