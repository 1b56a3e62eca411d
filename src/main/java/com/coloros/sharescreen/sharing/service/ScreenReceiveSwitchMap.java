/*
 * Holds three int tables, filled once at class initialization and indexed by the ordinals of
 * ShareType, ErrorCode and ConnectFailReason. Each is sized to its enum's values().length, and
 * constants that are not written read 0.
 */
package com.coloros.sharescreen.sharing.service;

import androidx.annotation.Keep;
import sharestatus.ErrorCode;
import sharestatus.ConnectFailReason;
import sharetype.ShareType;

// Ordinal lookup tables for switches over ShareType, ErrorCode and ConnectFailReason
@Keep
public final class ScreenReceiveSwitchMap {
    public static final int[] $SwitchMap$sharetype$ShareType = new int[ShareType.values().length];
    public static final int[] $SwitchMap$sharestate$EndReason;
    public static final int[] $SwitchMap$sharestate$TimeoutReason;

    static {
        $SwitchMap$sharetype$ShareType[ShareType.APPLY_SCREEN_RECEIVE.ordinal()] = 1;
        $SwitchMap$sharetype$ShareType[ShareType.WATCH_SCREEN_RECEIVE.ordinal()] = 2;
        // Indexed by ErrorCode ordinal. CANCEL reads 2 here but 10 in SharingSwitchMap, so a
        // number only has meaning within its own table.
        $SwitchMap$sharestate$EndReason = new int[ErrorCode.values().length];
        $SwitchMap$sharestate$EndReason[ErrorCode.SELF_INCALL.ordinal()] = 1;
        $SwitchMap$sharestate$EndReason[ErrorCode.CANCEL.ordinal()] = 2;
        $SwitchMap$sharestate$EndReason[ErrorCode.REFUSE.ordinal()] = 3;
        $SwitchMap$sharestate$TimeoutReason = new int[ConnectFailReason.values().length];
        $SwitchMap$sharestate$TimeoutReason[ConnectFailReason.SELF_NOT_RESPONSE.ordinal()] = 1;
    }
}
