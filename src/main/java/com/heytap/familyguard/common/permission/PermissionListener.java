package com.heytap.familyguard.common.permission;

/**
 * Result listener interface for permission requests.
 */
public interface PermissionListener {

    /**
     * @param result true granted, false denied
     */
    void granted(Boolean result);

}
