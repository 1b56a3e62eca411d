// Stand-in for the resource ids of the host system's dialog library: the panels of an alert
// dialog, which are the AppCompat alert dialog's panels here.
package com.heytap.addon;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int buttonPanel = androidx.appcompat.R.id.buttonPanel;
        public static final int contentPanel = androidx.appcompat.R.id.contentPanel;
        public static final int customPanel = androidx.appcompat.R.id.customPanel;

        private id() {
        }
    }
}
