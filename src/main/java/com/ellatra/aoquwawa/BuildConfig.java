package com.ellatra.aoquwawa;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ellatra.lipstick";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lipstick";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.12";
}
