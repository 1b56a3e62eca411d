// Stand-in for the host system's key event service: observers registered for key events, with
// the mask of events each one wants.
package android.os;

import android.content.Context;
import android.view.KeyEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OplusKeyEventManager {
    /** Version of the observer interface this service offers (-1 would mean none). */
    private static final int VERSION = 1;

    private static final OplusKeyEventManager INSTANCE = new OplusKeyEventManager();

    private final Map<OnKeyEventObserver, Integer> mObservers = new LinkedHashMap<>();

    public interface OnKeyEventObserver {
        void onKeyEvent(KeyEvent event);
    }

    private OplusKeyEventManager() {
    }

    public static OplusKeyEventManager getInstance() {
        return INSTANCE;
    }

    public int getVersion() {
        return VERSION;
    }

    public synchronized boolean registerKeyEventObserver(Context context, OnKeyEventObserver observer, int eventMask) {
        if (observer == null || mObservers.containsKey(observer)) {
            return false;
        }
        mObservers.put(observer, eventMask);
        return true;
    }

    public synchronized boolean unregisterKeyEventObserver(Context context, OnKeyEventObserver observer) {
        return mObservers.remove(observer) != null;
    }
}
