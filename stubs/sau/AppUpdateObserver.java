// Stand-in for the system self-update service's observer: the callbacks an app overrides to hear
// about its own update checks, downloads and installs.
package sau;

public abstract class AppUpdateObserver {
    public void onAppCheckUpdateResult(String packageName, int result) {
    }

    public void onAppInfoUpdate(String packageName) {
    }

    public void onAppUpdateDownloadSize(String packageName, long currentSize, long totalSize, long speed, int status) {
    }

    public void onAppInstallResult(String packageName, int status) {
    }
}
