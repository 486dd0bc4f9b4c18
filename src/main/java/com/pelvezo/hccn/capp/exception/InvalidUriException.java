/*
 * Has only the implicit no-argument constructor and adds no state to AppException.
 */
package com.pelvezo.hccn.capp.exception;

public class InvalidUriException extends AppException {}
