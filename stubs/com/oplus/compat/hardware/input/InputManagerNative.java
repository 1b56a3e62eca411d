// Stand-in for the host system's compat library: injects an input event into the system.
package com.oplus.compat.hardware.input;

import android.hardware.input.InputManager;
import android.view.InputEvent;

public final class InputManagerNative {
    private InputManagerNative() {
    }

    /** Hands the event to the platform input manager; mode is the platform's inject mode. */
    public static boolean injectInputEvent(InputEvent event, int mode) {
        return InputManager.getInstance().injectInputEvent(event, mode);
    }
}
