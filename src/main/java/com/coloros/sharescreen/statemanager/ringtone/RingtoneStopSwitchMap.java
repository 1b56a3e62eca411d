package com.coloros.sharescreen.statemanager.ringtone;

import androidx.annotation.Keep;
import sharestate.EndReason;

// Ordinal lookup table for switches over EndReason
@Keep
public final class RingtoneStopSwitchMap {
    /**
     * Five end reasons get 1 to 5. Every other reason, for example SELF_INCALL or REFUSE, reads 0
     * and matches no case.
     */
    public static final int[] $SwitchMap$sharestate$EndReason = new int[EndReason.values().length];

    static {
        $SwitchMap$sharestate$EndReason[EndReason.END_SHARING.ordinal()] = 1;
        $SwitchMap$sharestate$EndReason[EndReason.OTHER_SIDE_REFUSE.ordinal()] = 2;
        $SwitchMap$sharestate$EndReason[EndReason.END_SHARING_NOT_CONNECTED.ordinal()] = 3;
        $SwitchMap$sharestate$EndReason[EndReason.OTHER_SIDE_REQUEST_TIME_OUT.ordinal()] = 4;
        $SwitchMap$sharestate$EndReason[EndReason.CANCEL.ordinal()] = 5;
    }
}
