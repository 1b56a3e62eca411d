package app.assistance;

import android.content.Context;

import com.oplus.ortc.CapturerObserver;
import com.oplus.ortc.Logging;
import com.oplus.ortc.SurfaceTextureHelper;
import com.oplus.ortc.VideoCapturer;

/**
 * Stands in for the real capturer so it can be swapped during a session. It remembers the helper,
 * observer and last format so a late or replacement capturer can be brought up to the same state.
 */
public class ScreenCapturerProxy implements VideoCapturer {

    public VideoCapturer capturer;
    public SurfaceTextureHelper textureHelper;
    public Context context;
    public CapturerObserver observer;
    public int width = 0;
    public int height = 0;
    public int framerate = 0;
    public boolean initialized = false;
    public boolean pendingStart = false;

    public synchronized void setCapturer(VideoCapturer newCapturer, boolean useNow) {
        if (newCapturer == null) {
            Logging.w("ScreenCapturerProxy", "capturer is null, return");
            return;
        }
        capturer = newCapturer;
        // A capturer set after initialize() would otherwise never be initialized, because WebRTC
        // calls initialize only once on this proxy.
        if (initialized) {
            capturer.initialize(textureHelper, context, observer);
            capturer.changeCaptureFormat(width, height, framerate);
        }
        // The start is replayed only if one is owed; this uses the size last passed to
        // startCapture, which stays 0x0x0 until startCapture is called.
        if (useNow && pendingStart) {
            newCapturer.startCapture(width, height, framerate);
            pendingStart = false;
        }
    }

    @Override
    public synchronized void changeCaptureFormat(int w, int h, int framerate) {
        if (capturer != null) {
            capturer.changeCaptureFormat(w, h, framerate);
        }
    }

    @Override
    public synchronized void dispose() {
        if (capturer != null) {
            capturer.dispose();
        }
    }

    @Override
    public boolean isScreencast() {
        return true;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper textureHelper, Context context, CapturerObserver capturerObserver) {
        this.textureHelper = textureHelper;
        this.context = context;
        this.observer = capturerObserver;
        initialized = true;
        // Arms the first start so that startCapture reaches the delegate.
        pendingStart = true;
        if (capturer != null) {
            capturer.initialize(textureHelper, context, capturerObserver);
        }
    }

    @Override
    public synchronized void pauseCapture(boolean z) {
        if (capturer != null) {
            capturer.pauseCapture(z);
        }
    }

    @Override
    public synchronized void startCapture(int w, int h, int fr) {
        // The format is stored even when no capturer is set yet, so a later setCapturer can start
        // with it.
        this.width = w;
        this.height = h;
        this.framerate = fr;
        if (capturer != null && pendingStart) {
            capturer.changeCaptureFormat(w, h, fr);
            capturer.startCapture(width, height, framerate);
            pendingStart = false;
        }
    }

    @Override
    public synchronized void stopCapture() throws InterruptedException {
        if (capturer != null) {
            // Re-arms the pending start so the next startCapture or setCapturer(useNow) starts the
            // delegate again.
            pendingStart = true;
            capturer.stopCapture();
        }
    }

    public synchronized boolean isCapturing() {
        return capturer != null && !pendingStart;
    }
}
