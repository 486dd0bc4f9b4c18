/*
 * Custom scope: bindings annotated with it live as long as their component instance.
 */
package com.pelvezo.hccn.capp.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {}
