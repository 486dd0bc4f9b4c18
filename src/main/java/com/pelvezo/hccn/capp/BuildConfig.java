package com.pelvezo.hccn.capp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peldelia.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 201706161;
  public static final String VERSION_NAME = "3.0";
  public static final String PROVIDER = "production";
  public static final int VERSION_MAJOR = 3;
  public static final int VERSION_MINOR = 0;
}
