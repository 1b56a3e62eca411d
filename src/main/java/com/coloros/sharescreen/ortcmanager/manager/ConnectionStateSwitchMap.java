/*
 * Holds one int table indexed by AssistanceListener.ConnectionState ordinal, sized to
 * values().length and filled once at class initialization, that gives five states a case number
 * from 1 to 5.
 */
package com.coloros.sharescreen.ortcmanager.manager;

import com.oplus.ortc.remoteassistance.AssistanceListener;

import androidx.annotation.Keep;

// Ordinal lookup table for switches over AssistanceListener.ConnectionState
@Keep
public final class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$com$oplus$ortc$remoteassistance$AssistanceListener$ConnectionState = new int[AssistanceListener.ConnectionState.values().length];

    static {
        // Numbering follows write order, so MEDIA_CONNECTED reads 2 and WS_REMOTE_LOST reads 5;
        // any state not written here keeps the int default 0.
        $SwitchMap$com$oplus$ortc$remoteassistance$AssistanceListener$ConnectionState[AssistanceListener.ConnectionState.WS_FAILED.ordinal()] = 1;
        $SwitchMap$com$oplus$ortc$remoteassistance$AssistanceListener$ConnectionState[AssistanceListener.ConnectionState.MEDIA_CONNECTED.ordinal()] = 2;
        $SwitchMap$com$oplus$ortc$remoteassistance$AssistanceListener$ConnectionState[AssistanceListener.ConnectionState.MEDIA_DISCONNECTED.ordinal()] = 3;
        $SwitchMap$com$oplus$ortc$remoteassistance$AssistanceListener$ConnectionState[AssistanceListener.ConnectionState.MEDIA_FAILED.ordinal()] = 4;
        $SwitchMap$com$oplus$ortc$remoteassistance$AssistanceListener$ConnectionState[AssistanceListener.ConnectionState.WS_REMOTE_LOST.ordinal()] = 5;
    }
}
