package com.velmero.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final boolean IS_DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velmero.base";
  public static final String BUILD_TYPE = "release";
  public static final String DEBUG_ENVIRONMENT = "qc1";
}
