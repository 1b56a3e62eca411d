// Stand-in for the RTC engine's capturer observer: receives what a video capturer captures.
package com.oplus.ortc;

public interface CapturerObserver {
}
