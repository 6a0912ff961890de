package com.obvefen.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eps168.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "obvefen";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "1.0.37";
  // Fields from build type: release
  public static final boolean AppDebugModel = false;
  public static final String ENTRANCE = "eps168";
  public static final boolean LOG_DEBUG = false;
  public static final String PLATFORM = "obvefen";
  public static final String HTTPDEBUG = "https://test.server.example";
  public static final String HTTPREALSE = "https://api.server.example";
}
