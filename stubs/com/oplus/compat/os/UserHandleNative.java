// Stand-in for the host system's compat library: the user id of the calling process.
package com.oplus.compat.os;

import android.os.Process;
import android.os.UserHandle;

public final class UserHandleNative {
    private UserHandleNative() {
    }

    public static int myUserId() {
        return UserHandle.getUserId(Process.myUid());
    }
}
