/*
 * Assigns fixed integer ids to binding variable names, with _all at 0 and the other names numbered
 * 1 to 10 in alphabetical order.
 */
package com.heytap.familyguard.common;

public class BR
{
    public static final int _all = 0;
    public static final int contacts = 1;
    public static final int editMode = 2;
    public static final int fragment = 3;
    public static final int isGuarded = 4;
    public static final int mixFenceData = 5;
    public static final int model = 6;
    public static final int noteInfoVO = 7;
    public static final int notificationDetail = 8;
    public static final int selectMemberItem = 9;
    public static final int viewModel = 10;
}
