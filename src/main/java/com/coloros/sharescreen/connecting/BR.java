package com.coloros.sharescreen.connecting;

/**
 * Integer ids: _all is 0 and the other names follow alphabetically.
 */
public class BR {
  public static final int _all = 0;

  public static final int contact = 1;
}
