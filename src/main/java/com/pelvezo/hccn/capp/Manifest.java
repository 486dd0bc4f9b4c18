package com.pelvezo.hccn.capp;

/**
 * Permission names are scoped to the com.peldelia.app application id.
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.peldelia.app.permission.JPUSH_MESSAGE";
    public static final String app = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.hcc.app";
  }
}
