package com.heytap.familyguard.common.permission.helper;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentManager;

/**
 * Permission helper that uses a support FragmentManager.
 */
public abstract class BaseSupportPermissionsHelper<T> extends PermissionHelper<T> {

    private static final String TAG = "BSPermissionsHelper";

    public BaseSupportPermissionsHelper(@NonNull T host) {
        super(host);
    }
    /**
     * Subclasses supply the support FragmentManager for their host; the constructor passes the
     * host to PermissionHelper unchanged.
     */
    public abstract FragmentManager getSupportFragmentManager();

    @Override
    public void showRequestPermissionRationale(@NonNull String rationale, @NonNull String positiveButton,  @NonNull String negativeButton, @StyleRes int themeId, int requestCode, @NonNull String... perms) {
        // no rationale dialog is shown by this helper
    }
}
