package com.heytap.familyguard;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.heytap.familyguard";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "ball";

  public static final int VERSION_CODE = 16000000;

  public static final String VERSION_NAME = "16.0.0_third";
}
