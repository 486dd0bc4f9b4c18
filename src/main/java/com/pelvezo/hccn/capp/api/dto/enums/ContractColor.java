package com.pelvezo.hccn.capp.api.dto.enums;

/**
 * Repayment state colour of a contract: RED in order, BLUE due date near, ORANGE overdue.
 */
public enum ContractColor {
    RED,
    ORANGE,
    BLUE
}
