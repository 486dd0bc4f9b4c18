/*
 * Custom scope used by both the fragment and dialog subcomponents for per-instance bindings.
 */
package com.pelvezo.hccn.capp.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {}
