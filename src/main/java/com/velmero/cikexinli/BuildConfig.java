package com.velmero.cikexinli;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velmero.cikexinli";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1002;
  public static final String VERSION_NAME = "3.0.1";
}
