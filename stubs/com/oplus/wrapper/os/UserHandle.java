// Stand-in for the host system's wrapper API: the user id of the calling process.
package com.oplus.wrapper.os;

import android.os.Process;

public final class UserHandle {
    private UserHandle() {
    }

    public static int myUserId() {
        return android.os.UserHandle.getUserId(Process.myUid());
    }
}
