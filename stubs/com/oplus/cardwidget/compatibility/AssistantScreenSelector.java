// Stand-in for the card widget host's capability check: this host takes card widgets.
package com.oplus.cardwidget.compatibility;

import android.content.pm.PackageManager;

public final class AssistantScreenSelector {
    private AssistantScreenSelector() {
    }

    public static boolean isSupportCardWidget() throws PackageManager.NameNotFoundException {
        return true;
    }
}
