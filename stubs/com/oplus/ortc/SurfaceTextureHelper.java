// Stand-in for the RTC engine's surface texture helper that capturers draw into.
package com.oplus.ortc;

public class SurfaceTextureHelper {
    public SurfaceTextureHelper() {
    }
}
