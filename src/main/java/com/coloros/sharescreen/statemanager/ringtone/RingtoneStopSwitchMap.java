/*
 * Holds one ErrorCode-ordinal table, filled once at class initialization, that numbers five end
 * reasons from 1 to 5.
 */
package com.coloros.sharescreen.statemanager.ringtone;

import androidx.annotation.Keep;
import sharestatus.ErrorCode;

// Ordinal lookup table for switches over ErrorCode
@Keep
public final class RingtoneStopSwitchMap {
    public static final int[] $SwitchMap$sharestate$EndReason = new int[ErrorCode.values().length];

    static {
        // Write order sets the number, from END_SHARING at 1 through CANCEL at 5; other codes,
        // such as REFUSE, read 0.
        $SwitchMap$sharestate$EndReason[ErrorCode.END_SHARING.ordinal()] = 1;
        $SwitchMap$sharestate$EndReason[ErrorCode.OTHER_SIDE_REFUSE.ordinal()] = 2;
        $SwitchMap$sharestate$EndReason[ErrorCode.END_SHARING_NOT_CONNECTED.ordinal()] = 3;
        $SwitchMap$sharestate$EndReason[ErrorCode.OTHER_SIDE_REQUEST_TIME_OUT.ordinal()] = 4;
        $SwitchMap$sharestate$EndReason[ErrorCode.CANCEL.ordinal()] = 5;
    }
}
