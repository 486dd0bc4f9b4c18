/*
 * Runtime-retained qualifier annotation that tells apart injection bindings of the same type.
 */
package com.pelvezo.hccn.capp.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {}
