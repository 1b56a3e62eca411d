// Stand-in for the account SDK's application holder: the app context, set when the account SDK
// is set up.
package com.platform.usercenter;

import android.content.Context;

public final class BaseApp {
    public static Context mContext;

    private BaseApp() {
    }
}
