/*
 * Shared constants; interface fields are implicitly public static final, and the two day lengths
 * evaluate to 86,400,000 ms and 172,800,000 ms.
 */
package com.heytap.familyguard.common.utils;

public interface Constant {
    long PAGE_LOAD_TIMEOUT = 20000;
    long PAGE_HANDLE_TIMEOUT = 60000;
    long NUM_500 = 500;
    long ONE_MINUITE_MILLS = 60 * 1000;
    String SELF_PACKAGE_NAME = "com.heytap.familyguard";
    long TWO_DAYS_MILLS = 24 * 60 * 60 * 1000 * 2L;
    int NUM_50 = 50;
    long NUM_5 = 5;
    int NUM_1 = 1;
    long MILLS_DAY = 24 * 60 * 60 * 1000L;
    int NUM_200 = 200;
}
