// Stand-in for the host system's package service: removable apps are the system apps that the
// user may uninstall and restore; the info comes from the platform package manager.
package android.content.pm;

import android.content.Context;

public class OplusPackageManager {
    private final PackageManager mPackageManager;

    private OplusPackageManager(Context context) {
        mPackageManager = context.getPackageManager();
    }

    public static OplusPackageManager getOplusPackageManager(Context context) {
        return new OplusPackageManager(context);
    }

    /** The package's info when it is a system app (installed or uninstalled), else null. */
    public ApplicationInfo getRemovableAppInfo(String packageName) {
        try {
            ApplicationInfo info = mPackageManager.getApplicationInfo(packageName,
                    PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? info : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
