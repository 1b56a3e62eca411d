package com.heytap.familyguard.common.permission.helper;

/**
 * The base of the permission helpers: it holds the host (an activity or fragment) that asks for
 * permissions and leaves the rationale to the subclass.
 */
public abstract class PermissionHelper<T> {

    private final T mHost;

    public PermissionHelper(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    /**
     * Explains why the permissions are needed before they are requested again.
     */
    public abstract void showRequestPermissionRationale(String rationale, String positiveButton,
            String negativeButton, int themeId, int requestCode, String... perms);
}
