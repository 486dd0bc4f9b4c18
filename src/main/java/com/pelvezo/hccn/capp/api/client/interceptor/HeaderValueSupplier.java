/*
 * Gives RuntimeHeaderInterceptor a header value each time it handles a request.
 */
package com.pelvezo.hccn.capp.api.client.interceptor;

public interface HeaderValueSupplier {

    String getHeaderValue();
}
