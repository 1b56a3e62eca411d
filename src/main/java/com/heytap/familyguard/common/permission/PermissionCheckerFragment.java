/*
 * Runs one permission request as a fragment attached to an Activity. checkPermission stores the
 * activity, listener and permissions and commits the add. Because commit() is scheduled rather
 * than run at once, onAttach comes later and sends the request. The system's answer for the fixed
 * request code is turned into a single true or false for the listener.
 */
package com.heytap.familyguard.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.heytap.familyguard.common.log.OppoLog;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PermissionCheckerFragment extends Fragment {

    private static final String TAG = "PermissionCheckerFragment";
    /**
     * Results with any other request code are ignored in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQ_CODE = 789;

    private Activity mActivity;
    private PermissionListener mPermissionListener;
    private String[] mPermissions;

    /**
     * Returns true only when the array is non-empty and every entry is PERMISSION_GRANTED.
     */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermission() {
        // A missing or finishing activity skips the request, so the listener is never called.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mPermissions != null && mPermissions.length != 0) {
            OppoLog.d(TAG, "requestPermissions() PERMISSION_REQ_CODE");
            requestPermissions(mPermissions, PERMISSION_REQ_CODE);
        }
    }

    public void checkPermission(@NonNull Activity activity, @NonNull String[] permissions, PermissionListener permissionListener) {
        mActivity = activity;
        // The fields set after this line are in place before onAttach reads them, since the commit
        // only takes effect later.
        activity.getFragmentManager().beginTransaction().add(this, TAG).commit();
        mPermissionListener = permissionListener;
        mPermissions = permissions;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        OppoLog.d(TAG, "onAttach()");
        requestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_CODE:
                if (mPermissionListener != null) {
                    // Every requested permission must be granted. An
                    // empty array, as from a cancelled request, counts as denied.
                    if (allGranted(grantResults)) {
                        mPermissionListener.granted(true);
                    } else {
                        mPermissionListener.granted(false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
