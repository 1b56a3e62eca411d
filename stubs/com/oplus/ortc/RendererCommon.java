// Stand-in for the RTC engine's renderer settings: how a video frame is fitted into a view.
package com.oplus.ortc;

public class RendererCommon {
    private RendererCommon() {
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }
}
