// Stand-in for the host system's compat library: a phone state listener that is told about
// precise call state changes.
package com.oplus.compat.telephony;

public class PhoneStateListenerNative {
    public PhoneStateListenerNative() {
    }

    /** Called by the telephony side when the precise call state changes. */
    public void onPreciseCallStateChanged(PreciseCallStateNative callState) {
    }
}
