// Stand-in for the RTC engine's video capturer: a source of frames (screen or camera).
package com.oplus.ortc;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper textureHelper, Context context, CapturerObserver observer);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int framerate);

    void pauseCapture(boolean pause);

    void dispose();

    boolean isScreencast();
}
