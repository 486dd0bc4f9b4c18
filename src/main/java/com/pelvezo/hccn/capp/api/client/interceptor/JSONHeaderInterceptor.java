/*
 * HeaderInterceptor preset to send Content-Type: application/json on each request.
 */
package com.pelvezo.hccn.capp.api.client.interceptor;

public class JSONHeaderInterceptor extends HeaderInterceptor {

    public static final String HEADER_KEY = "Content-Type";
    public static final String HEADER_VALUE = "application/json";

    public JSONHeaderInterceptor() {
        super(HEADER_KEY, HEADER_VALUE);
    }
}
