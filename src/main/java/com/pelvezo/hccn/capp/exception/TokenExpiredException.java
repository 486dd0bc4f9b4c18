/*
 * Checked exception with no message or cause, only the default constructor.
 */
package com.pelvezo.hccn.capp.exception;

public class TokenExpiredException extends Exception {}
