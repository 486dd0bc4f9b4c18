/*
 * Declares no members and no supertype, so it cannot be thrown.
 */
package com.pelvezo.hccn.capp.api.exception;

public class TokenExpiredException {
}
