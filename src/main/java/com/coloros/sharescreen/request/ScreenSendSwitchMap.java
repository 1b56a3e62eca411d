/*
 * Holds one ShareType-ordinal table, filled once at class initialization, giving APPLY_SCREEN_SEND
 * 1, WATCH_SCREEN_SEND 2 and every other type 0.
 */
package com.coloros.sharescreen.request;

import androidx.annotation.Keep;
import sharetype.ShareType;

// Ordinal lookup table for switches over ShareType
@Keep
public final class ScreenSendSwitchMap {
    public static final int[] $SwitchMap$sharetype$ShareType = new int[ShareType.values().length];

    static {
        $SwitchMap$sharetype$ShareType[ShareType.APPLY_SCREEN_SEND.ordinal()] = 1;
        $SwitchMap$sharetype$ShareType[ShareType.WATCH_SCREEN_SEND.ordinal()] = 2;
    }
}
