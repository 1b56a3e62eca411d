// Stand-in for the system self-update service's client. The host has no update service: a check
// finds no update (result 0) for the package, and the update details of a package stay empty.
package sau;

import android.content.Context;

public final class SauAppUpdateAgent {
    public static final int RESULT_NO_UPDATE = 0;
    private static SauAppUpdateAgent sInstance;
    private AppUpdateObserver mObserver;

    private SauAppUpdateAgent() {
    }

    public static synchronized SauAppUpdateAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SauAppUpdateAgent();
        }
        return sInstance;
    }

    public void setAppUpdateObserver(AppUpdateObserver observer) {
        mObserver = observer;
    }

    public void unregisterObserver() {
        mObserver = null;
    }

    public void checkUpdate(String packageName) {
        AppUpdateObserver observer = mObserver;
        if (observer != null) {
            observer.onAppCheckUpdateResult(packageName, RESULT_NO_UPDATE);
        }
    }

    public long getApkUpdateVersionCode(String packageName) {
        return -1;
    }

    public String getApkUpdateVersionName(String packageName) {
        return "";
    }

    public String getApkUpdateDescription(String packageName) {
        return "";
    }

    public long getApkUpdateTotalSize(String packageName) {
        return 0;
    }
}
