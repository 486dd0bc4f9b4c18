/*
 * The two outcomes of a service call, SUCCESS or ERROR.
 */
package com.pelvezo.hccn.capp.model.common;

public enum ServiceResult {
    SUCCESS, ERROR;
}
