/*
 * Holds two int tables indexed by AudioRouteController.AudioDevice ordinal, filled once at class
 * initialization. Each is sized to values().length, so every device has a slot. A slot holds the
 * case number written below, or 0 for a device that is not written.
 */
package com.coloros.sharescreen.ortcmanager.manager;

import androidx.annotation.Keep;

// Ordinal lookup tables for switches over AudioRouteController.AudioDevice
@Keep
public final class AudioRouteSwitchMap {
    public static final int[] $SwitchMap$com$coloros$sharescreen$ortcmanager$manager$AudioRouteManager$AudioRoute = new int[AudioRouteController.AudioDevice.values().length];
    public static final int[] $SwitchMap$com$coloros$sharescreen$ortcmanager$manager$AudioRouteManager$AudioRoute$;

    static {
        // Ordinals are read at run time, so reordering the enum keeps each device on its number;
        // the locals let the second table reuse the same constants.
        AudioRouteController.AudioDevice speakerPhone = AudioRouteController.AudioDevice.SPEAKER_PHONE;
        $SwitchMap$com$coloros$sharescreen$ortcmanager$manager$AudioRouteManager$AudioRoute[speakerPhone.ordinal()] = 1;
        AudioRouteController.AudioDevice earpiece = AudioRouteController.AudioDevice.EARPIECE;
        $SwitchMap$com$coloros$sharescreen$ortcmanager$manager$AudioRouteManager$AudioRoute[earpiece.ordinal()] = 2;
        $SwitchMap$com$coloros$sharescreen$ortcmanager$manager$AudioRouteManager$AudioRoute[AudioRouteController.AudioDevice.WIRED_HEADSET.ordinal()] = 3;
        $SwitchMap$com$coloros$sharescreen$ortcmanager$manager$AudioRouteManager$AudioRoute[AudioRouteController.AudioDevice.BLUETOOTH.ordinal()] = 4;
        // In this table WIRED_HEADSET and BLUETOOTH stay 0.
        $SwitchMap$com$coloros$sharescreen$ortcmanager$manager$AudioRouteManager$AudioRoute$ = new int[AudioRouteController.AudioDevice.values().length];
        $SwitchMap$com$coloros$sharescreen$ortcmanager$manager$AudioRouteManager$AudioRoute$[speakerPhone.ordinal()] = 1;
        $SwitchMap$com$coloros$sharescreen$ortcmanager$manager$AudioRouteManager$AudioRoute$[earpiece.ordinal()] = 2;
    }
}
