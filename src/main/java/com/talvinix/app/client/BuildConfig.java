package com.talvinix.app.client;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.talvinix.app.client.dakagame";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 251;
  public static final String VERSION_NAME = "1.6.3";
  public static final int channelFlag = 113;
  public static final String FLAVOR = "brand13";
}
