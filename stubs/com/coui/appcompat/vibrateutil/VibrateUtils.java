// Stand-in for the vendor UI library's vibration helper: tells whether the device's vibrator is a
// linear motor (one whose amplitude can be controlled).
package com.coui.appcompat.vibrateutil;

import android.content.Context;
import android.os.Vibrator;

public final class VibrateUtils {
    private VibrateUtils() {
    }

    public static boolean isLinearMotorVersion(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator() && vibrator.hasAmplitudeControl();
    }
}
