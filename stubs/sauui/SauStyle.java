// Stand-in for the system self-update UI kit's style holder: its dialog theme is the platform's
// alert dialog theme.
package sauui;

public final class SauStyle {
    public static final int dialogTheme = android.R.style.Theme_DeviceDefault_Dialog_Alert;

    private SauStyle() {
    }
}
