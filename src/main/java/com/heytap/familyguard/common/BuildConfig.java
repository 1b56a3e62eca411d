package com.heytap.familyguard.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.familyguard.common";

  public static final String BUILD_TYPE = "release";

  // The tracking SDK's app id, like its key and secret in StatUtil, is not part of the source.
  public static final long TRACK_APP_ID = 0L;
}
