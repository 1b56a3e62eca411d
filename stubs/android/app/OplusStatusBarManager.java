// Stand-in for the host system's status bar service: whether the window on top is full screen.
// The host draws no other app's window over this one, so it reports the top as not full screen.
package android.app;

public class OplusStatusBarManager {
    public OplusStatusBarManager() {
    }

    public boolean getTopIsFullscreen() {
        return false;
    }
}
