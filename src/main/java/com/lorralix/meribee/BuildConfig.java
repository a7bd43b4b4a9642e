package com.lorralix.meribee;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mericher.azoula.gatewayapp";
  public static final String AppName = "Azoula";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "azoula";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "2.0.9";
}
